// Stand-in for PictureSelector 2.x (com.luck.picture.lib), which this build does not take from a registry:
// a plain picker that opens the system image picker and hands back the picked images as LocalMedia.
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** Request code the callers use for the picker. */
    public static final int CHOOSE_REQUEST = 188;
    /** Pick one image. */
    public static final int SINGLE = 1;

    private PictureConfig() {
    }
}
