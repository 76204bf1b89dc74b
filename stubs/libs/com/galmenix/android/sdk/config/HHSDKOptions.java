// Stand-in for the HH video-doctor SDK (com.galmenix.android.sdk.config.HHSDKOptions): the options the SDK
// is started with (product id, debug logging, test servers).
package com.galmenix.android.sdk.config;

public class HHSDKOptions {
    public final String pid;
    public boolean isDebug;
    public boolean dev;

    public HHSDKOptions(String pid) {
        this.pid = pid;
    }
}
