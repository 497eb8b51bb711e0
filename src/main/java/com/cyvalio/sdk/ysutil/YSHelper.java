/*
 * Holds the SDK's shared state in static volatile fields and opens the SDK web page. initSDK and
 * setOAID only store values. startSDK stores the token first and then starts the activity, so the
 * token is in place before the page makes any request.
 */
package com.cyvalio.sdk.ysutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyvalio.sdk.activity.SDKWebViewActivity;
import com.velrilia.cyvalio.constant.MyConstants;

/**
 * <p>描述：SDK 入口</p>
 * initSDK / setOAID record what the H5 page asks for through the JS bridge (getAppId,
 * getSourceId, jsGetOaid); startSDK keeps the token (getAppKey, the getHttp Authorization) and
 * opens the SDK page. The page refreshes the token through "refreshMlbxToken", which writes
 * mMlbxToken; the host app reads it back from here when it opens the SDK again.
 * Called from the main thread and from the OAID callback thread.
 */
public class YSHelper {

    /**
     * SDK 首页（与 app 服务器同一台）；appId / appKey / sourceId 由页面通过 JS 桥获取
     */
    private static final String SDK_URL = MyConstants.BASE_SERVER_IP + "sdk/index.html";

    /**
     * Empty until startSDK runs; while it is empty, HeaderInterceptor sends no Authorization
     * header.
     */
    public static volatile String mMlbxToken = "";
    /**
     * Empty until setOAID runs; while it is empty, HeaderInterceptor sends its fallback device id.
     */
    public static volatile String mOAID = "";
    public static volatile String mAppId = "";
    public static volatile String mAppSourceId = "";

    /**
     * @param appId    101 小游戏 / 102 小任务
     * @param sourceId 当前用户 id
     */
    public static void initSDK(Context context, String appId, String sourceId) {
        // The context argument is not used.
        mAppId = appId;
        mAppSourceId = sourceId;
    }

    public static void setOAID(String oaid) {
        mOAID = oaid;
    }

    /**
     * 打开 SDK 页面
     */
    public static void startSDK(Context context, String token) {
        // Stored before the activity starts, so the page's first request already carries this
        // token.
        mMlbxToken = token;
        Intent intent = new Intent(context, SDKWebViewActivity.class);
        intent.putExtra(SDKWebViewActivity.KEY_WEB_URL, SDK_URL);
        // 页面自带标题栏（通过 JS backApp / closeWeb 返回）
        intent.putExtra(SDKWebViewActivity.KEY_NEED_TITLE, SDKWebViewActivity.NO_TITLE);
        // Starting an activity from a non-Activity context, such as the application, needs a new
        // task, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
