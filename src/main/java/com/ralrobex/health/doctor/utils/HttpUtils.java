/*
 * Sends requests through RequestManager and keeps a static list of those still awaiting a result,
 * so all of them can be detached at once. requestWithCallback wraps the caller's callback in a
 * ResultCallWithStart. That wrapper drops the request from the list on success, failure or
 * exception, then forwards the result. HttpOnPageSizeCallback adds paging: it parses the response
 * rows off the main thread, then on the main thread picks a paging hook from the row count and the
 * request's current page.
 */
package com.ralrobex.health.doctor.utils;

import com.alibaba.fastjson.JSONArray;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.RequestException;
import com.ralrobex.health.doctor.net.RequestManager;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.net.ResultCallWithStart;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HttpUtils {

    /**
     * Holds requests that were sent but have not yet reported a result. The list is shared by
     * every caller and emptied by releaRequest.
     */
    private static List<RequestData> ALL_RESULTS = new ArrayList<>();
    /**
     * what:http请求工具，发起http请求并返回接口回调
     *  1.调用回调方法传递数据
     *  2.将request添加到list
     *  3.对Result请求成功之后要删除
     *  4.提供了统一清除的方法，避免回调过多导致内存泄露
     */
    private HttpUtils() {
    }

    public static void requestWithCallback(final RequestData request, final HttpUtilCallback callback){
        // The wrapper is installed before the request is registered and sent, so any result from
        // doMainRequest reaches it. A null callback is allowed; then only the list bookkeeping
        // runs.
        request.setResultCall(new ResultCallWithStart() {
            @Override
            public void onStartRequest(RequestData requestData) {
                if (callback!=null){
                    callback.onStartRequest(requestData);
                }
            }

            @Override
            public void onRequestSuccess(Api api, Response response) {
                removeRequest(request);
                if (callback!=null){
                    callback.onRequestSuccess(api,response);
                }
            }

            @Override
            public void onRequestFail(Api api, Response response) {
                removeRequest(request);
                if (callback!=null){
                    callback.onRequestFail(api,response);
                }
            }

            @Override
            public void onRequestException(Api api, RequestException.NormalException exception) {
                removeRequest(request);
                if (callback!=null){
                    callback.onRequestException(api,exception);
                }
            }
        });
        // Adding before doMainRequest lets removeRequest find the entry even if the result arrives
        // during that call.
        ALL_RESULTS.add(request);
        RequestManager.getInstance().doMainRequest(request);

    }

    /**
     * Matches by equals. A request that is not in the list, such as one already cleared by
     * releaRequest, is ignored.
     */
    private static void removeRequest(RequestData request){
        if (ALL_RESULTS.contains(request)){
            ALL_RESULTS.remove(request);
        }
    }
    /**
     * 释放网络请求
     */
    public static void releaRequest(){
        // Detaches every pending wrapper so no further callbacks reach callers, then empties
        // the list.
        for (RequestData requestData : ALL_RESULTS){
            if (requestData!=null){
                requestData.setResultCall(null);
            }
        }
        ALL_RESULTS.clear();
    }

    /**
     * Base callback where only success must be implemented. The start, failure and exception hooks
     * do nothing unless overridden.
     */
    public static abstract class HttpUtilCallback {

        public void onStartRequest(RequestData requestData){

        }
        /**
         * 抽象成功的方法，在成功的方法中添加分页
         * @param responseData
         */
        public abstract void onRequestSuccess(final Api api,Response responseData);

        /**
         * 请求失败--错误提示码判断
         * @param response
         */
        public void onRequestFail(Api api, Response response){

        }

        /**
         *  请求异常
         * @param exception
         */
        public void  onRequestException(Api api, RequestException.NormalException exception){

        }

    }

    /**
     * pageSize is the row count of a full page; the no-argument constructor sets it to 15.
     */
    public static abstract class HttpOnPageSizeCallback extends HttpUtilCallback{
           private int pageSize;
        public HttpOnPageSizeCallback(int pageSize) {
            this.pageSize = pageSize;
        }
        public HttpOnPageSizeCallback() {
            this(15);
        }

        protected void onLoadMoreEnd(){

        }

        protected void onLoadMoreCompelet(){

        }

        protected void onPull2RefreshSuccessNoData(){

        }

        @Override
        public void onStartRequest(RequestData requestData) {
            super.onStartRequest(requestData);
        }


        @Override
        public void onRequestSuccess(final Api api,final Response responseData) {

            // A response whose isSuccess is false produces no callback here.
            if (responseData.isSuccess()) {
                // Parsing runs on the io scheduler, and the branching below runs on the Android
                // main thread.
                Observable.just(responseData).map(new Func1<Response, JSONArray>() {
                    @Override
                    public JSONArray call(Response beanResponse) {
                        JSONArray rows;
                        try {
                            rows = JsonUtil.parseJsonToJsonArray(beanResponse.data);
                        } catch (Exception e) {
                            // A parse failure is logged and turns into null rows, which the
                            // branches below treat like an empty page.
                            rows = null;
                            LogUtil.e("解析json为list出错", e.toString());
                        }
                        return rows;
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<JSONArray>() {
                    @Override
                    public void call(JSONArray rows) {
                        // currentPage must be an Integer parameter on the request, since a missing
                        // one fails when unboxed; 0 marks the first page. With pageSize 15, a
                        // first page of 15 rows calls onLoadSuccess then onLoadMoreCompelet. A
                        // first page of 7 rows calls onLoadSuccess then onLoadMoreEnd, and 0 rows
                        // calls only onPull2RefreshSuccessNoData.
                        if ( ((Integer)api.getRequestData().getNVP("currentPage")) == 0){
                            if (rows != null && rows.size() > 0) {
                                HttpOnPageSizeCallback.this.onLoadSuccess(api,responseData);
                                if (rows.size() < pageSize){
                                    onLoadMoreEnd();
                                }else {
                                    onLoadMoreCompelet();
                                }
                            } else {
                                onPull2RefreshSuccessNoData();
                            }
                        }else {
                            // Later pages use the same row counts, but an empty page calls only
                            // onLoadMoreEnd, without onLoadSuccess.
                            if (rows != null && rows.size() > 0) {
                            HttpOnPageSizeCallback.this.onLoadSuccess(api, responseData);
                            if (rows.size() < pageSize) {
                                onLoadMoreEnd();
                            } else {
                                onLoadMoreCompelet();
                            }
                        } else {
                            onLoadMoreEnd();
                        }
                        }
                    }
                });
            }
        }

        /**
         * 抽象成功的方法，在成功的方法中添加分页
         * @param responseData
         */
        protected abstract void onLoadSuccess(Api api, Response responseData);

        /**
         * 请求失败--错误提示码判断
         * @param response
         */
        @Override
        public void onRequestFail(Api api, Response response) {
            super.onRequestFail(api, response);
        }

        /**
         *  请求异常
         * @param exception
         */
        @Override
        public void onRequestException(Api api, RequestException.NormalException exception) {
            super.onRequestException(api, exception);
        }
    }
}
