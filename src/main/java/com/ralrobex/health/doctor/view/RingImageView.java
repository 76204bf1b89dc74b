/*
 * An image view that switches between a collected icon and an uncollected icon. It always starts
 * on the built-in uncollected icon with 10px padding. The two setters only change which resources
 * later collect and unCollect calls use.
 */
package com.ralrobex.health.doctor.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralrobex.health.doctor.R;

public class RingImageView extends AppCompatImageView {

    private int nav_yishoucang = R.mipmap.icon_collected_new;
    private int nav_weishoucanghei = R.mipmap.nav_weishoucanghei;

    public RingImageView(Context context) {
        this(context, null);
    }

    public RingImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setParams(context);
    }

    private void setParams(Context context) {

        // Padding is in raw pixels, and because it is set after the super constructor, it replaces
        // any padding given in XML.
        setPadding(10, 10, 10, 10);

        setImageResource(R.mipmap.nav_weishoucanghei);

    }

    public void collect() {
        setImageResource(nav_yishoucang);
    }

    public void unCollect() {
        setImageResource(nav_weishoucanghei);
    }

    public void setNav_yishoucang(int nav_yishoucang) {
        this.nav_yishoucang = nav_yishoucang;
    }

    public void setNav_weishoucanghei(int nav_weishoucanghei) {
        this.nav_weishoucanghei = nav_weishoucanghei;
    }
}
