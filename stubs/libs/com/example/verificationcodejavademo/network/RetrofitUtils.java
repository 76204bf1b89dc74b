// Part of the stand-in for the block-puzzle captcha + SMS-code module (com.example.verificationcodejavademo):
// the module's one client of the app's SMS-code server.
package com.example.verificationcodejavademo.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class RetrofitUtils {
    private static ServerApi serverApi;

    public static synchronized ServerApi getServerApi() {
        if (serverApi == null) {
            serverApi = new ServerApi(new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build());
        }
        return serverApi;
    }
}
