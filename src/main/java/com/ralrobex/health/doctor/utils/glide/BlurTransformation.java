/*
 * Glide transformation that scales a bitmap down, runs three horizontal-then-vertical box-blur
 * passes over its pixel array and scales the result back to the source size. transform picks the
 * shrink factor and the per-pass radius. boxBlur handles one direction, using index and clamp to
 * address pixels. equals, hashCode and updateDiskCacheKey tie cached results to the radius.
 */
package com.ralrobex.health.doctor.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Blurs the image. Large radii are reached by shrinking the image first (one step per 25 px of
 * radius) and box-blurring the small copy three times, which approximates a Gaussian blur.
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "com.ralrobex.health.doctor.utils.glide.BlurTransformation";
    private static final int MAX_RADIUS = 25;

    private final int radius;

    public BlurTransformation(Context context, int radius) {
        // Radii below 1 become 1, so the sampling factor and the window size below are never zero.
        this.radius = Math.max(1, radius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Ceiling of radius / 25. Radius 25 keeps sampling at 1 and radius 26 gives 2. Radius 60
        // gives (60 + 24) / 25 = 3, so each pass uses radius 60 / 3 = 20 on a copy a third the
        // size.
        int sampling = Math.max(1, (radius + MAX_RADIUS - 1) / MAX_RADIUS);
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        int r = Math.max(1, Math.min(MAX_RADIUS, radius / sampling));

        Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, r, true);
            boxBlur(buffer, pixels, width, height, r, false);
        }
        Bitmap blurred = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        // createScaledBitmap can return the source itself when the size is unchanged, as at
        // sampling 1; recycling it then would destroy Glide's input.
        if (small != toTransform) {
            small.recycle();
        }
        return Bitmap.createScaledBitmap(blurred, toTransform.getWidth(), toTransform.getHeight(), true);
    }

    /**
     * One running-sum box blur along rows (horizontal) or columns, from src into dst.
     */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            // The sums start as the window centred on position 0; positions before the start read
            // the first pixel because clamp pins them.
            long a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                int p = src[index(line, clamp(i, length), width, horizontal)];
                // The unsigned shift keeps alpha in 0..255; a signed shift would make opaque
                // pixels negative.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                dst[index(line, i, width, horizontal)] = (int) ((a / window) << 24 | (red / window) << 16
                        | (green / window) << 8 | (blue / window));
                // Slides the window one step: it drops the pixel leaving at i - r and adds the one
                // entering at i + r + 1, both clamped to the line's ends, so each output costs the
                // same work whatever r is.
                int out = src[index(line, clamp(i - r, length), width, horizontal)];
                int in = src[index(line, clamp(i + r + 1, length), width, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                green += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                blue += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // width is the row stride in both directions; a vertical pass walks column line down its
        // rows.
        return horizontal ? line * width + i : i * width + line;
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        // The radius goes in as four bytes, so different radii never share a disk cache entry.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
