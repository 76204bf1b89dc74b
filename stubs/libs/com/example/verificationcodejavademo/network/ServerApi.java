// Part of the stand-in for the block-puzzle captcha + SMS-code module (com.example.verificationcodejavademo):
// the SMS-code request to the app's server. POSTs the multipart form to HostManager.HostList.CodeUrl +
// "sendVerifyCodeWithCaptcha" over OkHttp 3; the reply is the app's JSON envelope {code, msg, data}, and the
// Observable emits data (code 0) or fails with ApiException (any other code) or the I/O error.
package com.example.verificationcodejavademo.network;

import com.ralrobex.health.doctor.net.HostManager;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import rx.Observable;

public class ServerApi {
    static final String SEND_CODE_PATH = "sendVerifyCodeWithCaptcha";
    private final OkHttpClient client;

    ServerApi(OkHttpClient client) {
        this.client = client;
    }

    public Observable<String> sendVerifyCodeWithCaptcha(MultipartBody body) {
        return Observable.fromCallable(() -> {
            Request request = new Request.Builder()
                    .url(HostManager.HostList.CodeUrl + SEND_CODE_PATH)
                    .post(body)
                    .build();
            String text;
            try (okhttp3.Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                text = response.body() == null ? "" : response.body().string();
            }
            JSONObject json = new JSONObject(text);
            int code = json.optInt("code", -1);
            if (code != 0) {
                throw new ApiException(code, json.optString("msg", "验证码发送失败"));
            }
            Object data = json.opt("data");
            return data == null || data == JSONObject.NULL ? "" : data.toString();
        });
    }
}
