/*
 * Builds a page title bar by inflating layout_title_bar into this ConstraintLayout and setting it
 * up from the TitleBar XML attributes. The three-argument constructor first runs initValues, which
 * copies colours, drawables, the title and the right text into fields. It then runs initView,
 * which finds the child views and applies those fields, and last addEventListeners, which wires
 * the back button. Callers then use chained setters to show the share, collect, right-image or
 * right-text controls and attach their callbacks.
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
import com.ralrobex.health.doctor.widget.FontTextview;

/**
 * 自定义TitleBar 用于各个页面，统一样式，可以支持分享 等操作
 */

public class TitleBar extends ConstraintLayout {
    /**
     * The -1 start value is always replaced in initValues, which falls back to R.color.white when
     * the attribute is absent.
     */
    private int mBgColor = -1;//背景色
    private Drawable mShareDrawable;//分享按钮的图片
    /**
     * initValues also defaults this to true, so the divider line shows unless the XML sets it to
     * false.
     */
    private boolean isShowLine = true;

    /**
     * getTitleTextView returns this as an AppCompatTextView, so FontTextview has to be a subtype
     * of it for that method to compile.
     */
    private FontTextview mTitleTextView;//标题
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
    private int rightImgTint;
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
     * Visibility is switched on before the check, so only the null test decides whether a click
     * listener is attached. Passing null still shows the button and leaves whatever listener it
     * had before.
     */
    public TitleBar setOnShareClickLisenner(OnShareClickLisenner onShareClickLisenner) {
        mOnShareClickLisenner = onShareClickLisenner;
        mShareImageView.setVisibility(VISIBLE);
        if (mOnShareClickLisenner != null && mShareImageView.getVisibility() == VISIBLE) {
            mShareImageView.setOnClickListener(view -> mOnShareClickLisenner.onShareClick(view));
        }
        return this;
    }

    /**
     * Works the same way as the share setter: the collect view is always made visible, and a
     * listener is bound only when the callback is non-null.
     */
    public TitleBar setOnCollectClickLisenner(OnCollectClickLisenner onCollectClickLisenner) {
        mOnCollectClickLisenner = onCollectClickLisenner;
        mCollectImageView.setVisibility(VISIBLE);
        if (mOnCollectClickLisenner != null && mCollectImageView.getVisibility() == VISIBLE) {
            mCollectImageView.setOnClickListener(view -> mOnCollectClickLisenner.onCollectClick(view));
        }
        return this;
    }

