/*
 * A FrameLayout that lays a centred ProgressBar and a full-size white message page (icon over
 * text) over the children inflated from the layout. Every public show method goes through
 * show(int), which records the status and walks all children. The loading bar is visible only
 * while loading, and the message page only for error or empty. Every other child is visible only
 * in the content state. The two status views are added in the constructor, so inflated children
 * land above them until onFinishInflate reorders them.
 */
package com.galmenix.android.sdk.medicine.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Frame that switches between its content (the children given in the layout) and a loading,
 * error or empty page drawn over it. showError's listener runs when the error page is tapped.
 */
public class HHStatusLayout extends FrameLayout {

    /**
     * Status codes held in mStatus. Only show(int) assigns it, and only isLoading reads it.
     */
    private static final int STATUS_CONTENT = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_ERROR = 2;
    private static final int STATUS_EMPTY = 3;

    private final ProgressBar mLoadingView;
    private final LinearLayout mMessageView;
    private final ImageView mMessageIcon;
    private final TextView mMessageText;
    /**
     * Starts as content although show has not run yet: the status views begin GONE, and inflated
     * children keep their own visibility.
     */
    private int mStatus = STATUS_CONTENT;

    public HHStatusLayout(Context context) {
        this(context, null);
    }

    public HHStatusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HHStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLoadingView = new ProgressBar(context);
        mLoadingView.setVisibility(GONE);
        // Wrap-sized and centred, so the bar sits in the middle of the frame instead of stretching
        // over it.
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mMessageView = new LinearLayout(context);
        mMessageView.setOrientation(LinearLayout.VERTICAL);
        mMessageView.setGravity(Gravity.CENTER);
        // Opaque white, so the error or empty page covers the whole frame area whatever lies
        // behind it.
        mMessageView.setBackgroundColor(0xFFFFFFFF);
        mMessageView.setVisibility(GONE);
        mMessageIcon = new ImageView(context);
        mMessageView.addView(mMessageIcon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mMessageText = new TextView(context);
        mMessageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mMessageText.setTextColor(0xFF666666);
        mMessageText.setGravity(Gravity.CENTER);
        mMessageView.addView(mMessageText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Match-parent in both directions, so the page and its click listener cover the entire
        // frame.
        addView(mMessageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout's children were added after the status pages; the pages go back on top.
        bringChildToFront(mLoadingView);
        bringChildToFront(mMessageView);
    }

    public boolean isLoading() {
        return mStatus == STATUS_LOADING;
    }

    public void showContent() {
        show(STATUS_CONTENT);
    }

    public void showLoading() {
        show(STATUS_LOADING);
    }

    public void showError(int iconRes, String message, OnClickListener retryListener) {
        setMessage(iconRes, message);
        // A null retryListener is accepted; a tap on the error page then does nothing beyond the
        // page taking it.
        mMessageView.setOnClickListener(retryListener);
        show(STATUS_ERROR);
    }

    public void showEmpty(int iconRes, String message) {
        setMessage(iconRes, message);
        // Clears any retry listener left by an earlier showError. Marking the page clickable keeps
        // taps on the empty page from reaching the views under it.
        mMessageView.setOnClickListener(null);
        mMessageView.setClickable(true);
        show(STATUS_EMPTY);
    }

    private void setMessage(int iconRes, String message) {
        mMessageIcon.setImageResource(iconRes);
        mMessageText.setText(message);
    }

    private void show(int status) {
        mStatus = status;
        // Walks every child, not only the two known ones, so any number of content children follow
        // the state. Example: showLoading with one WebView child gives bar VISIBLE, message page
        // GONE, WebView INVISIBLE.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mLoadingView) {
                child.setVisibility(status == STATUS_LOADING ? VISIBLE : GONE);
            } else if (child == mMessageView) {
                child.setVisibility(status == STATUS_ERROR || status == STATUS_EMPTY ? VISIBLE : GONE);
            } else {
                // INVISIBLE keeps the content laid out, so a WebView behind the page keeps loading.
                child.setVisibility(status == STATUS_CONTENT ? VISIBLE : INVISIBLE);
            }
        }
    }
}
