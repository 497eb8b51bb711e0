/*
 * onCreate sets the static instance and then starts the foreground tracking, the downloader and
 * the reward-ad library. After that the class serves as a process-wide holder that other code
 * reads and writes through the getters and setters for the two tokens and the last ad time. These
 * values live only in memory, so they return to their defaults whenever the process restarts.
 */
package com.velrilia.cyvalio;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;
import com.velrilia.cyvalio.config.TTAdManagerHolder;
import com.velrilia.cyvalio.websocket.ForegroundCallbacks;

/**
 * Application: the global context, the start-up of the libraries the screens use, and the state
 * kept in memory for the whole process (the two Mlbx tokens and the time of the last reward ad).
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null before then.
     */
    private static MyApplication instance;

    /**
     * 魔力盒游戏 token，登出时置空
     */
    private String mMlbxGameToken = "";
    /**
     * 魔力盒任务 token，登出时置空
     */
    private String mMlbxTaskToken = "";
    /**
     * 上一次看激励视频的时间（毫秒）
     */
    private long mLastAdTime = 0;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance already works for everything started after this line.
        instance = this;
        // 前后台监听，须在第一个 Activity 启动前注册
        ForegroundCallbacks.init(this);
        // 下载（升级包、SDK 内的应用下载）
        FileDownloader.setup(this);
        // 穿山甲激励视频
        TTAdManagerHolder.init(this);
    }

    public String getMlbxGameToken() {
        return mMlbxGameToken;
    }

    public void setMlbxGameToken(String mlbxGameToken) {
        mMlbxGameToken = mlbxGameToken;
    }

    public String getMlbxTaskToken() {
        return mMlbxTaskToken;
    }

    public void setMlbxTaskToken(String mlbxTaskToken) {
        mMlbxTaskToken = mlbxTaskToken;
    }

    public long getLastAdTime() {
        return mLastAdTime;
    }

    public void setLastAdTime(long lastAdTime) {
        mLastAdTime = lastAdTime;
    }
}
