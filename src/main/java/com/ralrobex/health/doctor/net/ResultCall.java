/*
 * Callbacks that receive a request's success, failure or exception, each with its Api.
 */
package com.ralrobex.health.doctor.net;

public interface ResultCall {

    void onRequestSuccess(Api api, Response response);

    void onRequestFail(Api api, Response response);

    void onRequestException(Api api, RequestException.NormalException exception);
}
