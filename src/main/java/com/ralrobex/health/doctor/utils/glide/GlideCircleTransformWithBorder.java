/*
 * Glide transformation that circle-crops a bitmap, then strokes a ring just inside its edge. The
 * constructor converts the width from dp to pixels once and sets up the paint. transform draws
 * onto the crop or a mutable copy, and the dp width and colour together form the cache identity.
 */
package com.ralrobex.health.doctor.utils.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * A circle crop with a ring drawn on its edge. borderWidth is in dp, borderColor an ARGB color.
 */
public class GlideCircleTransformWithBorder extends BitmapTransformation {

    private static final String ID = "com.ralrobex.health.doctor.utils.glide.GlideCircleTransformWithBorder";

    private final int borderWidthDp;
    private final int borderColor;
    private final Paint borderPaint;

    public GlideCircleTransformWithBorder(int borderWidth, int borderColor) {
        this.borderWidthDp = borderWidth;
        this.borderColor = borderColor;
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        // Uses the system display density, so 2 dp on a density-3 screen is a 6 px stroke.
        borderPaint.setStrokeWidth(Resources.getSystem().getDisplayMetrics().density * borderWidth);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        // No ring is drawn for a width of 0 or less, so the crop is returned without copying.
        if (borderWidthDp <= 0) {
            return circle;
        }
        // Drawing needs a mutable bitmap, so an immutable crop is copied first.
        Bitmap result = circle.isMutable() ? circle : circle.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        float stroke = borderPaint.getStrokeWidth();
        // A stroke is centred on its path, so the radius is pulled in by half the stroke. A 120 px
        // crop with a 6 px stroke gets radius 57, and the ring's outer edge lands on 60.
        float radius = Math.min(result.getWidth(), result.getHeight()) / 2f - stroke / 2f;
        canvas.drawCircle(result.getWidth() / 2f, result.getHeight() / 2f, radius, borderPaint);
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideCircleTransformWithBorder)) {
            return false;
        }
        GlideCircleTransformWithBorder other = (GlideCircleTransformWithBorder) o;
        return other.borderWidthDp == borderWidthDp && other.borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + borderWidthDp * 1000 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        // Eight bytes, width then colour, so each combination gets its own disk cache key.
        messageDigest.update(ByteBuffer.allocate(8).putInt(borderWidthDp).putInt(borderColor).array());
    }
}
