/*
 * Receives the callbacks that the WeChat open SDK sends to the app. On create and on every new
 * intent, the intent goes to IWXAPI.handleIntent with this activity as handler, and an intent it
 * does not handle closes the page at once. A successful SendAuth response posts its auth code as a
 * WxAuthorEvent on the default EventBus. Every request and response ends the activity.
 */
package com.velrilia.cyvalio.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velrilia.cyvalio.event.WxAuthorEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页：微信授权登录成功后把 code 通过 WxAuthorEvent 交给 LoginWxActivity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * 与 LoginWxActivity 的 WX_APP_ID 相同
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Created once in onCreate and reused by onNewIntent for later callbacks.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        // 不是微信发来的回调时直接关闭
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it rather than the one that
        // created the activity.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests are not handled; the page simply closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        //授权成功，把 code 交给登录页
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            // A plain EventBus post is not sticky, so only a subscriber registered at this moment
            // receives the code.
            EventBus.getDefault().post(new WxAuthorEvent(((SendAuth.Resp) baseResp).code));
        }
        // Cancelled, failed and non-auth responses also reach here and just close the page.
        finish();
    }
}
