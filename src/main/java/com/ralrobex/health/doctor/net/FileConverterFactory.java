/*
 * Retrofit converter factory for multi-file uploads: every request body becomes a multipart form
 * and every response body becomes a Response, whatever the declared types. Requests take text
 * fields and one file per key from RequestData; responses are read as a JSON object with code, msg
 * and data.
 */
package com.ralrobex.health.doctor.net;

import com.ralrobex.health.doctor.utils.Utils;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Converter;

public class FileConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> fromResponseBody(Type type, Annotation[] annotations){
        // The type is ignored, so every return type on a service built with this factory gets a
        // Response.
        return new MeResponseBodyConverter();
    }

    @Override
    public Converter<?, RequestBody> toRequestBody(Type type, Annotation[] annotations){
        return new MeRequestBodyConverter<>();
    }

    /**
     * 返回converter
     */
    class MeResponseBodyConverter implements Converter<ResponseBody, Response> {
        @Override
        public Response convert(ResponseBody value) throws IOException {
            Response tmpResponse = new Response();
            String tmpDataString = value.string();
            // An empty body and unparseable JSON both give code -1 with the same message. Missing
            // keys fall back to 0 or empty text, and a data object is kept as JSON text:
            // {"code":200,"data":{"id":1}} gives code 200, msg "" and data {"id":1}.
            if (0 != tmpDataString.length()) {
                JSONObject resultObject;
                try {
                    resultObject = new JSONObject(tmpDataString);
                    tmpResponse.code = resultObject.optInt("code");
                    tmpResponse.msg = resultObject.optString("msg");
                    tmpResponse.data = resultObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                    tmpResponse.code = -1;
                    tmpResponse.msg = "返回数据为空";
                }
            } else {
                tmpResponse.code = -1;
                tmpResponse.msg = "返回数据为空";
            }
            return tmpResponse;
        }
    }

    /**
     * 请求converter
     */
    class MeRequestBodyConverter<T> implements Converter<T, RequestBody> {
        @Override
        public RequestBody convert(T value) throws IOException {
            MultipartBuilder tmpBuilder = new MultipartBuilder().type(MultipartBuilder.FORM);

            // Throws ClassCastException if the body is anything but a RequestData.
            RequestData tmpRequestData = (RequestData) value;
            // Each name/value pair becomes a text part; a null value is sent as an empty string
            // rather than dropped.
            for (Map.Entry entry : tmpRequestData.getNVPS().entrySet()) {
                tmpBuilder.addFormDataPart((String) entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
            }

            // tmpHasPart becomes true once any text field or file part exists.
            boolean tmpHasPart = !tmpRequestData.getNVPS().isEmpty();
            for (Map.Entry<String, File> entry : tmpRequestData.getFiles().entrySet()) {
                File tmpFile = entry.getValue();
                // A missing file is skipped with a debug message instead of failing the whole
                // request.
                if (!tmpFile.exists()) {
                    Utils.debug("---文件上传失败，未找到文件---");
                    continue;
                }
                tmpBuilder.addFormDataPart(entry.getKey(), tmpFile.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), tmpFile));
                tmpHasPart = true;
            }
            // Throws only when there are no text fields and none of the listed files exists: with
            // no fields and one missing file it throws, but with one field it sends just that
            // field.
            if (!tmpHasPart && !tmpRequestData.getFiles().isEmpty()) {
                throw new IOException("文件上传失败，未找到文件");
            }
            return tmpBuilder.build();

        }
    }
}
