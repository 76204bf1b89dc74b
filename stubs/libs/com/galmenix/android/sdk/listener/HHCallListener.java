// Stand-in for the HH video-doctor SDK (com.galmenix.android.sdk.listener.HHCallListener): the stages of a
// video call with a doctor.
package com.galmenix.android.sdk.listener;

public interface HHCallListener {
    void onStart(String orderId);

    void onCalling();

    void onInTheCall();

    void onFinish();

    void onCallSuccess();

    void onFail(int code);

    void onCancel();

    void onLineUpTimeout();

    void onLineUp();
}
