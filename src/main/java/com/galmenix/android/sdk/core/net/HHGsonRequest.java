/*
 * Sends a JSON request described by a config of type c and turns the reply into a typed result.
 * Volley reads getHeaders and getBody while sending. It then calls parseNetworkResponse, which
 * decodes the reply envelope, checks its status and yields either model.data or an error. The
 * matching deliver method passes that outcome to a listener. Parsing drops the config reference,
 * and delivery drops both listeners.
 */
package com.galmenix.android.sdk.core.net;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galmenix.android.sdk.config.a_2;
import com.galmenix.android.sdk.core.net.volley.DefaultRetryPolicy;
import com.galmenix.android.sdk.core.net.volley.NetworkResponse;
import com.galmenix.android.sdk.core.net.volley.ParseError;
import com.galmenix.android.sdk.core.net.volley.Request;
import com.galmenix.android.sdk.core.net.volley.Response;
import com.galmenix.android.sdk.core.net.volley.VolleyError;
import com.galmenix.android.sdk.core.net.volley.toolbox.HttpHeaderParser;
import com.galmenix.android.sdk.model.HHModel;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class HHGsonRequest<T> extends Request<T> {

    private final Gson mGson = new Gson();
    private Response.Listener<T> mListener;
    private Response.ErrorListener mErrorListener;
    private c mConfig;

    public HHGsonRequest(c config, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(config.requestMethod(), config.getRequestUrl(), null);
        this.mListener = listener;
        this.mErrorListener = errorListener;
        this.mConfig = config;
        if (config.print() && a_2.a) {
            Logger.e("request url------->" + config.getRequestUrl());
        }
        // Timeout of 15000 ms, zero retries and a backoff multiplier of 1: a slow server fails the
        // request once after 15 seconds instead of having it resent.
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
    }

    /**
     * Called after a delivery so the request stops holding the caller's callbacks; any later
     * delivery finds null listeners and does nothing.
     */
    private void release() {
        mErrorListener = null;
        mListener = null;
        mConfig = null;
    }

    @Override
    public void deliverError(VolleyError volleyError) {
        if (a_2.a && volleyError != null) {
            Log.e("HH", "" + volleyError.getMessage());
        }

        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(volleyError);
            release();
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
            release();
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        try {
            // Raw bytes win over the object body; if both are null or serializing throws, null is
            // returned and the request carries no body.
            if (mConfig.mBodyByte != null) {
                return mConfig.mBodyByte;
            }
            if (mConfig.mBody != null) {
                String json = new Gson().toJson(mConfig.mBody);
                if (a_2.a && a_2.j()) {
                    Logger.e(json);
                }
                return json.getBytes("UTF-8");
            }
        } catch (Exception ex) {
            Logger.e(ex.toString());
        }
        return null;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> header = a.a();
        String host = mConfig.getOriginalHost();
        // Host is added only when an original host is set and useHttpDNS() is true; otherwise the
        // map from a.a() is returned as built.
        if (!TextUtils.isEmpty(host) && mConfig.useHttpDNS()) {
            header.put("Host", host);
        }
        return header;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            if (mConfig.decrypt()) {
                json = HHSecurityInfo.getInstance().decrypt(json);
            }
            if (mConfig.print() && a_2.a && a_2.j()) {
                Logger.e(json);
            }
            // The config supplies the full Gson type, so model.data comes out as T. Malformed JSON
            // ends as ParseError below. An empty body gives a null model, so reading its status
            // lands in the generic VolleyError branch.
            HHModel model = mGson.fromJson(json, this.mConfig.parserJsonType());
            // Only status 200 succeeds, returning model.data together with cache headers parsed
            // from the response.
            if (model.status == 200) {
                return Response.success(model.data, HttpHeaderParser.parseCacheHeaders(response));
            }
            model.error();
            if (mConfig.print()) {
                Logger.e(model.error_msg);
            }
            // Statuses that e.a accepts are also reported to HHNetApplicationConfig.notifyError
            // and return an empty message; every other status passes error_msg on to the error
            // listener.
            if (e.a(model.status)) {
                HHNetApplicationConfig.notifyError(model.status, model.error_msg);
                return Response.error(new VolleyError("", null));
            } else {
                return Response.error(new VolleyError(model.error_msg, null));
            }
        } catch (UnsupportedEncodingException e) {
            Logger.e(e.toString());
            return Response.error(new VolleyError(e));
        } catch (JsonSyntaxException e) {
            Logger.e(e.toString());
            return Response.error(new ParseError(e));
        } catch (Exception e) {
            Logger.e(e.toString());
            return Response.error(new VolleyError(e));
        } finally {
            this.mConfig = null;
        }
    }
}
