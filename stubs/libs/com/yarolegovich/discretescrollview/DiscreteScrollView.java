// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview), which no registry here
// serves: a horizontal RecyclerView that snaps each item to the centre. A fling moves one item, or
// runs freely and then snaps when slide-on-fling is on; a snap takes the item transition time.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class DiscreteScrollView extends RecyclerView {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper() {
        @Override
        public int findTargetSnapPosition(LayoutManager lm, int velocityX, int velocityY) {
            // With slide-on-fling the fling runs on freely and the view snaps once it settles.
            return slideOnFling ? NO_POSITION : super.findTargetSnapPosition(lm, velocityX, velocityY);
        }

        @Override
        protected LinearSmoothScroller createScroller(LayoutManager lm) {
            return new LinearSmoothScroller(getContext()) {
                @Override
                protected void onTargetFound(@NonNull View targetView, @NonNull State state, @NonNull Action action) {
                    int[] d = calculateDistanceToFinalSnap(lm, targetView);
                    action.update(d[0], d[1], itemTransitionTimeMillis, mDecelerateInterpolator);
                }

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return 100f / displayMetrics.densityDpi;
                }
            };
        }
    };
    private boolean slideOnFling;
    private int itemTransitionTimeMillis = 150;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
    }

    public void setSlideOnFling(boolean slideOnFling) {
        this.slideOnFling = slideOnFling;
    }

    public void setOverScrollEnabled(boolean enabled) {
        setOverScrollMode(enabled ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }

    public void setItemTransitionTimeMillis(int millis) {
        itemTransitionTimeMillis = millis;
    }
}
