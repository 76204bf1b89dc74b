/*
 * An edit text that reads an optional font-style code from its XML attributes and, if one is
 * given, sets a Roboto typeface loaded from the app's assets. The code is looked up in a static
 * table of asset file names.
 */
package com.ralrobex.health.doctor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.appcompat.widget.AppCompatEditText;

import com.ralrobex.health.doctor.R;

public class FontEditText extends AppCompatEditText {

    /**
     * These codes are the keys of fontArr; the attribute value must use the same numbers.
     */
    private final static int bold = 1;          //粗体
    private final static int medium = 2;        //中黑
    private final static int regluar = 3;       //常规
    private final static int black = 4;         //变黑
    private final static int boldCondensed = 5; //粗体窄块
    private final static int condensed = 6;     //窄块
    private final static int thin = 7;          //细体
    private final static int light = 8;         //轻量级


    /**
     * -1 means no style attribute was given, so the default typeface is kept.
     */
    private int fontStyle = -1;

    /**
     * Shared by all instances; file names are paths inside the assets folder.
     */
    private static SparseArray<String> fontArr = new SparseArray<String>();

    static {
        fontArr.put(bold, "Roboto-Bold.ttf");
        fontArr.put(medium, "Roboto-Medium.ttf");
        fontArr.put(regluar, "roboto_regular.ttf");
        fontArr.put(black, "Roboto-Black.ttf");
        fontArr.put(boldCondensed, "Roboto-BoldCondensed.ttf");
        fontArr.put(condensed, "Roboto-Condensed.ttf");
        fontArr.put(thin, "Roboto-Thin.ttf");
        fontArr.put(light, "Roboto-Light.ttf");
    }

    /**
     * Passing null attrs means init finds no attribute and fontStyle stays -1.
     */
    public FontEditText(Context context) {
        this(context, null);
    }

    public FontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        initFontStyle();
    }

    public FontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        initFontStyle();
    }

    private void initFontStyle() {
        if (fontStyle != -1) {
            // A new Typeface is read from assets for each view built with a style.
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontArr.get(fontStyle)));
        }
    }

    private void init(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontEditText);
        // Index 0 is the first entry of the FontEditText styleable; -1 when it is absent.
        fontStyle = a.getInteger(0, -1);
        a.recycle();
    }
}
