/*
 * Single-method callback that hands over a Bitmap once a load finishes.
 */
package com.ralrobex.health.doctor.interfaces;

import android.graphics.Bitmap;

public interface OnLoadFinishListener {
    void onLoadFinish(Bitmap bmp);
}
