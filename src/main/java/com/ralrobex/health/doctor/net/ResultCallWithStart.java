/*
 * A ResultCall that is also told when a request starts.
 */
package com.ralrobex.health.doctor.net;

public interface ResultCallWithStart extends ResultCall {


    void onStartRequest(RequestData requestData);
}
