/*
 * Drives the login screens in Robolectric against the shared test server, as a user would: it taps
 * views, types into fields and reads the toasts, the started intents and the stored login state
 * (MyUtil). The click helper runs the main looper after each tap. next() and wxReplies() play the
 * system's part by building the screen that was just started from its intent, so each flow moves
 * from one activity to the next. Each test begins logged out, and login results arrive
 * asynchronously, so every check after a tap waits on a condition.
 */
package com.velrilia.cyvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.velrilia.cyvalio.activity.LoginAccountActivity;
import com.velrilia.cyvalio.activity.LoginMobileActivity;
import com.velrilia.cyvalio.activity.LoginWxActivity;
import com.velrilia.cyvalio.activity.MainActivity;
import com.velrilia.cyvalio.bdutil.MyUtil;
import com.velrilia.cyvalio.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** WeChat login, phone + SMS code (and WeChat bind), account + password, and the login gates. */
public class LoginTest extends AppTest {
    /**
     * The last four digits, 0077, are the ones phoneLogin expects in the new user's default
     * nickname.
     */
    private static final String PHONE = "13900000077";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idling the main looper runs the handlers the tap posted, so the caller's checks see their
     * effects.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call sees the activity
     * started after it.
     */
    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Starts the screen that the activity started, as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Some screens start the next one from later work, so this waits for an intent to appear;
        // peek leaves it queued for the get that follows.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume with the received intent, so
        // its extras are read as on a device.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The WeChat app's answer to the auth request: the SDK's own channel hands it to the app's WXEntryActivity. */
    private void wxReplies(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = b;
        // send must report success; it starts an activity from the application, and
        // WXEntryActivity is built from that intent on the next line.
        assertTrue(MMessageActV2.send(app, args));
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private LoginWxActivity wxLogin(LoginWxActivity wx, String code) {
        click(wx, R.id.login_wx_rl);
        wxReplies(code);
        return wx;
    }

    /** Logged out, the main screen opens as it is: nothing sends the user to the login screen yet. */
    private static MainActivity launchedLoggedOut(ActivityController<MainActivity> c) {
        // The condition is already true, so this wait returns at once; the check that follows then
        // expects MainActivity to have started no screen.
        waitFor(() -> true);
        assertNull(shadowOf(c.get()).peekNextStartedActivity());
        return c.get();
    }

    @Test
    public void wxLoginFromMineLogsInAndConnectsChat() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = launchedLoggedOut(c);
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        waitFor(() -> main.findViewById(R.id.frag_mine_user_info_rl) != null);
        click(main, R.id.frag_mine_user_info_rl);
        LoginWxActivity wx = wxLogin(next(main, LoginWxActivity.class), "wx-openid-lisi");
        // The login finishes in callbacks, so the test waits on the stored state; uid 11 and the
        // nickname are the user the server has for this openid.
        waitFor(() -> MyUtil.isLogin(app));
        assertEquals("11", MyUtil.getMyUid());
        assertEquals("李四", MyUtil.getUserInfo(app).getNickname());
        assertEquals(MainActivity.class.getName(), started(wx));
        // After starting the main screen, the WeChat screen finishes itself.
        assertTrue(wx.isFinishing());
        // LoginSuccessEvent: the main screen opens the chat socket at once, not on its 30 s retry
        waitFor(() -> server.online(11));
        // Destroying the main screen ends its registrations and its socket before the next test.
        c.destroy();
    }

    @Test
    public void wxLoginOfNewUserBindsPhone() {
        // The server has no user for this openid, so the reply leads to phone binding instead of a
        // login.
        LoginWxActivity wx = wxLogin(Robolectric.buildActivity(LoginWxActivity.class).setup().get(), "wx-openid-new");
        LoginMobileActivity mobile = next(wx, LoginMobileActivity.class);
        // The bind value reaches the phone screen as a non-empty extra, which ties the SMS login
        // to the WeChat account.
        assertTrue(mobile.getIntent().getStringExtra(LoginMobileActivity.KEY_WX_BIND).length() > 0);
        type(mobile, R.id.login_mobile_input_mobile_et, PHONE);
        click(mobile, R.id.login_mobile_get_code_tv);
        waitFor(() -> server.codeFor(PHONE) != null);
        type(mobile, R.id.login_mobile_input_code_et, server.codeFor(PHONE));
        click(mobile, R.id.login_mobile_login_tv);
        waitFor(() -> MyUtil.isLogin(app));
        String uid = server.user(PHONE).get("id").getAsString();
        assertEquals(uid, MyUtil.getMyUid());
        // the same WeChat account now logs straight in as the bound phone's user
        String firstToken = MyUtil.getToken_key();
        wx = wxLogin(Robolectric.buildActivity(LoginWxActivity.class).setup().get(), "wx-openid-new");
        // isLogin is already true after the binding, so the wait instead watches for a new token
        // to detect the second login.
        waitFor(() -> !firstToken.equals(MyUtil.getToken_key()));
        assertEquals(uid, MyUtil.getMyUid());
        assertEquals(MainActivity.class.getName(), started(wx));
    }

