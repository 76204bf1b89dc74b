/*
 * Builds a title bar by inflating layout_title_bar_new into this ConstraintLayout and configuring
 * it from the TitleBarNew styleable. Construction runs initValues to copy attribute values into
 * fields, then initView to find child views and apply them, then addEventListeners to wire the
 * back button. After that, callers show the share, collect, right-image and right-text controls
 * through setters and attach callbacks. Compared with TitleBar, it reads no right-image tint,
 * ignores empty titles in showTitle, and returns the back button as a plain View.
 */
package com.ralrobex.health.doctor.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.health.doctor.R;

/**
 * 自定义TitleBar 用于各个页面，统一样式，可以支持分享 等操作
 */

public class TitleBarNew extends ConstraintLayout {
    /**
     * Always overwritten in initValues; the fallback is R.color.white.
     */
    private int mBgColor = -1;//背景色
    private Drawable mShareDrawable;//分享按钮的图片
    /**
     * The attribute default is also true, so the divider is visible unless the XML turns it off.
     */
    private boolean isShowLine = true;

    private AppCompatTextView mTitleTextView;//标题
    //右侧按钮
    private RingImageView mCollectImageView;//收藏按钮
    private ImageView mShareImageView;//分享按钮
    private AppCompatImageView mImageRight;//右侧按钮
    private AppCompatImageView mBackImageView;//返回按钮
    private TextView mTvRight;
    private String mTitle;


    private String rightText;
    private int titleColor;
    private int backImgTint;
    private int shareImgTint;
    private int rightTextColor;
    private OnShareClickLisenner mOnShareClickLisenner;
    private OnRightClickLisenner mOnRightClickLisenner;
    private OnCollectClickLisenner mOnCollectClickLisenner;
    private OnBackListener mOnBackListener;

    private Drawable mRightImageViewDrawable;
    private Drawable mTopLeftSrc;
    private String mRightText;
    private Drawable mBackDrawable;
    private int mTitleSize;

    public void setOnBackListener(OnBackListener onBackListener) {
        mOnBackListener = onBackListener;
    }

    /**
     * Visibility is set first, so the only thing that decides binding is whether the callback is
     * null; null shows the button but keeps its earlier listener.
     */
    public TitleBarNew setOnShareClickLisenner(OnShareClickLisenner onShareClickLisenner) {
        mOnShareClickLisenner = onShareClickLisenner;
        mShareImageView.setVisibility(VISIBLE);
        if (mOnShareClickLisenner != null && mShareImageView.getVisibility() == VISIBLE) {
            mShareImageView.setOnClickListener(view -> mOnShareClickLisenner.onShareClick(view));
        }
        return this;
    }

    /**
     * Always shows the collect view, then binds the click only for a non-null callback.
     */
    public TitleBarNew setOnCollectClickLisenner(OnCollectClickLisenner onCollectClickLisenner) {
        mOnCollectClickLisenner = onCollectClickLisenner;
        mCollectImageView.setVisibility(VISIBLE);
        if (mOnCollectClickLisenner != null && mCollectImageView.getVisibility() == VISIBLE) {
            mCollectImageView.setOnClickListener(view -> mOnCollectClickLisenner.onCollectClick(view));
        }
        return this;
    }

    /**
     * Binds the image click only if mImageRight is already VISIBLE, through an XML drawable or an
     * earlier showRightImage; in the other order the image has no listener. The right-text lambda
     * reads this field at click time, so it needs no rebinding.
     */
    public void setOnRightClickLisenner(OnRightClickLisenner onRightClickLisenner) {
        mOnRightClickLisenner = onRightClickLisenner;
        if (onRightClickLisenner != null && mImageRight.getVisibility() == VISIBLE) {
            mImageRight.setOnClickListener(view -> mOnRightClickLisenner.onRightClick(view));
        }
    }

    public TitleBarNew(Context context) {
        this(context, null);
    }

    public TitleBarNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView depends on the fields filled by initValues, and addEventListeners depends on
     * mBackImageView from initView, so this order cannot change.
     */
    public TitleBarNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initValues(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
        addEventListeners();
    }

    private void initValues(Context context, AttributeSet attrs, int defStyleAttr) {
        // The indices here belong to the TitleBarNew styleable and differ from TitleBar's. Colours
        // fall back to resources; strings and drawables are null when absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBarNew);
        mTitle = typedArray.getString(11);
        titleColor = typedArray.getColor(13, getResources().getColor(R.color.c_3));
        backImgTint = typedArray.getColor(1, getResources().getColor(R.color.c_3));
        shareImgTint = typedArray.getColor(10, getResources().getColor(R.color.c_3));
        rightTextColor = typedArray.getColor(8, getResources().getColor(R.color.black));

        mRightImageViewDrawable = typedArray.getDrawable(6);
        mTopLeftSrc = typedArray.getDrawable(14);
        mShareDrawable = typedArray.getDrawable(9);
        mBackDrawable = typedArray.getDrawable(2);

        mBgColor = typedArray.getColor(3, getResources().getColor(R.color.white));
        isShowLine = typedArray.getBoolean(5, true);
        mRightText = typedArray.getString(7);

        // Recycled after all needed values have been copied out.
        typedArray.recycle();
    }