    /**
     * The image gets a click listener only if it is already VISIBLE, which happens when a right
     * drawable came from XML or showRightImage ran first. Calling this before showRightImage
     * leaves the image without a listener. The right text needs no rebinding, because its lambda
     * reads mOnRightClickLisenner at click time.
     */
    public void setOnRightClickLisenner(OnRightClickLisenner onRightClickLisenner) {
        mOnRightClickLisenner = onRightClickLisenner;
        if (onRightClickLisenner != null && mImageRight.getVisibility() == VISIBLE) {
            mImageRight.setOnClickListener(view -> mOnRightClickLisenner.onRightClick(view));
        }
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order is required: initView reads the fields that initValues fills, and
     * addEventListeners needs mBackImageView, which initView assigns.
     */
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initValues(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
        addEventListeners();
    }

    private void initValues(Context context, AttributeSet attrs, int defStyleAttr) {
        // Values are read from the styleable by index. Each colour falls back to a resource
        // colour, while each string or drawable is null when its attribute is not set.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        mTitle = typedArray.getString(12);
        titleColor = typedArray.getColor(14, getResources().getColor(R.color.c_3));
        backImgTint = typedArray.getColor(1, getResources().getColor(R.color.c_3));
        shareImgTint = typedArray.getColor(11, getResources().getColor(R.color.c_3));
        rightImgTint = typedArray.getColor(6, getResources().getColor(R.color.c_3));
        rightTextColor = typedArray.getColor(9, getResources().getColor(R.color.black));

        mRightImageViewDrawable = typedArray.getDrawable(7);
        mTopLeftSrc = typedArray.getDrawable(15);
        mShareDrawable = typedArray.getDrawable(10);
        mBackDrawable = typedArray.getDrawable(2);

        mBgColor = typedArray.getColor(3, getResources().getColor(R.color.white));
        isShowLine = typedArray.getBoolean(5, true);
        mRightText = typedArray.getString(8);

        // The TypedArray must be recycled once it has been read; every value needed later has
        // already been copied into fields.
        typedArray.recycle();
    }

    private void addEventListeners() {
        // The back callback runs first, and then a host Activity is always finished, so the
        // callback cannot stop the finish. With a non-Activity context, such as a wrapper, only
        // the callback runs.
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
        // attachToRoot is true, so the layout's children are added directly to this view; that is
        // why findViewById on this view works in the lines below.
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this, true);
        setBackgroundColor(mBgColor);
        //标题
        mTitleTextView = findViewById(R.id.tv_title);
        //右侧文字
        mTvRight = findViewById(R.id.tv_right);
        mTitleTextView.setTextColor(titleColor);
        //返回按钮
        mBackImageView = findViewById(R.id.img_back);//返回按钮
        // The colour filter stays on the ImageView, so it also tints mBackDrawable or mTopLeftSrc
        // when they are set at the end of this method.
        mBackImageView.setColorFilter(backImgTint);
        //右侧按钮
        mImageRight = findViewById(R.id.img_right);//右侧按钮
        mCollectImageView = findViewById(R.id.img_collect);//收藏按钮

        mShareImageView = findViewById(R.id.img_share);//分享按钮
        mShareImageView.setColorFilter(shareImgTint);
        mImageRight.setColorFilter(rightImgTint);
        if (mShareDrawable != null) {
            mShareImageView.setImageDrawable(mShareDrawable);
        }
        // Only the on/off choice comes from XML; the divider's look comes from the layout.
        findViewById(R.id.line).setVisibility(isShowLine ? VISIBLE : GONE);

        // A null title leaves whatever text the layout gives tv_title.
        if (mTitle != null) {
            mTitleTextView.setText(mTitle);
        }
        // Right text is shown only when it is non-empty; for an absent or empty attribute,
        // tv_right keeps the state it has in the layout.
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
        // The right image becomes visible only when XML supplies a drawable, which also lets a
        // later setOnRightClickLisenner bind its click.
        if (mRightImageViewDrawable != null) {
            mImageRight.setImageDrawable(mRightImageViewDrawable);
            mImageRight.setVisibility(VISIBLE);
        }
        // Both back drawables may be set; mTopLeftSrc is applied last, so it wins when both are
        // present.
        if (mBackDrawable != null) {
            mBackImageView.setImageDrawable(mBackDrawable);
        }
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
    public TitleBar setRightText(String text) {
        // This path does not apply rightTextColor, so the text keeps the colour it already has.
        // The listener is re-bound on every call and reads mOnRightClickLisenner when clicked, so
        // the callback may be set before or after this call.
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
     * 设置标题
     *
     * @param title 标题
     */
    public TitleBar showTitle(String title) {
        // Null or empty text is written too, so getTitle returns exactly what was passed.
        mTitleTextView.setText(title);
        mTitle = title;
        return this;
    }

    public String getTitle() {
        return mTitle;
    }


    /**
     * Only the view changes; the titleColor field keeps the value read from XML.
     */
    public void setTitleColor(int titleColor) {
        mTitleTextView.setTextColor(titleColor);
    }

    /**
     * 设置右侧按钮展示图
     */
    public TitleBar showRightImage(int imageRightResId) {
        // Making the image visible here is what lets a later setOnRightClickLisenner attach its
        // click listener.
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

    public ImageView getBackImageView() {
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

    public TitleBar setCollectResId(int collectResId) {
        // The resource id goes straight to the collect view; mCollectResId is not written.
        mCollectImageView.setNav_yishoucang(collectResId);
        return this;
    }

    public TitleBar setUnCollectResId(int unCollectResId) {
        mCollectImageView.setNav_weishoucanghei(unCollectResId);
        return this;
    }


    int mUnCollectResId;

    public ImageView getRightImg() {
        return mImageRight;
    }

}
