/*
 * Load-tests one endpoint. main enqueues 2000 asynchronous POSTs of the same JSON body through one
 * shared OkHttpClient. Each callback prints its request index with the elapsed milliseconds, or
 * the failure. Enqueueing returns at once, so the loop prints every "executed" line long before
 * most responses arrive.
 */
package com.ralrobex.health.test;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;

public class T {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static String json = "{\n" +
            "\t\"clientType\": \"1\",\n" +
            "\t\"deCode\": \"YOUR_DECODE\",\n" +
            "\t\"model\": \"HONOR STF-AL10\",\n" +
            "\t\"osType\": \"8.0.0\",\n" +
            "\t\"session\": \"YOUR_SESSION\",\n" +
            "\t\"sign\": \"YOUR_SIGN\",\n" +
            "\t\"uid\": \"YOUR_UID\",\n" +
            "\t\"v\": \"2.1.7\"\n" +
            "}";
    public static OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * A single body object, built when the class loads, is posted by every request.
     */
    public static RequestBody body = RequestBody.create(JSON, json);
    public static String url = "https://server.example/service/indexData";

    public static void main(String[] args) {
        for (int i = 0; i < 2000; i++) {
            testServer(i);
        }
    }

    private static void testServer(int i) {
        final Request request = new Request.Builder().
                url(url).post(body).build();
        // The start time is taken before enqueueing. The logged duration therefore includes time
        // spent waiting in the client's dispatcher queue as well as the network round trip.
        final long currentTime = System.currentTimeMillis();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                System.out.println("线程==》 " + i + " 失败 " + (System.currentTimeMillis() - currentTime) + "毫秒 " + e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                System.out.println("线程==》 " + i + " 消耗" + (System.currentTimeMillis() - currentTime) + "毫秒");
            }

        });
        System.out.println("线程" + i + "执行了....");

    }

    public void dealEventTracking() throws IOException {
        // An empty relative path resolves against the working directory, so the canonical path
        // printed is that directory.
        File directory = new File("");//设定为当前文件夹
        System.out.println(directory.getCanonicalFile().getAbsolutePath());//获取标准的路径
    }

    public void a() {

    }
}
