/*
 * Hides TabLayout's own selection line and draws an AnimatedIndicatorInterface after the children
 * in dispatchDraw. Every placement goes through moveBetween. It reads the left and right edges of
 * two tab views in the tab strip and passes them, with a play time, to the indicator. Three
 * sources drive it: ViewPager scroll callbacks, a ValueAnimator started when a tab is chosen with
 * no paged adapter, and showAt for a resting state. onLayout checks mPagerScrollState and the
 * animator so that a resting reset never cuts into a motion. The indicator colour and height are
 * kept here and passed to each indicator that is set.
 */
package com.ralrobex.health.doctor.view.dachshundtablayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.ralrobex.health.doctor.utils.Utils;

/**
 * TabLayout whose selection indicator is drawn by an AnimatedIndicatorInterface (a
 * DachshundIndicator unless another is set) instead of the built-in line. With a ViewPager the
 * indicator follows the swipe; without one it animates from the old tab to the tapped one.
 */
public class DachshundTabLayout extends TabLayout implements ViewPager.OnPageChangeListener {

    /**
     * Indicator height used when none is set, converted to pixels in the constructor.
     */
    private static final int DEFAULT_HEIGHT_DP = 6;

    // No initializers: TabLayout's constructor already calls the setters below, and an
    // initializer would overwrite what they stored.
    private int mIndicatorColor;
    /**
     * Band height in pixels, measured up from the bottom of the tab strip.
     */
    private int mIndicatorHeight;
    private AnimatedIndicatorInterface mAnimatedIndicator;
    /**
     * The indicator's coordinates are relative to this strip, which holds the tab views.
     */
    private LinearLayout mTabStrip;
    private ViewPager mViewPager;
    /**
     * Last pager scroll state; it stays SCROLL_STATE_IDLE (0) when there is no pager.
     */
    private int mPagerScrollState;
    /**
     * Start tab of the next tap animation.
     */
    private int mCurrentPosition;
    private ValueAnimator mTabAnimator;

    public DachshundTabLayout(Context context) {
        this(context, null);
    }

    public DachshundTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DachshundTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTabStrip = (LinearLayout) super.getChildAt(0);
        // Only values that TabLayout's constructor has already set through the overrides survive
        // here. Otherwise the fallbacks are 6dp and the theme's colorAccent, or white.
        if (mIndicatorHeight <= 0) {
            mIndicatorHeight = Utils.dp2px(DEFAULT_HEIGHT_DP);
        }
        if (mIndicatorColor == 0) {
            TypedValue value = new TypedValue();
            mIndicatorColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                    ? value.data : Color.WHITE;
        }
        // The built-in line is hidden; dispatchDraw draws the animated indicator instead.
        super.setSelectedTabIndicatorHeight(0);
        // The calls go to super so that the overrides do not store 0 and transparent as the
        // indicator's own values.
        super.setSelectedTabIndicatorColor(Color.TRANSPARENT);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                onTabChosen(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
        // This comes last, because setAnimatedIndicator calls showAt, which needs mTabStrip and
        // the final height.
        setAnimatedIndicator(new DachshundIndicator(this));
    }

    /**
     * With no selection the position is -1. getChildAt(-1) is null, so showAt places nothing.
     */
    public void setAnimatedIndicator(AnimatedIndicatorInterface animatedIndicator) {
        mAnimatedIndicator = animatedIndicator;
        animatedIndicator.setSelectedTabIndicatorColor(mIndicatorColor);
        animatedIndicator.setSelectedTabIndicatorHeight(mIndicatorHeight);
        showAt(getSelectedTabPosition());
    }

    public AnimatedIndicatorInterface getAnimatedIndicator() {
        return mAnimatedIndicator;
    }

