/*
 * OkHttp interceptor that rebuilds each outgoing request with common headers and passes it down
 * the chain. It adds a bearer Authorization header only when MyUtil holds a non-empty token, then
 * device id, version name, os, an etag from ULID and a millisecond send time.
 */
package com.velrilia.cyvalio.api.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velrilia.cyvalio.MyApplication;
import com.velrilia.cyvalio.bdutil.AppUtils;
import com.velrilia.cyvalio.bdutil.MyUtil;
import com.velrilia.cyvalio.bdutil.ULID;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        // TextUtils.isEmpty treats null and "" alike, so a missing token adds no Authorization
        // header at all.
        String token = MyUtil.getToken_key();
        if (!TextUtils.isEmpty(token))
            requestBuilder.addHeader("Authorization", "bearer " + token);

        String did = "acmeshop";
        // getUniqueID is called twice; the literal "acmeshop" is sent only when it returns null or
        // empty.
        if(!TextUtils.isEmpty(AppUtils.getUniqueID(MyApplication.getInstance().getApplicationContext()))){
            did = AppUtils.getUniqueID(MyApplication.getInstance().getApplicationContext());
        }
        requestBuilder.addHeader("did", did);

        String versionName = "android_version_name";
        if(!TextUtils.isEmpty(MyUtil.getVersionName(MyApplication.getInstance().getApplicationContext()))){
            versionName = MyUtil.getVersionName(MyApplication.getInstance().getApplicationContext());
        }
        requestBuilder.addHeader("versionName",versionName);

        requestBuilder.addHeader("os","android");
        // ULID.random() runs once for the check and again for the header, so the sent etag is a
        // second, separate value.
        if(!TextUtils.isEmpty(ULID.random())){
            requestBuilder.addHeader("etag",ULID.random());
        }
        // Wall-clock milliseconds at the moment of interception, e.g. "1700000000000".
        requestBuilder.addHeader("stime",String.valueOf(System.currentTimeMillis()));
        return chain.proceed(requestBuilder.build());
    }
}
