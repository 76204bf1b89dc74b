// Stand-in for the app's modified CityPicker fork (com.zaaach.citypicker), which no registry serves:
// written from its callers (an A–Z index of diseases: SortVideoActivity and the tag pickers).
package com.zaaach.citypicker.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaaach.citypicker.model.SortBean;

import java.util.List;

/** A letter bar above the first row of each section, and the current section pinned at the top. */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {

    private final List<SortBean> data;
    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int sectionHeight;
    private final int textLeft;
    private String currentSection = "";

    public SectionItemDecoration(Context context, List<SortBean> data) {
        this.data = data;
        float density = context.getResources().getDisplayMetrics().density;
        sectionHeight = (int) (28 * density);
        textLeft = (int) (16 * density);
        bgPaint.setColor(0xFFF4F4F4);
        textPaint.setColor(0xFF666666);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** Section of the row at the top of the list. */
    public String getCurrentSection() {
        return currentSection;
    }

    private String section(int position) {
        return position >= 0 && position < data.size() ? data.get(position).setPinyin() : null;
    }

    private boolean startsSection(int position) {
        String section = section(position);
        return section != null && (position == 0 || !section.equals(section(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, startsSection(position) ? sectionHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsSection(position)) {
                drawBar(c, parent, child.getTop() - sectionHeight, section(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        View first = parent.getChildAt(0);
        String section = first == null ? null : section(parent.getChildAdapterPosition(first));
        if (section != null) {
            currentSection = section;
            drawBar(c, parent, parent.getPaddingTop(), section);
        }
    }

    private void drawBar(Canvas c, RecyclerView parent, int top, String text) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + sectionHeight, bgPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        c.drawText(text, parent.getPaddingLeft() + textLeft, top + sectionHeight / 2f - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
