/*
 * A text view that sets its typeface from a font chosen by an XML attribute and can draw a
 * dropdown arrow at its right edge. The two- and three-argument constructors read the attributes
 * in init, then load the typeface and icon in initFontStyle. The one-argument constructor skips
 * both steps, so it keeps the default font and never draws the icon. onDraw lets the normal text
 * render first and then paints the icon over it.
 */
package com.ralrobex.health.doctor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralrobex.health.doctor.R;

public class FontTextview extends AppCompatTextView {

    /**
     * Codes stored in the font attribute; each is a key into fontArr.
     */
    private static final int bold = 0x01;
    private static final int medium = 0x02;
    private static final int regluar = 0x03;

    private static final int black = 0x04;
    private static final int boldCondensed = 0x05;
    private static final int condensed = 0x06;
    private static final int thin = 0x07;
    private static final int light = 0x08;

    /**
     * Read from attribute index 1 and false when absent; the icon is drawn only when this is true.
     */
    boolean isShowIcon;

    /**
     * Shared by all instances and filled once by the static block; maps a style code to an asset
     * file name.
     */
    private static SparseArray<String> fontArr = new SparseArray<>();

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
     * font id
     */
    private int fontStyle = -1;

    /**
     * Null until initFontStyle decodes it, and stays null on the one-argument constructor path,
     * which turns off icon drawing.
     */
    private Bitmap mIconBitmap;

    public FontTextview(Context context) {
        super(context);
    }

    public FontTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init must run first because it sets the fontStyle value that initFontStyle checks.
        init(context, attrs);
        initFontStyle();
    }

    public FontTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        initFontStyle();
    }

    private void initFontStyle() {
        try {
            // A value of -1 means the attribute was not set, so the inherited typeface is kept.
            if (fontStyle != -1) {
                setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                        fontArr.get(fontStyle)));
            }
            // 获取Bitmap
            mIconBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_select_up);
        } catch (Exception e) {
        }
    }

    private void init(Context context, AttributeSet attrs) {
        final TypedArray typedArray = context
                .obtainStyledAttributes(attrs, R.styleable.FontTextview);
        // Attributes are read by position in the styleable array, so indices 0 and 1 depend on the
        // order declared there.
        fontStyle = typedArray.getInteger(0, -1);
        isShowIcon = typedArray.getBoolean(1, false);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Requiring a height over 20 keeps the bitmap height getHeight() - 20 positive, since
        // createBitmap rejects zero or negative sizes. For example, a 100px-tall view with a 24x24
        // icon gets a 44x80 white bitmap, with the icon drawn at x 0, y 28 (40 - 12). That bitmap
        // is placed at x = width - 46, y = (100 - 80) / 2 = 10.
        if (mIconBitmap != null && isShowIcon && getHeight() > 20) {
            int contentWid = getWidth();

            // 下拉框绘制
            Bitmap iconRect = Bitmap
                    .createBitmap(mIconBitmap.getWidth() + 20,
                            getHeight() - 20,
                            Bitmap.Config.ARGB_8888);
            Canvas iconBack = new Canvas(iconRect);
            iconBack.drawColor(Color.WHITE);
            Paint paint = new Paint();
            iconBack.drawBitmap(mIconBitmap, 0, iconRect.getHeight() / 2 - mIconBitmap.getHeight()
                    / 2, paint);

            // 图标靠右、垂直居中
            canvas.drawBitmap(iconRect, contentWid - iconRect.getWidth() - 2, (getMeasuredHeight()
                    - iconRect.getHeight()) / 2, null);
        }
    }
}
