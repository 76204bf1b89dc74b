/*
 * Creates a single instance on first use and hands it to the picture picker, which calls loadImage
 * to show each picture with Glide.
 */
package com.ralrobex.health.doctor.impl;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * The picture picker's image loader: pictures are loaded with Glide.
 */
public class PictureSelectionEngine implements ImageEngine {

    private static PictureSelectionEngine instance;

    private PictureSelectionEngine() {
    }

    public static synchronized PictureSelectionEngine getInstance() {
        if (instance == null) {
            instance = new PictureSelectionEngine();
        }
        return instance;
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the load to that context's lifecycle, so pending loads stop
        // when the screen is destroyed.
        Glide.with(context).load(url).into(imageView);
    }
}
