/*
 * Static entry points that send a RequestData through a Retrofit-built ApiService, using its Api
 * constant's path as the URL. The file methods use the Retrofit instances whose converters build
 * multipart bodies.
 */
package com.ralrobex.health.doctor.net;

import rx.Observable;

public class ApiRequest extends BaseApiRequest {

    /**
     * Built once at class load from the plain Retrofit; the file methods instead create a fresh
     * ApiService proxy on each call.
     */
    private static ApiService apiService = getRetrofit().create(ApiService.class);

    /**
     * 简单请求
     */
    static Observable<Response> startRequest(RequestData requestData) {
        return apiService.startRequest(requestData,requestData.getRequestApi().get());
    }

    /**
     * 多文件上传请求
     */
    static Observable<Response> startUploadFile(RequestData requestData) {
        return getFileRetrofit().create(ApiService.class)
                .startRequest(requestData,requestData.getRequestApi().get());
    }

    /**
     * 单文件上传请求
     */
    static Observable<Response> startUploadSingleKeyFile(RequestData requestData) {
        return getSingleFileRetrofit().create(ApiService.class)
                .startRequest(requestData,requestData.getRequestApi().get());
    }

    /**
     * get请求
     */
    public static Observable<Response> startGetRequest(String url){
       return apiService.startGetRequest(url);
    }
}
