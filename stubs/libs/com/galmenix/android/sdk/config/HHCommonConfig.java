// Stand-in for the HH video-doctor SDK (com.galmenix.android.sdk.config.HHCommonConfig): whether the SDK
// talks to HH's test servers (HHSDKOptions.dev at init).
package com.galmenix.android.sdk.config;

public class HHCommonConfig {
    private static volatile boolean inTest;

    public static void setInTest(boolean test) {
        inTest = test;
    }

    public static boolean isInTest() {
        return inTest;
    }
}