    @Test
    public void phoneLogin() {
        LoginMobileActivity mobile = Robolectric.buildActivity(LoginMobileActivity.class).setup().get();
        type(mobile, R.id.login_mobile_input_mobile_et, PHONE);
        click(mobile, R.id.login_mobile_get_code_tv);
        // The countdown label changes as soon as the button is tapped, starting at 60 seconds and
        // before any code has arrived.
        assertEquals("还剩60s", ((TextView) mobile.findViewById(R.id.login_mobile_get_code_tv)).getText().toString());
        waitFor(() -> server.codeFor(PHONE) != null);
        type(mobile, R.id.login_mobile_input_code_et, server.codeFor(PHONE));
        click(mobile, R.id.login_mobile_login_tv);
        waitFor(() -> MyUtil.isLogin(app));
        // A new phone user's default nickname ends in the phone's last four digits: 13900000077
        // gives 0077.
        assertEquals("用户0077", MyUtil.getUserInfo(app).getNickname());
        assertEquals(server.user(PHONE).get("id").getAsString(), MyUtil.getMyUid());
        assertEquals(MainActivity.class.getName(), started(mobile));
    }

    @Test
    public void accountLoginFromWxScreen() {
        LoginWxActivity wx = Robolectric.buildActivity(LoginWxActivity.class).setup().get();
        // The account entry is not visible when the screen opens, so the test waits for it before
        // tapping.
        waitFor(() -> wx.findViewById(R.id.login_account_tv).getVisibility() == View.VISIBLE);
        click(wx, R.id.login_account_tv);
        LoginAccountActivity account = next(wx, LoginAccountActivity.class);
        type(account, R.id.login_account_account_et, "zhangsan");
        type(account, R.id.login_account_pwd_et, "zs+123456");
        click(account, R.id.login_account_login_tv);
        waitFor(() -> MyUtil.isLogin(app));
        assertEquals("10", MyUtil.getMyUid());
        assertEquals(MainActivity.class.getName(), started(account));
    }

    /**
     * Resetting first keeps an earlier toast with the same text from ending the wait before this
     * tap's toast appears.
     */
    private static void toastAfter(Activity a, int id, String toast) {
        ShadowToast.reset();
        click(a, id);
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loginChecksAndServerErrorsShown() {
        LoginMobileActivity mobile = Robolectric.buildActivity(LoginMobileActivity.class).setup().get();
        // Seven digits fail the local phone check, both for requesting a code and for logging in.
        type(mobile, R.id.login_mobile_input_mobile_et, "1390000");
        toastAfter(mobile, R.id.login_mobile_get_code_tv, "请填写正确的手机号");
        toastAfter(mobile, R.id.login_mobile_login_tv, "请填写正确的手机号");
        type(mobile, R.id.login_mobile_input_mobile_et, PHONE);
        click(mobile, R.id.login_mobile_get_code_tv);
        waitFor(() -> server.codeFor(PHONE) != null);
        // A five-digit code fails the local format check; the next step sends a well-formed code
        // that differs from the real one (111111 if the server's code is 000000), so the rejection
        // comes from the server.
        type(mobile, R.id.login_mobile_input_code_et, "12345");
        toastAfter(mobile, R.id.login_mobile_login_tv, "请填写正确的验证码");
        type(mobile, R.id.login_mobile_input_code_et, server.codeFor(PHONE).equals("000000") ? "111111" : "000000");
        toastAfter(mobile, R.id.login_mobile_login_tv, "验证码错误");

        LoginAccountActivity account = Robolectric.buildActivity(LoginAccountActivity.class).setup().get();
        // An empty account is reported before the password; once an account is filled in, the
        // empty password is reported; a wrong password reaches the server, and the server's
        // message is toasted.
        toastAfter(account, R.id.login_account_login_tv, "请填写正确的账号");
        type(account, R.id.login_account_account_et, "zhangsan");
        toastAfter(account, R.id.login_account_login_tv, "请填写正确的密码");
        type(account, R.id.login_account_pwd_et, "wrong");
        toastAfter(account, R.id.login_account_login_tv, "密码错误");

        // a WeChat reply the server can't use shows its message
        LoginWxActivity wx = Robolectric.buildActivity(LoginWxActivity.class).setup().get();
        ShadowToast.reset();
        // With an empty code the server refuses the WeChat login, so the screen only toasts and
        // neither logs in nor starts anything.
        wxLogin(wx, "");
        waitFor(() -> "微信授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MyUtil.isLogin(app));
        assertNull(shadowOf(wx).getNextStartedActivity());
    }

    @Test
    public void gatesWhileLoggedOut() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = launchedLoggedOut(c);
        // The ad row starts the WeChat login screen directly, while the withdraw row below only
        // toasts and starts nothing.
        click(main, R.id.frag_home_ad_ll);
        assertEquals(LoginWxActivity.class.getName(), started(main));
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        waitFor(() -> main.findViewById(R.id.frag_mine_withdraw_ll) != null);
        click(main, R.id.frag_mine_withdraw_ll);
        // Comparing against the string resource makes the expected toast follow the resource text.
        assertEquals(app.getString(R.string.need_login), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        c.destroy();
    }
}
