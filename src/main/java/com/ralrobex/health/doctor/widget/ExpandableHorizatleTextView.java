package com.ralrobex.health.doctor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.health.doctor.utils.Utils;

/**
 * One line of text with a "展开" link beside it when the text is longer than the line; the link
 * shows the whole text and becomes "收起", which folds it back.
 */
public class ExpandableHorizatleTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 1;

    private final TextView mTextView;
    private final TextView mToggle;
    private boolean mExpanded;

    public ExpandableHorizatleTextView(Context context) {
        this(context, null);
    }

    public ExpandableHorizatleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setTextColor(0xFF333333);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextView.setMaxLines(COLLAPSED_LINES);
        addView(mTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mToggle = new TextView(context);
        mToggle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mToggle.setTextColor(0xFF3A7CFF);
        mToggle.setText("展开");
        mToggle.setGravity(Gravity.BOTTOM);
        int pad = Utils.dp2px(8);
        mToggle.setPadding(pad, 0, 0, 0);
        mToggle.setOnClickListener(v -> {
            mExpanded = !mExpanded;
            mToggle.setText(mExpanded ? "收起" : "展开");
            requestLayout();
        });
        addView(mToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
        mExpanded = false;
        mToggle.setText("展开");
        requestLayout();
    }

    public CharSequence getText() {
        return mTextView.getText();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // First measure with all lines (and room kept for the link) to learn whether the text
        // overflows the folded size; then measure again as it will be shown.
        mToggle.setVisibility(VISIBLE);
        setTextMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        boolean overflows = mTextView.getLineCount() > COLLAPSED_LINES;
        mToggle.setVisibility(overflows ? VISIBLE : GONE);
        setTextMaxLines(mExpanded || !overflows ? Integer.MAX_VALUE : COLLAPSED_LINES);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void setTextMaxLines(int maxLines) {
        if (mTextView.getMaxLines() != maxLines) {
            mTextView.setMaxLines(maxLines);
        }
    }
}
