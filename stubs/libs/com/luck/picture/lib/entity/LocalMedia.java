// Stand-in for PictureSelector 2.x (com.luck.picture.lib), which this build does not take from a registry:
// a plain picker that opens the system image picker and hands back the picked images as LocalMedia.
package com.luck.picture.lib.entity;

/** One picked image. */
public class LocalMedia {

    private final String path;
    private final String androidQToPath;

    public LocalMedia(String path, String androidQToPath) {
        this.path = path;
        this.androidQToPath = androidQToPath;
    }

    /** The image's file path where the system tells it, else its content URI. */
    public String getPath() {
        return path;
    }

    /** A copy of the image in the app's own cache, readable without storage permission (Android 10+). */
    public String getAndroidQToPath() {
        return androidQToPath;
    }
}