    @Override
    public void setSelectedTabIndicatorColor(int color) {
        mIndicatorColor = color;
        // Before the constructor installs an indicator, only the value is stored;
        // setAnimatedIndicator passes it on later.
        if (mAnimatedIndicator != null) {
            mAnimatedIndicator.setSelectedTabIndicatorColor(color);
            invalidate();
        }
    }

    @Override
    public void setSelectedTabIndicatorHeight(int height) {
        mIndicatorHeight = height;
        if (mAnimatedIndicator != null) {
            mAnimatedIndicator.setSelectedTabIndicatorHeight(height);
            // A new height moves the top of the band, so the indicator is placed again.
            showAt(getSelectedTabPosition());
        }
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager, boolean autoRefresh) {
        super.setupWithViewPager(viewPager, autoRefresh);
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Layout can move the tabs, so the indicator snaps to the selected tab, but only while no
        // drag or tap animation is moving it.
        boolean animating = mTabAnimator != null && mTabAnimator.isRunning();
        if (mPagerScrollState == ViewPager.SCROLL_STATE_IDLE && !animating) {
            showAt(getSelectedTabPosition());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mAnimatedIndicator != null && mTabStrip != null) {
            // Drawn after the tabs so it sits on top, shifted into the strip's coordinates.
            canvas.save();
            canvas.translate(mTabStrip.getLeft(), mTabStrip.getTop());
            mAnimatedIndicator.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Position 1 at offset 0.3 places it 30% of the way from tab 1 to tab 2. On the last page
        // the next tab is missing and moveBetween stays on the start tab.
        moveBetween(position, position + 1, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mPagerScrollState = state;
    }

    /**
     * A tap without a ViewPager animates the indicator from the previous tab; with a pager the
     * page scroll drives it.
     */
    private void onTabChosen(int position) {
        // With a paged adapter, choosing a tab changes the page and onPageScrolled moves the
        // indicator, so no animation of its own is started.
        if (mViewPager != null && mViewPager.getAdapter() != null) {
            return;
        }
        final int from = mCurrentPosition;
        mCurrentPosition = position;
        if (mAnimatedIndicator == null || from == position) {
            showAt(position);
            return;
        }
        // A new animation starts from the previously chosen tab, not from where the cancelled one
        // stopped.
        if (mTabAnimator != null) {
            mTabAnimator.cancel();
        }
        mTabAnimator = ValueAnimator.ofFloat(0f, 1f);
        // Linear, so the fraction follows time; the indicator applies its own easing. The duration
        // matches the indicator's, so fraction times duration covers its full play time.
        mTabAnimator.setInterpolator(new LinearInterpolator());
        mTabAnimator.setDuration(mAnimatedIndicator.getDuration());
        mTabAnimator.addUpdateListener(animation -> moveBetween(from, position, animation.getAnimatedFraction()));
        mTabAnimator.start();
    }

    private void showAt(int position) {
        // Same start and end tab at fraction 0: resting under one tab.
        moveBetween(position, position, 0f);
    }

    /**
     * Places the indicator fraction of the way from tab from to tab to, both counted in the tab
     * strip's coordinates.
     */
    private void moveBetween(int from, int to, float fraction) {
        if (mAnimatedIndicator == null || mTabStrip == null) {
            return;
        }
        // No tab at from (an empty strip, or position -1) means nothing to place.
        View start = mTabStrip.getChildAt(from);
        if (start == null) {
            return;
        }
        View end = mTabStrip.getChildAt(to);
        if (end == null) {
            end = start;
        }
        // The band sits at the strip bottom: a 48px strip with an 18px height gives top 30 and
        // bottom 48.
        int bottom = mTabStrip.getHeight();
        int top = bottom - mIndicatorHeight;
        mAnimatedIndicator.setIntValues(start.getLeft(), start.getRight(), top, bottom, end.getLeft(), end.getRight());
        mAnimatedIndicator.setCurrentPlayTime((long) (fraction * mAnimatedIndicator.getDuration()));
        postInvalidateOnAnimation();
    }
}
