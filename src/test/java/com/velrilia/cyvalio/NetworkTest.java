/*
 * Sends requests through the app's models (StartModel, LoginAccountModel) to the test server and
 * records which BaseSubscriber callback each answer reaches. This checks the mapping from response
 * kind to callback and the headers every request carries. The token is written to shared
 * preferences by hand, so the second test shows the Authorization header following what is stored,
 * not how the login screen saves it.
 */
package com.velrilia.cyvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velrilia.cyvalio.api.rx.BaseSubscriber;
import com.velrilia.cyvalio.bdutil.SharedPreferencesUtil;
import com.velrilia.cyvalio.bean.CheckVersionBean;
import com.velrilia.cyvalio.bean.LoginBean;
import com.velrilia.cyvalio.mvp.model.LoginAccountModel;
import com.velrilia.cyvalio.mvp.model.StartModel;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** The response rules every job rests on, and the shared request headers. */
public class NetworkTest extends AppTest {

    /** Records which of BaseSubscriber's three ends a response reached. */
    static class Result<T> extends BaseSubscriber<T> {
        /**
         * end stays null until a callback runs, and the tests wait on that; the other fields keep
         * what the callback received.
         */
        String end;
        T data;
        int code;
        String msg;

        @Override public void onSuccess(T data) { end = "success"; this.data = data; }
        @Override public void onFailed(Throwable ex, int code, String msg) { end = "failed"; this.code = code; this.msg = msg; }
        @Override public void onError() { end = "error"; }
    }

    /**
     * Builds the two form fields that loginAccount sends.
     */
    private static Map<String, String> account(String account, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("password", password);
        return map;
    }

    @Test
    public void successReachesOnSuccessErrorCodeOnFailedAndNetworkFailureOnError() {
        Result<CheckVersionBean> version = new Result<>();
        new StartModel().checkVersion(new HashMap<>(), version);
        waitFor(() -> version.end != null);
        assertEquals("success", version.end);
        // The server reports version 180 by default, below the 181 that MainLiveTest sets to force
        // an update.
        assertEquals(180, version.data.getVersion_number());

        Result<LoginBean> wrong = new Result<>();
        new LoginAccountModel().loginAccount(account("zhangsan", "nope"), wrong);
        waitFor(() -> wrong.end != null);
        assertEquals("failed", wrong.end);
        // A wrong password is a server answer with error code 400, so it reaches onFailed with the
        // server's message, not onError.
        assertEquals(400, wrong.code);
        assertEquals("密码错误", wrong.msg);

        // The server cuts the next request, so no answer arrives at all; only that case reaches
        // onError.
        server.dropNext();
        Result<CheckVersionBean> broken = new Result<>();
        new StartModel().checkVersion(new HashMap<>(), broken);
        waitFor(() -> broken.end != null);
        assertEquals("error", broken.end);
    }

    @Test
    public void authorizationIsSentOnlyWhenATokenIsStored() {
        Result<CheckVersionBean> first = new Result<>();
        new StartModel().checkVersion(new HashMap<>(), first);
        waitFor(() -> first.end != null);
        assertNull(server.lastRequest().getHeader("Authorization"));
        // The os header is sent even without a token.
        assertEquals("android", server.lastRequest().getHeader("os"));

        Result<LoginBean> login = new Result<>();
        new LoginAccountModel().loginAccount(account("zhangsan", "zs+123456"), login);
        waitFor(() -> login.end != null);
        // Storing under token_key is what makes later requests carry the token.
        SharedPreferencesUtil.getInstance(MyApplication.getInstance()).saveInfo("token_key", login.data.getToken_key());

        Result<CheckVersionBean> second = new Result<>();
        new StartModel().checkVersion(new HashMap<>(), second);
        waitFor(() -> second.end != null);
        // The header is the stored token with a lowercase "bearer " prefix.
        assertEquals("bearer " + login.data.getToken_key(), server.lastRequest().getHeader("Authorization"));
    }
}
