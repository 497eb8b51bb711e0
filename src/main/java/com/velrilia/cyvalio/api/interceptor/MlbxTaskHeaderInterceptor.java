/*
 * OkHttp interceptor for task requests that rebuilds each request with shared headers before
 * proceeding. The bearer Authorization header comes from MyApplication's task token and is left
 * off when that token is null or empty. Device id, version name and os always follow, with literal
 * fallbacks, then an etag from ULID and the send time.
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

/**
 * 任务接口请求头
 */
public class MlbxTaskHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        // Read per request, so whatever task token MyApplication holds at call time is used.
        String token = MyApplication.getInstance().getMlbxTaskToken();
        if (!TextUtils.isEmpty(token))
            requestBuilder.addHeader("Authorization", "bearer " + token);

        String did = "acmeshop";
        // Falls back to "acmeshop" when the unique id comes back null or empty.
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
        // Checked and sent etag values come from two separate ULID.random() calls.
        if(!TextUtils.isEmpty(ULID.random())){
            requestBuilder.addHeader("etag",ULID.random());
        }
        // Send time in epoch milliseconds as a decimal string.
        requestBuilder.addHeader("stime",String.valueOf(System.currentTimeMillis()));
        return chain.proceed(requestBuilder.build());
    }
}
