/*
 * Draws a row of star bitmaps and lets the user set a rating by tapping or dragging across it. The
 * constructor reads the bitmaps, star count, spacing, size and starting rating from XML
 * attributes. onMeasure and onDraw lay the stars out left to right from the unselected bitmap's
 * size. mSelectedNumber counts the covered stars and mStatus says whether the last covered one is
 * full or half. Touch handling and setSelectedNumber both write this pair and redraw, and touch
 * reports the new rating to the listener only when the pair changes.
 */
package com.ralrobex.health.doctor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralrobex.health.doctor.R;

/**
 * 可用于评分
 */
public class RatingBar extends View {
    /**
     * Drawn for uncovered stars. Only its size sets the measured size and the step between stars.
     * After scaling, all three bitmaps are squares of one size.
     */
    private Bitmap mStarNormal;
    private Bitmap mStarSelected;
    private Bitmap mStarHalf;

    private int mStartTotalNumber = 5;//星星总个数
    private float mSelectedNumber;//选中的星星个数
    private int mStartDistance;//星星间距
    private float mStarWidth;
    private float mStarHeight;

    private boolean isFull;//是否是满颗星
    /**
     * Affects only the last covered star: FULL draws it with the selected bitmap and HALF with the
     * half bitmap.
     */
    private Status mStatus = Status.FULL;
    private Paint mPaint = new Paint();


    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.RatingBar);
        int mStarNormalId = typedArray.getResourceId(R.styleable.RatingBar_starNormal,0);
        if(mStarNormalId == 0) throw new IllegalArgumentException("请设置属性 starNormal");

        mStarNormal = BitmapFactory.decodeResource(getResources(),mStarNormalId);

        int mStarHalfId = typedArray.getResourceId(R.styleable.RatingBar_starHalf,0);
        if(mStarHalfId != 0)
            mStarHalf = BitmapFactory.decodeResource(getResources(),mStarHalfId);

        int mStarSelectedId = typedArray.getResourceId(R.styleable.RatingBar_starSelected,0);
        if(mStarSelectedId == 0) throw new IllegalArgumentException("请设置属性 starSelected");
        mStarSelected = BitmapFactory.decodeResource(getResources(),mStarSelectedId);

        // Without starHalf, the half slot reuses the selected bitmap, so it is never null when
        // scaled or drawn, but half ratings then look full.
        if(mStarHalfId == 0)
            mStarHalf = mStarSelected;
        mStartTotalNumber = typedArray.getInt(R.styleable.RatingBar_startTotalNumber,mStartTotalNumber);
        mSelectedNumber = typedArray.getFloat(R.styleable.RatingBar_startSelectedNumber,mSelectedNumber);
        mStartDistance = (int) typedArray.getDimension(R.styleable.RatingBar_starDistance,0);
        mStarWidth = typedArray.getDimension(R.styleable.RatingBar_starImageWidth,0);
        mStarHeight = typedArray.getDimension(R.styleable.RatingBar_starImageHeight,0);

        isFull = typedArray.getBoolean(R.styleable.RatingBar_starImageIsFull,true);
        typedArray.recycle();


        // The larger of starImageWidth and starImageHeight sets a square size. For example, 30 and
        // 24 scale all three bitmaps to 30x30. With neither set the size is 0 and the decoded
        // sizes are kept.
        int starImageSize = (int) Math.max(mStarWidth,mStarHeight);
        if(starImageSize > 0) {
            mStarNormal = resetBitmap(mStarNormal, starImageSize);
            mStarSelected = resetBitmap(mStarSelected, starImageSize);
            mStarHalf = resetBitmap(mStarHalf, starImageSize);
        }

        // Only a fraction in (0, 0.5] starts in HALF. For 3.5, int is 3, 3.5 > 3 and 3.5 <= 3.5,
        // so the fourth star is half. 3.7 fails the second test and stays FULL, so onDraw shows
        // four full stars.
        if(isFull == false && mSelectedNumber > (int)mSelectedNumber && mSelectedNumber <= (int)mSelectedNumber + 0.5){
            mStatus = Status.HALF;
        }

    }

    /**
     * 自定义位图的大小
     */
    public Bitmap resetBitmap(Bitmap bitMap,int starImageSize){
        Bitmap bitmap = Bitmap.createScaledBitmap(bitMap,starImageSize,starImageSize,true);
        return bitmap;
    }

    /**
     * 设置选中星星的数量
     */
    public void setSelectedNumber(int selectedNumber) {
        // Values outside 0..total are ignored. mStatus is reset to FULL, so the last star is
        // drawn full.
        if(selectedNumber>=0 && selectedNumber <=  mStartTotalNumber) {
            mSelectedNumber = selectedNumber;
            mStatus = Status.FULL;
            invalidate();
        }
    }

    /**
     * 设置希望总星数
     */
    public void setStartTotalNumber(int startTotalNumber) {
        if(startTotalNumber > 0) {
            mStartTotalNumber = startTotalNumber;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);

        // The measure specs are ignored and the view always wraps its stars plus padding. For
        // example, five 40px stars with 8px spacing give a width of 5*40 + 4*8 = 232 plus left and
        // right padding.
        int measureHeight = getPaddingBottom() + getPaddingTop() + mStarNormal.getHeight();
        int measureWidth = getPaddingLeft() + getPaddingRight() + mStarNormal.getWidth() * mStartTotalNumber + mStartDistance * (mStartTotalNumber - 1);
        setMeasuredDimension(measureWidth,measureHeight);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        for(int i =0;i<mStartTotalNumber;i++){
            float left = getPaddingLeft();
            if(i > 0)
                left = getPaddingLeft()+ (mStarNormal.getWidth() + mStartDistance) * i ;
            float top = getPaddingTop();
            if(i < mSelectedNumber){
                // Every covered star before the last is full. The last covered star, where
                // mSelectedNumber - 1 <= i < mSelectedNumber, follows mStatus.
                if(i < mSelectedNumber -1){
                    canvas.drawBitmap(mStarSelected,left,top,mPaint);
                }else{
                    if(mStatus == Status.FULL){
                        canvas.drawBitmap(mStarSelected,left,top,mPaint);
                    }else if(mStatus == Status.HALF){
                        canvas.drawBitmap(mStarHalf,left,top,mPaint);
                    }
                }
            }else{
                canvas.drawBitmap(mStarNormal,left,top,mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_MOVE and ACTION_UP change the rating, and both run the same code, so a tap
        // without movement still sets it. ACTION_DOWN is consumed by the true returned below,
        // which lets Android deliver the later events of the gesture.
        switch (event.getAction()){
            case MotionEvent.ACTION_MOVE:{

                float touchX = event.getX();
                int controlWidth = getWidth();
                // Each star gets an equal integer slice of the whole view width, with padding and
                // spacing included.
                int oneWidth = controlWidth/mStartTotalNumber;
                // For example, a width of 250 with five stars gives slices of 50. touchX 120 gives
                // position (int)(2.4 + 1) = 3 and remain 120 - 100 = 20, which is not past 25, so
                // the state is HALF and the reported rating is 2.5. touchX 140 gives remain 40 and
                // a full 3.
                int position =(int)((touchX /oneWidth) + 1);
                if(position < 0) position = 0;
                if(position > mStartTotalNumber) position = mStartTotalNumber;
                float remain = touchX - oneWidth * (position - 1);
                Status status = Status.HALF;
                if(remain > oneWidth*0.5f){
                     status = Status.FULL;
                }
                // Position 0 is always FULL, so clearing the stars reports a rating of 0 rather
                // than -0.5.
                if(isFull || position == 0) status = Status.FULL;
                // Moving within the same half of one star changes nothing, so no redraw or
                // callback happens.
                if(mSelectedNumber!=position || status != mStatus){
                    mSelectedNumber = position;
                    mStatus= status;
                    invalidate();
                    if(mOnStarChangeListener != null){
                        position = (int) (mSelectedNumber - 1);
                        float rate = mStatus == Status.FULL ? mSelectedNumber : (mSelectedNumber - 0.5f);
                        mOnStarChangeListener.OnStarChanged(rate,position >= 0 ? position : 0);
                    }
                }

                break;
            }
            case MotionEvent.ACTION_UP:{

                float touchX = event.getX();
                int controlWidth = getWidth();
                int oneWidth = controlWidth/mStartTotalNumber;
                int position =(int)((touchX /oneWidth) + 1);
                if(position < 0) position = 0;
                if(position > mStartTotalNumber) position = mStartTotalNumber;
                float remain = touchX - oneWidth * (position - 1);
                Status status = Status.HALF;
                if(remain > oneWidth*0.5f){
                    status = Status.FULL;
                }
                if(isFull || position == 0) status = Status.FULL;
                if(mSelectedNumber!=position || status != mStatus){
                    mSelectedNumber = position;
                    mStatus= status;
                    invalidate();
                    if(mOnStarChangeListener != null){
                        position = (int) (mSelectedNumber - 1);
                        float rate = mStatus == Status.FULL ? mSelectedNumber : (mSelectedNumber - 0.5f);
                        mOnStarChangeListener.OnStarChanged(rate,position >= 0 ? position : 0);
                    }
                }

                break;
            }
        }
        return true;
    }

    /**
     * Returns the covered-star count, not the reported rating: after a touch that reported 2.5
     * this gives 3.
     */
    public float getSelectedNumber() {
        return mSelectedNumber;
    }

    public interface OnStarChangeListener{
        /**
         * @param ratingRate  =选中星数
         * @param position  =当前选中的第几个（从0开始）
         */
        void OnStarChanged(float ratingRate, int position);
    }
    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.mOnStarChangeListener = onStarChangeListener;
    }
    private OnStarChangeListener mOnStarChangeListener;

    private enum Status{
        FULL,
        HALF,
    }
}