    private void addEventListeners() {
        // The callback fires before the finish and cannot cancel it; the finish happens only when
        // getContext() is an Activity itself.
        mBackImageView.setOnClickListener(view -> {
            if (mOnBackListener != null) {
                mOnBackListener.back();
            }

            Context context = getContext();
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
    }


    public AppCompatTextView getTitleTextView() {
        return mTitleTextView;
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // attachToRoot true places the inflated children inside this view, so the lookups below
        // can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar_new, this, true);
        setBackgroundColor(mBgColor);
        //标题
        mTitleTextView = findViewById(R.id.tv_title);

        //右侧文字
        mTvRight = findViewById(R.id.tv_right);
        mTitleTextView.setTextColor(titleColor);
        //返回按钮
        mBackImageView = findViewById(R.id.img_back);//返回按钮
        // The filter stays on the view and so also tints the back drawable chosen at the end of
        // initView.
        mBackImageView.setColorFilter(backImgTint);
        //右侧按钮
        mImageRight = findViewById(R.id.img_right);//右侧按钮
        mCollectImageView = findViewById(R.id.img_collect);//收藏按钮

        mShareImageView = findViewById(R.id.img_share);//分享按钮
        // The share tint likewise applies to mShareDrawable when it replaces the layout image.
        mShareImageView.setColorFilter(shareImgTint);
        if (mShareDrawable != null) {
            mShareImageView.setImageDrawable(mShareDrawable);
        }
        findViewById(R.id.line).setVisibility(isShowLine ? VISIBLE : GONE);

        if (mTitle != null) {
            mTitleTextView.setText(mTitle);
        }
        // tv_right is shown and coloured only for non-empty text from XML; otherwise it stays as
        // the layout defines it.
        if (!TextUtils.isEmpty(mRightText)) {
            mTvRight.setText(mRightText);
            mTvRight.setVisibility(VISIBLE);
            mTvRight.setTextColor(rightTextColor);

            mTvRight.setOnClickListener(v -> {
                if (mOnRightClickLisenner != null) {
                    mOnRightClickLisenner.onRightClick(v);
                }
            });
        }
        // A right drawable from XML both sets the image and makes it visible, which a later
        // setOnRightClickLisenner needs before it will bind a click.
        if (mRightImageViewDrawable != null) {
            mImageRight.setImageDrawable(mRightImageViewDrawable);
            mImageRight.setVisibility(VISIBLE);
        }
        if (mBackDrawable != null) {
            mBackImageView.setImageDrawable(mBackDrawable);
        }
        // Applied after mBackDrawable, so this one is used when both attributes are present.
        if (mTopLeftSrc != null) {
            mBackImageView.setImageDrawable(mTopLeftSrc);
        }
    }

    /**
     * 获取分享按钮
     */
    public ImageView getShareImageView() {
        return mShareImageView;
    }

    /**
     * 设置右侧文字并显示
     */
    public TitleBarNew setRightText(String text) {
        // Does not apply rightTextColor. The listener is replaced on every call and checks
        // mOnRightClickLisenner only when clicked.
        mTvRight.setText(text);
        mTvRight.setVisibility(VISIBLE);
        mTvRight.setOnClickListener(view -> {
            if (mOnRightClickLisenner != null) {
                mOnRightClickLisenner.onRightClick(view);
            }
        });
        return this;
    }

    /**
     * 设置标题，为空时不改变
     *
     * @param title 标题
     */
    public TitleBarNew showTitle(String title) {
        // For null or "" neither the view nor mTitle changes, so getTitle keeps returning the
        // previous title.
        if (!TextUtils.isEmpty(title)) {
            mTitleTextView.setText(title);
            mTitle = title;
        }
        return this;
    }

    public String getTitle() {
        return mTitle;
    }


    /**
     * 设置右侧按钮展示图
     */
    public TitleBarNew showRightImage(int imageRightResId) {
        // Setting visibility here lets a following setOnRightClickLisenner attach to the image.
        mImageRight.setImageResource(imageRightResId);
        mImageRight.setVisibility(VISIBLE);
        return this;
    }

    public void collect() {
        mCollectImageView.collect();
    }

    public void unCollect() {
        mCollectImageView.unCollect();
    }

    public interface OnBackListener {
        void back();
    }

    /**
     * Typed as View, so callers get no ImageView methods without a cast.
     */
    public View getBackImageView() {
        return mBackImageView;
    }

    public interface OnRightClickLisenner {
        void onRightClick(View view);
    }

    public interface OnShareClickLisenner {
        void onShareClick(View rootView);
    }

    public interface OnCollectClickLisenner {
        void onCollectClick(View view);
    }


    int mCollectResId;

    public TitleBarNew setCollectResId(int collectResId) {
        // Forwards the id to the collect view only; mCollectResId stays unchanged.
        mCollectImageView.setNav_yishoucang(collectResId);
        return this;
    }

    public TitleBarNew setUnCollectResId(int unCollectResId) {
        mCollectImageView.setNav_weishoucanghei(unCollectResId);
        return this;
    }


    int mUnCollectResId;

}
