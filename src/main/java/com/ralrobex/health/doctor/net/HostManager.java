/*
 * Holds the server base addresses that the app's request, upload, image and share links are built
 * from, plus a standalone entry point that fetches one download address and prints its response
 * headers. Every link in HostList is a static string computed once when the class loads, mostly by
 * appending a path to BASE_HOST. The system properties doctor.host.base, doctor.host.code and
 * doctor.host.image can replace the defaults, but only if they are set before HostList is first
 * touched. The fields are public and not final, yet the derived links are plain concatenations
 * made at load time, so reassigning BASE_HOST later does not change them.
 */
package com.ralrobex.health.doctor.net;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * ip管理
 */
public class HostManager {


    public static class HostList {


        /**
         * Derived links are appended with no separator, so this value must end in a slash: "…/"
         * plus "service/" gives "…/service/".
         */
        public static String BASE_HOST = System.getProperty("doctor.host.base", "https://main.service.example/");//线上

        /**
         * Read from its own property and not derived from BASE_HOST, so overriding the base
         * address leaves this one unchanged.
         */
        public static String CodeUrl = System.getProperty("doctor.host.code", "https://staging.service.example/api/sms/");
        public static String host = BASE_HOST + "service/";
        public static String third_host = BASE_HOST + "third-part/";
        public static String uploadUrl = BASE_HOST + "file/upload";//上传
        /**
         * Also independent of BASE_HOST; callers append a file id directly after "file_id=".
         */
        public static String ImageBaseUrl = System.getProperty("doctor.host.image", "https://images.service.example/file/download?file_id=");//图片地址
        public static String ImageBaseUrlBuUid = BASE_HOST + "file/downloadByFromId?fromId=";//图片地址
        /**
         * Callers append the raw id after "id=". Everything after "#" is a fragment that the
         * browser never sends to the server, so the page reads isShare and id on the client side.
         */
        public static String ArticleBaseUrl = BASE_HOST + "m/#/pages/sharePages/shareArticle/index?isShare=1&id=";//文章分享
        public static String ShareSubjectBaseUrl = BASE_HOST + "m/#/pages/sharePages/shareSubject/index?isShare=1&id=";//专题
        public static String ShareShortVideoBaseUrl = BASE_HOST + "m/#/pages/sharePages/shortVideo/index?isShare=1&id=";//短视频
        public static String ShareDoctorBaseUrl = BASE_HOST + "m/#/pages/sharePages/shareDoctor/index?isShare=1&id=";//医生
        public static String ShareHospitalBaseUrl = HostList.BASE_HOST + "m/#/pages/hospital/index?isShare=1&id=";//医院
        public static String SICK_CIRCLE_CONTENT_URL = BASE_HOST + "web/contentInfo?id=";//社区
        public static String ContentInfoBaseUrl = BASE_HOST + "m/#/pages/circles/circleMain/index?isShare=1&cid=";//圈子

        public static String PostDetailShareUrl = BASE_HOST + "m/#/pages/circles/postDetail/index?isShare=1&pid=";//帖子地址
        public static String PostDetailShareUrlNew = BASE_HOST + "m/#/pages/circlesOne/storageDetail/index?pid=";//帖子地址
        public static String ShareContentBaseUrl = BASE_HOST + "web/shareContent?id=";//内容分享
        public static String SharePostBaseUrl = BASE_HOST + "web/sharePost?id=";//帖子分享
        public static String ShareArticleBaseUrl = BASE_HOST + "web/shareArticle?id=";//文章分享
        public static String ShareVideoBaseUrl = BASE_HOST + "m/#/pages/videoInfo/index?isShare=1&id=";//视频分享

    }

    /**
     * The call is enqueued asynchronously, so the callback runs on an OkHttp dispatcher thread and
     * may never print if the JVM exits first.
     */
    public static void main(String[] args) {
        OkHttpClient client = new OkHttpClient();
        // This limits only connection setup; read and write waits keep the client defaults.
        client.setConnectTimeout(10, TimeUnit.SECONDS);
        String url = "https://staging.service.example/file/downloadByFromId?fromId=25233900959830016";
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                Headers headers = response.headers();
                Set<String> keys = headers.names();
                // headers.get returns the last value for a name, so repeated headers such as
                // Set-Cookie show only one value each.
                for (String key : keys) {
                    System.out.println("key= " + key + ", value= " + headers.get(key));
                }
            }
        });
    }

}
