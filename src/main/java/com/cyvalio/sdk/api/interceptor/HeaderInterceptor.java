/*
 * Adds the SDK's auth, device and time headers to every request passing through the OkHttp chain.
 * It reads the token and the OAID from YSHelper's static fields at the moment each request is
 * sent, so a token the page refreshes applies to the next request without rebuilding the client.
 */
package com.cyvalio.sdk.api.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cyvalio.sdk.ysutil.YSHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * SDK 网页 getHttp 请求的请求头，同 app 的 MlbxGameHeaderInterceptor。
 * token 是 YSHelper.mMlbxToken（startSDK 传入，H5 refreshMlbxToken 时更新）。
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // Works on a copy of the outgoing request and leaves the original unchanged.
        Request.Builder requestBuilder = chain.request().newBuilder();
        String token = YSHelper.mMlbxToken;
        // No token: the request goes out without Authorization.
        if (!TextUtils.isEmpty(token))
            requestBuilder.addHeader("Authorization", "bearer " + token);

        // The SDK holds no app context here; the device id it has is the OAID set by the host
        // app. Same fixed fallback as the app.
        String did = "acmeshop";
        if (!TextUtils.isEmpty(YSHelper.mOAID)) {
            did = YSHelper.mOAID;
        }
        // This header is always sent: the OAID when it is set, otherwise the fixed fallback.
        requestBuilder.addHeader("did", did);

        requestBuilder.addHeader("os", "android");
        // Send time in epoch milliseconds, taken when this interceptor runs.
        requestBuilder.addHeader("stime", String.valueOf(System.currentTimeMillis()));
        // Hands the rebuilt request on down the chain and returns its response.
        return chain.proceed(requestBuilder.build());
    }
}
