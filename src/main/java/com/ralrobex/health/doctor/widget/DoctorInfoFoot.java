/*
 * Drives a SpringView footer's arrow and prompt text. SpringView calls getView to inflate the
 * layout, onLimitDes when the drag crosses the limit height, and onStartAnim and onFinishAnim
 * around the load animation. The text and arrow views are not created here, so setLoadText and
 * setFooterArrow must supply them before any callback runs. Two pre-built rotations flip the arrow
 * from 0° to -180° and back, and the arrow stays hidden while the load animation plays.
 */
package com.ralrobex.health.doctor.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.liaoinstan.springview.container.BaseFooter;
import com.ralrobex.health.doctor.R;

public class DoctorInfoFoot extends BaseFooter{
    private TextView mLoadText;

    ImageView footerArrow;

    private Context context;



    public void setFooterArrow(ImageView footerArrow){
        this.footerArrow = footerArrow;
    }

    /**
     * Each rotation pivots on the arrow's own centre (0.5, 0.5 relative to self) and keeps its end
     * angle. An up flip therefore leaves the arrow at -180° until the down flip brings it back to
     * 0°, each taking 180 ms.
     */
    public DoctorInfoFoot(Context context) {
        this.context = context;

        //初始化动画
        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateUpAnim.setFillAfter(true);
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);
    }


    /*------箭头的动画效果------*/

    private RotateAnimation mRotateUpAnim;
    private RotateAnimation mRotateDownAnim;

    private final int ROTATE_ANIM_DURATION = 180;





    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        // With attachToRoot true, inflate adds the layout to viewGroup and returns viewGroup
        // itself, not the layout's root view.
        return inflater.inflate(R.layout.doctor_info_footer, viewGroup, true);

    }

    @Override
    public void onPreDrag(View rootView) {

    }

    @Override
    public void onLimitDes(View rootView, boolean upORdown) {
        if (upORdown){//如果往上滑动
            mLoadText.setText("松开载入更多");
            // Only a visible arrow is rotated. Between onStartAnim and onFinishAnim the arrow is
            // hidden and stays unrotated.
            if (footerArrow.getVisibility()==View.VISIBLE){
                footerArrow.startAnimation(mRotateUpAnim);//开始动画
            }
        }else {
            mLoadText.setText("上划查看全部内容");
            if (footerArrow.getVisibility()==View.VISIBLE){
                footerArrow.startAnimation(mRotateDownAnim);//开始动画
            }
        }

    }

    @Override
    public void onStartAnim() {
        footerArrow.setVisibility(View.INVISIBLE);//隐藏箭头视图
        // Clearing drops the kept rotation, so the arrow is back at 0° when onFinishAnim shows it
        // again.
        footerArrow.clearAnimation();//清除动画

    }

    @Override
    public void onFinishAnim() {
        mLoadText.setText("上划查看全部内容");//set文本
        footerArrow.setVisibility(View.VISIBLE);//显示箭头图片

    }

    @Override
    public void onDropAnim(View rootView, int dragHeight) {

    }


    public void setLoadText(TextView loadText){
        this.mLoadText=loadText;
    }

    @Override
    public int getDragLimitHeight(View rootView) {
        // The limit and spring heights are both 30 and the maximum drag height is 300, in whatever
        // units SpringView applies to these values.
        return 30;
    }

    @Override
    public int getDragMaxHeight(View rootView) {
        return 300;
    }

    @Override
    public int getDragSpringHeight(View rootView) {
        return 30;
    }




}
