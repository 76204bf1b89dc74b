// Stand-in for the HH video-doctor SDK (com.galmenix.android.sdk.listener.HHLoginListener): the outcome of a
// login with a user token.
package com.galmenix.android.sdk.listener;

public interface HHLoginListener {
    void onSuccess();

    void onError(String message);
}
