// Stand-in for the app's modified CityPicker fork (com.zaaach.citypicker), which no registry serves:
// written from its callers (an A–Z index of diseases: SortVideoActivity and the tag pickers).
package com.zaaach.citypicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A vertical bar of section letters; touching a letter shows it in the overlay and reports it. */
public class SideIndexBar extends View {

    public interface OnIndexTouchedChangedListener {
        void onIndexChanged(String index, int position);
    }

    private static final List<String> DEFAULT_INDEX = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");

    private final List<String> sections = new ArrayList<>(DEFAULT_INDEX);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int navigationBarHeight;
    private int currentIndex = -1;
    private TextView overlayTextView;
    private OnIndexTouchedChangedListener listener;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Room at the bottom the bar leaves free for the system navigation bar. */
    public void setNavigationBarHeight(int height) {
        this.navigationBarHeight = height;
        invalidate();
    }

    public SideIndexBar setOverlayTextView(TextView overlay) {
        this.overlayTextView = overlay;
        return this;
    }

    public void setOnIndexChangedListener(OnIndexTouchedChangedListener listener) {
        this.listener = listener;
    }

    /** Whether the letter is one the bar can show. */
    public boolean defaultContains(String section) {
        return DEFAULT_INDEX.contains(section);
    }

    /** Shows just these sections. */
    public void updateSections(List<String> newSections) {
        sections.clear();
        for (String section : DEFAULT_INDEX) {
            if (newSections.contains(section)) {
                sections.add(section);
            }
        }
        currentIndex = -1;
        invalidate();
    }

    /** Marks the section the list is showing. */
    public void updateSection(String section) {
        currentIndex = sections.indexOf(section);
        invalidate();
    }

    private float itemHeight() {
        return sections.isEmpty() ? 0 : (getHeight() - navigationBarHeight) / (float) sections.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < sections.size(); i++) {
            paint.setColor(i == currentIndex ? 0xFF0084FF : 0xFF666666);
            float centerY = itemHeight * i + itemHeight / 2;
            canvas.drawText(sections.get(i), getWidth() / 2f, centerY - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = itemHeight();
        if (itemHeight <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = Math.max(0, Math.min(sections.size() - 1, (int) (event.getY() / itemHeight)));
                if (index != currentIndex) {
                    currentIndex = index;
                    String section = sections.get(index);
                    if (overlayTextView != null) {
                        overlayTextView.setVisibility(VISIBLE);
                        overlayTextView.setText(section);
                    }
                    if (listener != null) {
                        listener.onIndexChanged(section, index);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (overlayTextView != null) {
                    overlayTextView.setVisibility(GONE);
                }
                return true;
            default:
                return true;
        }
    }
}
