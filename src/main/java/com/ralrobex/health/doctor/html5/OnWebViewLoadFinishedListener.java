/*
 * Callback that DoctorWebView fires each time a page finishes loading.
 */
package com.ralrobex.health.doctor.html5;

public interface OnWebViewLoadFinishedListener {
    void onFinished();
}
