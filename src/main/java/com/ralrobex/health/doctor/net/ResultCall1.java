package com.ralrobex.health.doctor.net;

public interface ResultCall1 extends ResultCall {


    /**
     * Only doMainRequest calls this, once, before the request is sent.
     */
    void onStartRequest(RequestData requestData);
}
