// Stand-in for PictureSelector 2.x (com.luck.picture.lib), which this build does not take from a registry:
// a plain picker that opens the system image picker and hands back the picked images as LocalMedia.
package com.luck.picture.lib.engine;

/**
 * The image loader handed to the picker. The system picker draws its own thumbnails, so this stand-in
 * asks nothing of it.
 */
public interface ImageEngine {
}
