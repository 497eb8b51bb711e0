package com.velrilia.cyvalio.activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.base.BaseFragment;
import com.velrilia.cyvalio.base.BaseMvpActivity;
import com.velrilia.cyvalio.bdutil.DBHelper;
import com.velrilia.cyvalio.bdutil.MyUtil;
import com.velrilia.cyvalio.bdutil.NetworkStateUtils;
import com.velrilia.cyvalio.bdutil.WebSocketHelper;
import com.velrilia.cyvalio.bean.ConnectAddrBean;
import com.velrilia.cyvalio.bean.NotificationBean;
import com.velrilia.cyvalio.bean.ReceiveMsgBean;
import com.velrilia.cyvalio.bean.UnReadListBean;
import com.velrilia.cyvalio.event.ChatMsgEvent;
import com.velrilia.cyvalio.event.GlobalNotificationEvent;
import com.velrilia.cyvalio.event.LoginSuccessEvent;
import com.velrilia.cyvalio.event.UnreadMsgEvent;
import com.velrilia.cyvalio.fragment.GaoFuYeFragment;
import com.velrilia.cyvalio.fragment.HomeFragment_new;
import com.velrilia.cyvalio.fragment.MineFragment;
import com.velrilia.cyvalio.interf.NetChangeListener;
import com.velrilia.cyvalio.mvp.contract.MainContract;
import com.velrilia.cyvalio.mvp.presenter.MainPresenter;
import com.velrilia.cyvalio.websocket.ForegroundCallbacks;
import com.velrilia.cyvalio.websocket.WsManager;
import com.velrilia.cyvalio.widget.bottombar.BottomBarItem;
import com.velrilia.cyvalio.widget.bottombar.BottomBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainContract.View, BottomBarLayout.OnItemSelectedListener {

    @BindView(R.id.bottomBar)
    BottomBarLayout mBottomBar;
    @BindView(R.id.msg_unread_img)
    ImageView mUnreadImg;

    private long exitTime;

    private ArrayList<BaseFragment> mFragments;

    public static final int INDEX_MINE = 2;
    private static final int INDEX_HOME = 0;  //首页
    private static final int INDEX_GAOFUYE = 1;
    private static final int INDEX_MESSAGE = 2;

    BaseFragment currentFragment;

    int unReadNum = 0;

    private final int MAX_TIME = 30000;
    private final int MSG_WEB_INIT = 0xCA;

    private boolean isWebSocketInit = false;

    // 未连上聊天服务前，每隔 MAX_TIME 重新获取一次连接地址
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_WEB_INIT) {
                if (isWebSocketInit) {
                    mHandler.removeMessages(MSG_WEB_INIT);
                } else {
                    mPresenter.getConnectAddr();
                    mHandler.sendEmptyMessageDelayed(MSG_WEB_INIT, MAX_TIME);
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        if (MyUtil.isLogin(mContext))
            DBHelper.getInstance().init(String.valueOf(MyUtil.getMyUid(mContext)));

        if (MyUtil.isLogin(mContext)) {
            mPresenter.getConnectAddr();
        }
        mHandler.sendEmptyMessageDelayed(MSG_WEB_INIT, MAX_TIME);
        initFrag();

        initNetReceiver();

        mPresenter.getUnReadList();
    }

    private void initNetReceiver() {
        IntentFilter timeFilter = new IntentFilter();
        timeFilter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        timeFilter.addAction("android.net.ethernet.STATE_CHANGE");
        timeFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        timeFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        timeFilter.addAction("android.net.wifi.STATE_CHANGE");
        timeFilter.addAction("android.net.wifi.STATE_CHANGE");
        this.registerReceiver(netReceiver, timeFilter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mPresenter.getUnReadList();
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }


    private void initFrag() {
        mFragments = new ArrayList<>();
        mFragments.add(new HomeFragment_new());
        mFragments.add(new GaoFuYeFragment());
        mFragments.add(new MineFragment());
        changeFragment(INDEX_HOME);
        mBottomBar.setOnItemSelectedListener(this);
    }


    /*切换fraagment*/
    int preIndex = -1;
    private void changeFragment(int index) {
        if (preIndex == index) return;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        BaseFragment baseFragment = mFragments.get(index);
        if (baseFragment.isAdded()) {
            fragmentTransaction.show(baseFragment);
        } else {
            fragmentTransaction.add(R.id.fragment_container, baseFragment);
        }
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
        currentFragment = baseFragment;
        preIndex = index;
    }

    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - exitTime > 2000) {
            showErrorToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
        if (currentPosition == INDEX_MINE) {
            mBottomBar.hideNotify(INDEX_MINE);
        }
        if (currentPosition == INDEX_HOME) {
            MobclickAgent.onEvent(mContext, "main_event", getMyString(R.string.umeng_main_home));
        } else if (currentPosition == INDEX_MINE) {
            MobclickAgent.onEvent(mContext, "main_event", getMyString(R.string.umeng_main_mine));
        }
        changeFragment(currentPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mHandler.removeMessages(MSG_WEB_INIT);
        WebSocketHelper.getInstance().closeWebSocket();
        WsManager.getInstance().disconnect();
        if (null != netReceiver) {
            MainActivity.this.unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loginSueecssEvent(LoginSuccessEvent loginSuccessEvent) {
        mPresenter.getConnectAddr();
    }

    /**
     * 接受收到消息事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void rcvChatMsgEvent(ChatMsgEvent chatMsgEvent) {
        getUnreadList();
        if (ForegroundCallbacks.get(mContext).isBackground()) {
            try {
                String contentStr = chatMsgEvent.getContentStr();
                Gson gson = new Gson();
                ReceiveMsgBean msgBean = gson.fromJson(contentStr, ReceiveMsgBean.class);
                showNotification("收到一条消息", msgBean.getData());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 系统通知事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void globalNotification(GlobalNotificationEvent globalNotificationEvent) {
        if (ForegroundCallbacks.get(mContext).isBackground()) {
            try {
                JSONObject jsonObject = new JSONObject(globalNotificationEvent.getContentStr());
                String dataStr = jsonObject.getString("data");
                Gson gson = new Gson();
                NotificationBean notifyBean = gson.fromJson(dataStr, NotificationBean.class);
                showNotification(notifyBean.getTitle(), notifyBean.getContent());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * app在后台时，显示接收到的通知
     */
    private void showNotification(String title, String content) {
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.layout_notification);
        remoteViews.setImageViewResource(R.id.notification_icon_img, R.mipmap.logo_100);
        remoteViews.setTextViewText(R.id.notification_title_tv, title);
        remoteViews.setTextViewText(R.id.notification_content_tv, content);
        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);


        @SuppressLint("WrongConstant") String channel_id = "my_channel_01";
        String name = "cyvalio001";
        @SuppressLint("WrongConstant") int importance = NotificationManager.IMPORTANCE_HIGH;
        int notifyId = 111123;
        //适配8.0及以上
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channel_id, name, importance);
            notificationManager.createNotificationChannel(mChannel);
            notification = new Notification.Builder(this)
                    .setChannelId(channel_id)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setTicker(title)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setContentIntent(pendingIntent)
                    .setFullScreenIntent(pendingIntent, true)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setSmallIcon(R.mipmap.logo_100)
                    .build();
        } else {
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channel_id)
                    .setContentIntent(pendingIntent)
                    .setFullScreenIntent(pendingIntent, true)
                    .setSmallIcon(R.mipmap.logo_100)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setTicker(title)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setChannelId(channel_id);
            notification = notificationBuilder.build();
        }
        notification.defaults |= Notification.DEFAULT_SOUND;
        notificationManager.notify(notifyId, notification);
    }


    @Override
    public void getConnectAddrSuccess(ConnectAddrBean data) {
        isWebSocketInit = true;
        WsManager.getInstance().setChatAddr(data.getHost());
        WsManager.getInstance().init();
        DBHelper.getInstance().init(String.valueOf(MyUtil.getMyUid(mContext)));
    }

    @Override
    public void getConnectAddrFail(String msg) {
    }

    @Override
    public void getUnReadListSuccess(List<UnReadListBean> data) {
        unReadNum = 0;
        if (data != null && data.size() > 0) {
            for (int m = 0; m < data.size(); m++) {
                unReadNum = unReadNum + data.get(m).getNum();
            }
            if (unReadNum <= 0) {
                mUnreadImg.setVisibility(View.GONE);
            } else {
                mUnreadImg.setVisibility(View.VISIBLE);
            }
        } else {
            mUnreadImg.setVisibility(View.GONE);
        }
    }

    //获取未读消息列表
    public void getUnreadList() {
        mPresenter.getUnReadList();
    }

    /*收到未读消息事件，刷新未读消息列表*/
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUnreadMsgRedPoint(UnreadMsgEvent unreadMsgEvent) {
        getUnreadList();
    }


    //监听网络
    BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                int type = NetworkStateUtils.getInstance(mContext).getType();
                if (mNetChangeListener != null)
                    mNetChangeListener.onChangeListener();
            }
        }
    };

    private NetChangeListener mNetChangeListener = new NetChangeListener() {
        @Override
        public void onChangeListener() {
            if (MyUtil.isLogin(mContext) && NetworkStateUtils.getInstance(mContext).isNetworkAvailable(mContext))
                WsManager.getInstance().reconnect();
        }
    };

}
