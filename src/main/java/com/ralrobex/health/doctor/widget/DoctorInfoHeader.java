/*
 * Header counterpart of the footer, also built on BaseFooter and inflating the same
 * doctor_info_footer layout. Its callbacks switch the prompt between pulling down and releasing to
 * return to the doctor's home page, and rotate the arrow between 0° and -180°. Unlike the footer,
 * it receives the text and arrow views through the constructor, so they are in place before any
 * callback. onStartAnim hides the arrow and clears its rotation, and onFinishAnim restores the
 * pull-down prompt and shows the arrow.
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

public class DoctorInfoHeader extends BaseFooter {

    private TextView mLoadText;

    ImageView headerArrow;
    private Context context;

    /**
     * Both animations pivot on the arrow's centre, run 180 ms and keep their end angle. An up flip
     * leaves the arrow at -180°, and the down flip returns it to 0°.
     */
    public DoctorInfoHeader(Context context,TextView loadText,ImageView headerArrow) {
        this.context = context;
        this.mLoadText = loadText;
        this.headerArrow = headerArrow;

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
        return inflater.inflate(R.layout.doctor_info_footer, viewGroup, true);

    }

    @Override
    public void onPreDrag(View rootView) {

    }

    @Override
    public void onLimitDes(View rootView, boolean upORdown) {
        // True shows the pull-down prompt with the up flip, and false shows the release prompt
        // with the down flip. A hidden arrow is left unrotated.
        if (upORdown){//如果往上滑动
            mLoadText.setText("下划返回医生主页");
            if (headerArrow.getVisibility()==View.VISIBLE){
                headerArrow.startAnimation(mRotateUpAnim);//开始动画
            }
        }else {
            mLoadText.setText("松开返回医生主页");
            if (headerArrow.getVisibility()==View.VISIBLE){
                headerArrow.startAnimation(mRotateDownAnim);//开始动画
            }
        }

    }

    @Override
    public void onStartAnim() {
        headerArrow.setVisibility(View.INVISIBLE);//隐藏箭头视图
        headerArrow.clearAnimation();//清除动画
    }

    @Override
    public void onFinishAnim() {
        mLoadText.setText("下划返回医生主页");
        headerArrow.setVisibility(View.VISIBLE);//显示箭头图片
    }

    @Override
    public void onDropAnim(View rootView, int dragHeight) {

    }


}
