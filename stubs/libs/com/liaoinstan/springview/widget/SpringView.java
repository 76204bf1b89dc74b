// Stand-in for SpringView 1.x (com.liaoinstan.springview.widget.SpringView), which Maven Central does not
// serve. Written from the app's callers: a container whose content can be pulled down past its top (header)
// or up past its bottom (footer); released beyond the handler's limit it calls the listener's onRefresh or
// onLoadmore and holds open until onFinishFreshAndLoad().
package com.liaoinstan.springview.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SpringView extends FrameLayout {

    /** FOLLOW: header and footer move with the content; OVERLAP: they stay put behind it. */
    public enum Type { OVERLAP, FOLLOW }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** The view shown at an edge and its reactions to the drag. */
    public interface DragHander {
        View getView(LayoutInflater inflater, ViewGroup viewGroup);

        int getDragLimitHeight(View rootView);

        int getDragMaxHeight(View rootView);

        int getDragSpringHeight(View rootView);

        void onPreDrag(View rootView);

        void onDropAnim(View rootView, int dy);

        void onLimitDes(View rootView, boolean upORdown);

        void onStartAnim();

        void onFinishAnim();
    }

    private static final float DRAG_RATE = 0.5f;

    private Type type = Type.OVERLAP;
    private OnFreshListener listener;
    private DragHander header;
    private DragHander footer;
    private FrameLayout headerView;
    private FrameLayout footerView;
    private View contentView;

    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean holding;
    private boolean beyondLimit;
    private float offset;
    private ValueAnimator animator;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        // attrs is passed only to FrameLayout; the XML attributes that SpringView reads for its
        // type, header and footer are ignored here, so these can be set only in code.
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setType(Type type) {
        this.type = type;
        requestLayout();
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(DragHander header) {
        if (headerView != null) {
            removeView(headerView);
        }
        this.header = header;
        headerView = header == null ? null : addHandlerView(header);
    }

    public void setFooter(DragHander footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        this.footer = footer;
        footerView = footer == null ? null : addHandlerView(footer);
    }

    private FrameLayout addHandlerView(DragHander handler) {
        FrameLayout holder = new FrameLayout(getContext());
        View view = handler.getView(LayoutInflater.from(getContext()), holder);
        if (view != null && view != holder && view.getParent() == null) {
            holder.addView(view);
        }
        // Behind the content, so that with OVERLAP the content slides over it.
        addView(holder, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return holder;
    }

    /** Ends a refresh or load: the content springs back and the handler's onFinishAnim is called. */
    public void onFinishFreshAndLoad() {
        if (!holding) {
            return;
        }
        holding = false;
        final DragHander handler = offset > 0 ? header : footer;
        animateTo(0, () -> {
            if (handler != null) {
                handler.onFinishAnim();
            }
        });
    }

    private View content() {
        if (contentView == null || contentView.getParent() != this) {
            contentView = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView && child != footerView) {
                    contentView = child;
                    break;
                }
            }
        }
        return contentView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        if (headerView != null) {
            int h = headerView.getMeasuredHeight();
            int y = type == Type.FOLLOW ? -h : 0;
            headerView.layout(0, y, width, y + h);
        }
        if (footerView != null) {
            int h = footerView.getMeasuredHeight();
            int y = type == Type.FOLLOW ? height : height - h;
            footerView.layout(0, y, width, y + h);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || (animator != null && animator.isRunning())) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                float dy = y - lastY;
                lastY = y;
                if (!dragging && !holding && Math.abs(y - downY) > touchSlop && canStartDrag(content, dy)) {
                    dragging = true;
                    beyondLimit = false;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    DragHander handler = dy > 0 ? header : footer;
                    handler.onPreDrag(handlerView(handler));
                }
                if (dragging) {
                    dragBy(dy);
                    if (offset == 0) {
                        // Back at rest: the content takes the touches again.
                        dragging = false;
                        MotionEvent down = MotionEvent.obtain(ev);
                        down.setAction(MotionEvent.ACTION_DOWN);
                        super.dispatchTouchEvent(down);
                        down.recycle();
                    }
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * This stub has no Give setting, so either edge can be pulled whenever a handler is set for it
     * and the content cannot scroll further that way; the library lets setGive restrict pulling to
     * the top, the bottom or neither.
     */
    private boolean canStartDrag(View content, float dy) {
        if (dy > 0) {
            return header != null && !content.canScrollVertically(-1);
        }
        return dy < 0 && footer != null && !content.canScrollVertically(1);
    }

    private View handlerView(DragHander handler) {
        return handler == header ? headerView : footerView;
    }

    private void dragBy(float dy) {
        boolean pullingHeader = offset > 0 || (offset == 0 && dy > 0);
        DragHander handler = pullingHeader ? header : footer;
        if (handler == null) {
            return;
        }
        View view = handlerView(handler);
        float next = offset + dy * DRAG_RATE;
        next = pullingHeader ? Math.max(0, next) : Math.min(0, next);
        int max = handler.getDragMaxHeight(view);
        if (max > 0) {
            next = Math.max(-max, Math.min(max, next));
        }
        setOffset(next);
        handler.onDropAnim(view, (int) Math.abs(next));
        boolean beyond = Math.abs(next) >= handler.getDragLimitHeight(view) && next != 0;
        if (beyond != beyondLimit) {
            beyondLimit = beyond;
            handler.onLimitDes(view, beyond);
        }
    }

    private void release() {
        final boolean pullingHeader = offset > 0;
        final DragHander handler = pullingHeader ? header : footer;
        if (handler == null || offset == 0) {
            return;
        }
        View view = handlerView(handler);
        if (Math.abs(offset) >= handler.getDragLimitHeight(view)) {
            holding = true;
            int spring = handler.getDragSpringHeight(view);
            handler.onStartAnim();
            animateTo(pullingHeader ? spring : -spring, null);
            if (listener != null) {
                if (pullingHeader) {
                    listener.onRefresh();
                } else {
                    listener.onLoadmore();
                }
            }
        } else {
            animateTo(0, null);
        }
    }

    private void animateTo(float target, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> setOffset((Float) a.getAnimatedValue()));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    private void setOffset(float value) {
        offset = value;
        View content = content();
        if (content != null) {
            content.setTranslationY(value);
        }
        if (type == Type.FOLLOW) {
            if (headerView != null) {
                headerView.setTranslationY(value);
            }
            if (footerView != null) {
                footerView.setTranslationY(value);
            }
        }
    }
}
