package com.ralrobex.health.doctor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralrobex.health.doctor.R;

/**
 * Text that shows its first lines (3 unless the layout's max_collapsed_lines says otherwise)
 * ending in an ellipsis; a tap shows all of it, another tap folds it again. New text starts
 * folded.
 */
public class ExpandableTextView extends AppCompatTextView {

    private int mMaxCollapsedLines = 3;
    private boolean mExpanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        mMaxCollapsedLines = a.getInt(R.styleable.ExpandableTextView_max_collapsed_lines, 3);
        a.recycle();
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(mMaxCollapsedLines);
        setOnClickListener(v -> {
            mExpanded = !mExpanded;
            setMaxLines(mExpanded ? Integer.MAX_VALUE : mMaxCollapsedLines);
        });
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Also runs from TextView's constructor, before the fields above are set.
        if (mExpanded) {
            mExpanded = false;
            setMaxLines(mMaxCollapsedLines);
        }
    }
}
