/*
 * Builds one Retrofit IApiService per token kind, lazily and at most once each, and caches them in
 * static fields. All three share the base URL and converters and differ only in the header
 * interceptor added to their own OkHttpClient.
 */
package com.velrilia.cyvalio.api.rx;

import com.velrilia.cyvalio.api.IApiService;
import com.velrilia.cyvalio.api.interceptor.HeaderInterceptor;
import com.velrilia.cyvalio.api.interceptor.MlbxGameHeaderInterceptor;
import com.velrilia.cyvalio.api.interceptor.MlbxTaskHeaderInterceptor;
import com.velrilia.cyvalio.constant.MyConstants;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 三个 IApiService，同一个服务器，只是请求头里的 token 不同：
 * 自己的接口用登录 token（HeaderInterceptor），马良悬赏的任务接口用任务 token，游戏接口用游戏 token。
 * 每个在第一次用到时创建一次。
 */
public class RetrofitManager {

    private static IApiService sApi;
    private static IApiService sMlbxTaskApi;
    private static IApiService sMlbxGameApi;

    /**
     * synchronized on the class, so two threads asking at once still get a single instance; the
     * three getters share this lock.
     */
    public static synchronized IApiService getApi() {
        if (sApi == null) {
            sApi = create(new HeaderInterceptor());
        }
        return sApi;
    }

    public static synchronized IApiService getMlbxTaskApi() {
        if (sMlbxTaskApi == null) {
            sMlbxTaskApi = create(new MlbxTaskHeaderInterceptor());
        }
        return sMlbxTaskApi;
    }

    public static synchronized IApiService getMlbxGameApi() {
        if (sMlbxGameApi == null) {
            sMlbxGameApi = create(new MlbxGameHeaderInterceptor());
        }
        return sMlbxGameApi;
    }

    /**
     * Gson turns each JSON body into the method's return type, such as BaseResponse, and the
     * RxJava adapter makes the methods return Observables, which RxUtil then composes.
     */
    private static IApiService create(Interceptor headerInterceptor) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(headerInterceptor)
                .build();
        return new Retrofit.Builder()
                .baseUrl(MyConstants.BASE_SERVER_IP)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(IApiService.class);
    }
}
