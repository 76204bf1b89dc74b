/*
 * Glide transformation that crops bitmaps to a centred circle with Glide's own circleCrop, drawing
 * from the bitmap pool, and identifies itself to the caches by a constant ID.
 */
package com.ralrobex.health.doctor.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Cuts the largest centred circle out of the image (round avatars).
 */
public class GlideCircleTransform extends BitmapTransformation {

    private static final String ID = "com.ralrobex.health.doctor.utils.glide.GlideCircleTransform";

    public GlideCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Every instance produces the same output, so any two are equal and Glide can reuse one
        // cached result for all of them.
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk cache key holds only the ID, because there is no per-instance setting.
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }
}
