/*
 * Lazily builds three Retrofit instances on one shared OkHttpClient and base host, differing only
 * in converter factory: plain requests, multi-file uploads and single-key file uploads. Each is
 * created on the first call to its getter and cached in a static field.
 */
package com.ralrobex.health.doctor.net;

import com.ralrobex.health.doctor.utils.LogUtil;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

class BaseApiRequest {

    /**
     * Shared by all three Retrofits, so a timeout set through any getter applies to every request.
     */
    private static final OkHttpClient  mOkHttpClient = new OkHttpClient();
    private static Retrofit mRetrofit;
    private static Retrofit mFileRetrofit;
    private static Retrofit mFileSingleKeyRetrofit;

    /**
     * 获取Retrofit
     */
    static Retrofit getRetrofit() {
        if (mRetrofit == null) {
            // If building throws, the error is logged, mRetrofit stays null and is returned, and
            // the next call tries again.
            try {
                mOkHttpClient.setConnectTimeout(20, TimeUnit.SECONDS);
                mOkHttpClient.setReadTimeout(20, TimeUnit.SECONDS);
                mOkHttpClient.setWriteTimeout(20,TimeUnit.SECONDS);
                mRetrofit = new Retrofit.Builder()
                        .baseUrl(HostManager.HostList.BASE_HOST)
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .addConverterFactory(new ResponseConverterFactory())
                        .client(mOkHttpClient)
                        .build();
            } catch (Exception e) {
                LogUtil.e("请求异常", e.toString());
            }
        }
        return mRetrofit;
    }

    /**
     * 获取多文件上传retrofit
     */
    static Retrofit getFileRetrofit() {
        if (mFileRetrofit == null) {
            // Only the connect timeout is set here; read and write timeouts are whatever the
            // shared client already has, and ApiRequest's static field calls getRetrofit at class
            // load, so through ApiRequest they are already 20 s.
            mOkHttpClient.setConnectTimeout(20, TimeUnit.SECONDS);
            mFileRetrofit = new Retrofit.Builder()
                    .baseUrl(HostManager.HostList.BASE_HOST)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(new FileConverterFactory())
                    .client(mOkHttpClient)
                    .build();
        }
        return mFileRetrofit;
    }

    /**
     * 获取单文件上传retrofit
     */
    static Retrofit getSingleFileRetrofit() {
        if (mFileSingleKeyRetrofit == null) {
            mOkHttpClient.setConnectTimeout(20, TimeUnit.SECONDS);
            mFileSingleKeyRetrofit = new Retrofit.Builder()
                    .baseUrl(HostManager.HostList.BASE_HOST)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(new FileSingleKeyConverterFactory())
                    .client(mOkHttpClient)
                    .build();
        }
        return mFileSingleKeyRetrofit;
    }
}
