/*
 * A vertical layout that shows a text child cut to a set number of lines and expands or collapses
 * it with a height animation when the text or the icon child is tapped. onMeasure measures the
 * text twice, once unlimited and once at the line limit, to get the expanded and collapsed
 * heights. The click handler then animates the text's layout height between those two values. When
 * the animation ends, the line limit and the collapsed flag are flipped. setText and
 * setmMaxCollapsedLines clear the measured state and the animators so the next layout pass
 * measures again.
 */
package com.ralrobex.health.doctor.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.health.doctor.R;

/**
 * 带图标展开文本
 */
public class ExpandableImagVerticalTextView extends LinearLayout implements View.OnClickListener {

    private TextView mTv;
    private ImageView mButton; // Button to expand/collapse
    /**
     * Once true, onMeasure stops recomputing heights so it can't undo the height the animator
     * writes; set on the first real toggle, cleared by setText and setmMaxCollapsedLines.
     */
    private boolean hasInit = false;
    /**
     * True from animation start to end; blocks further clicks and makes onInterceptTouchEvent
     * swallow touches.
     */
    private boolean mAnimating;
    private boolean mCollapsed = true; // Show short version as default.
    private int mMaxCollapsedLines= 3;


    /**
     * Only updated when the text has more lines than the limit; otherwise it keeps its previous
     * value (0 at first).
     */
    private int mCollapsedHeight;
    private int mExpandHeight;

    private int mTextMoreColor;
    private int mAnimationDuration = 200;


    /**
     * Built lazily by initAnimation with the heights known at that moment; set back to null
     * whenever those heights must be measured again.
     */
    private ValueAnimator open;
    private ValueAnimator close;

    private Drawable mExpandDrawable;//展开的图片
    private Drawable mCollapseDrawable;//收齐的图片
    private Drawable upArrow,downArrow;

    public ExpandableImagVerticalTextView(Context context) {
        this(context, null);
    }

    public ExpandableImagVerticalTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableImagVerticalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    @Override
    public void setOrientation(int orientation) {
        if (orientation == LinearLayout.HORIZONTAL) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    @Override
    public void onClick(View view) {
        // Text that already fits needs no toggle, and hasInit stays false so later measures still
        // track the text.
        if (mTv.getLineCount() <= mMaxCollapsedLines) {
            return;
        }

        // Set before any animation so measure passes during the animation return early instead of
        // resetting height to WRAP_CONTENT.
        hasInit = true;

        if (mAnimating) {
            return;
        }

        initAnimation();
        mButton.setRotation(mCollapsed?180:0);

        // mCollapsed still holds the state before this tap; endListener flips it only when the
        // animation finishes.
        if (mCollapsed) {
            open.start();
        } else {
            close.start();
        }
    }

    /**
     * Both animators share one end listener and one update listener, so their state changes go
     * through the same code.
     */
    private void initAnimation(){
        if (open==null) {
            open = ValueAnimator.ofInt(mCollapsedHeight, mExpandHeight);
            close = ValueAnimator.ofInt(mExpandHeight, mCollapsedHeight);

            open.setDuration(mAnimationDuration);
            close.setDuration(mAnimationDuration);

            open.setInterpolator(new DecelerateInterpolator());
            close.setInterpolator(new DecelerateInterpolator());

            open.addListener(endListener);
            close.addListener(endListener);

            open.addUpdateListener(updateListener);
            close.addUpdateListener(updateListener);
        }
    }

    /**
     * 动画进行时拦截触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true while animating routes touches to this layout instead of the children, so
        // taps can't start a second animation.
        return mAnimating;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (hasInit) {
            return;
        }
        // 获取到展开时的高度
        mTv.setMaxLines(Integer.MAX_VALUE);
        mTv.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        measureChild(mTv, widthMeasureSpec, heightMeasureSpec);
        mExpandHeight = mTv.getMeasuredHeight();


        // 判断是否超过最多显示line,设置折叠时候的高度
        if (mTv.getLineCount() <= mMaxCollapsedLines) {
            mButton.setVisibility(View.GONE);
        } else {
            mButton.setVisibility(View.VISIBLE);
            mTv.setMaxLines(mMaxCollapsedLines);
            measureChild(mTv, widthMeasureSpec, heightMeasureSpec);
            mCollapsedHeight = mTv.getMeasuredHeight();
        }

        if (mButton != null) {
            showAndHide();
        }

        // Reapply the limit for the current state and measure again so this layout's own size
        // matches the visible text, e.g. 3 lines while collapsed.
        mTv.setMaxLines(mCollapsed ? mMaxCollapsedLines : Integer.MAX_VALUE);
        measureChild(mTv, widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    // 初始化view数据
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        int sdkInt = android.os.Build.VERSION.SDK_INT;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);

        // Reads the styleable entries by position; defaults are 3 lines and the color_2 resource.
        mMaxCollapsedLines = a.getInt(4, 3);
        mTextMoreColor = a.getColor(5,getResources().getColor(R.color.color_2));

        a.recycle();
        setOrientation(VERTICAL);
    }

    private void findViews() {
        // Requires the TextView as the first child and the ImageView as the second; any other
        // order fails the casts.
        mTv = ((TextView) getChildAt(0));
        mButton = (ImageView) getChildAt(1);
        showAndHide();
        mButton.setOnClickListener(this);
        mTv.setOnClickListener(this);
    }

    /**
     * Needs the children found in onFinishInflate; resetting hasInit and the animators forces new
     * heights for the new text.
     */
    public void setText(CharSequence text) {
        mTv.setText(text);
        hasInit = false;
        open = null;
        close = null;
        requestLayout();
    }

    public CharSequence getText() {
        if (mTv == null) {
            return "";
        }
        return mTv.getText();
    }

    private Animator.AnimatorListener endListener=new Animator.AnimatorListener() {
        @Override
        public void onAnimationEnd(Animator animation) {
            mAnimating = false;
            if (mCollapsed) {
                mTv.setMaxLines(Integer.MAX_VALUE);
            }else {
                mTv.setMaxLines(mMaxCollapsedLines);
            }
            mCollapsed = !mCollapsed;
        }
        @Override
        public void onAnimationStart(Animator animation) {
            mAnimating = true;

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }};

    private ValueAnimator.AnimatorUpdateListener updateListener=new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The int is a pixel height between the collapsed and expanded heights;
            // setLayoutParams triggers a relayout each frame.
            int value = (Integer) animation.getAnimatedValue();
            LayoutParams layoutParams = (LayoutParams) mTv.getLayoutParams();
            layoutParams.height = value;
            mTv.setLayoutParams(layoutParams);
        }
    };

    public int getmMaxCollapsedLines() {
        return mMaxCollapsedLines;
    }

    public void setmMaxCollapsedLines(int mMaxCollapsedLines) {
        this.mMaxCollapsedLines = mMaxCollapsedLines;
        hasInit = false;
        open = null;
        close = null;
        requestLayout();
    }

    public void setmExpandDrawable(Drawable mExpandDrawable) {
        this.mExpandDrawable = mExpandDrawable;
        if (mButton != null) {
            showAndHide();
        }
    }

    public void setmCollapseDrawable(Drawable mCollapseDrawable) {
        this.mCollapseDrawable = mCollapseDrawable;
        if (mButton != null) {
            showAndHide();
        }
    }

    private void showAndHide() {
        // 0 degrees while collapsed, 180 while expanded.
        mButton.setRotation(mCollapsed?0:180);
    }
}
