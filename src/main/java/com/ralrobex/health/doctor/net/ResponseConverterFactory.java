/*
 * Plugs into Retrofit so that every response body, whatever type the call declares, is decoded
 * into a Response, and every request body is the RequestData's toString text sent as JSON. Empty
 * and unparseable replies still produce a Response rather than an exception.
 */
package com.ralrobex.health.doctor.net;

import com.ralrobex.health.doctor.utils.LogUtil;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import org.json.JSONObject;

import retrofit.Converter;

public class ResponseConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> fromResponseBody(Type type, Annotation[] annotations) {
        return new MeResponseBodyConverter();
    }

    @Override
    public Converter<?, RequestBody> toRequestBody(Type type, Annotation[] annotations) {
        return new MeRequestBodyConverter();
    }

    class MeResponseBodyConverter implements Converter<ResponseBody, Response> {

        @Override
        public Response convert(ResponseBody responseBody) throws IOException {
            Response response = new Response();
            String bodyString = responseBody.string();
            // A body with no text gets code -1. In valid JSON a missing key leaves optInt at 0 and
            // optString at the empty string.
            if (bodyString.length() != 0) {
                try {
                    JSONObject jsonObject = new JSONObject(bodyString);
                    response.code = jsonObject.optInt("code");
                    response.msg = jsonObject.optString("msg");
                    response.data = jsonObject.optString("data");
                } catch (Exception e) {
                    response.msg = "返回数据不规范";
                    response.code = 0;
                    response.data = bodyString;
                }
            } else {
                response.code = -1;
                response.msg = "返回数据为空";
            }
            return response;
        }
    }

    class MeRequestBodyConverter implements Converter<RequestData, RequestBody> {

        @Override
        public RequestBody convert(RequestData value) throws IOException {
            // The body is whatever RequestData.toString returns, sent as application/json; nothing
            // here checks that it is valid JSON.
            String requestBody = value.toString();
            LogUtil.d("RequestBody, api= %s, request= %s", HostManager.HostList.BASE_HOST + value.api(), requestBody);
            return RequestBody.create(MediaType.parse("application/json"), requestBody);
        }
    }
}
