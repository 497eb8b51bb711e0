package com.geetest.onelogin.listener;

import org.json.JSONObject;

/**
 * Stand-in for Geetest OneLogin (a host service, not served; see OneLoginHelper): the token
 * result; status 200 means a token came back.
 */
public abstract class AbstractOneLoginListener {

    public abstract void onResult(JSONObject jsonObject);
}
