/*
 * Retrofit interface: a POST with RequestData as its body and a bodiless GET, both to a URL given
 * per call.
 */
package com.ralrobex.health.doctor.net;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Url;

import rx.Observable;

public interface ApiService {

    @POST
    Observable<Response> startRequest(@Body RequestData requestData,@Url String urlData);

    @GET
    Observable<Response> startGetRequest(@Url String urlData);
}
