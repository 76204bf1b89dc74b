/*
 * Shows at most two hot circle posts in a LinearLayout. Each post row is inflated by hand and
 * opens the post detail page when tapped. When there are more than two posts, a button rotates
 * through them two at a time using clickCount. addDataToView always clears the rows it added
 * before and keeps the first two children of the container.
 */
package com.ralrobex.health.doctor.adapters.component.main;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.aop_lib.anotation.QuickClickBehavior;
import com.ralrobex.health.doctor.activities.sick_friends.CardDetailsActivity2;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.main.MainCardData;
import com.ralrobex.health.doctor.bean.main.MainFirstCircleInfoData;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.umeng.socialize.utils.ContextUtil;

public class MainFirstCircleInfoComponent extends BaseComponent<BaseViewHolder, MainFirstCircleInfoData> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * The counter belongs to the component instance and is never reset on rebind, so rotation
     * continues from where it stopped.
     */
    int clickCount = 1;

    @Override
    public void showDatas(BaseViewHolder holder, MainFirstCircleInfoData mainFirstCircleInfoData) {
        addDataToView(holder, mainFirstCircleInfoData);
        // With two or fewer posts everything already fits, so the rotate button is hidden.
        if (mainFirstCircleInfoData.posts.size() <= 2) {
            holder.getView(R.id.loadAnotherInfo).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.loadAnotherInfo).setVisibility(View.VISIBLE);
            int size = mainFirstCircleInfoData.posts.size();
            holder.getView(R.id.loadAnotherInfo).setOnClickListener(new View.OnClickListener() {
                @QuickClickBehavior(intervalTime = 1000)
                @Override
                public void onClick(View v) {
                    // 轮换显示下两条帖子
                    MainFirstCircleInfoData anotherData = new MainFirstCircleInfoData();
                    // The pair starts at clickCount*2 modulo size and wraps around. With 5 posts,
                    // click 1 shows 2 and 3, click 2 shows 4 and 0, and click 3 (6 % 5 = 1) shows
                    // 1 and 2.
                    int i = clickCount * 2 % size;
                    MainCardData mainCardData = mainFirstCircleInfoData.posts.get(i);
                    // anotherData.posts is used right after construction, so the bean must create
                    // that list itself.
                    anotherData.posts.add(mainCardData);
                    anotherData.posts.add(mainFirstCircleInfoData.posts.get((i + 1) % size));
                    addDataToView(holder, anotherData);
                    clickCount++;
                }
            });
        }
    }

    final void addDataToView(BaseViewHolder holder, MainFirstCircleInfoData mainFirstCircleInfoData) {
        LinearLayout view = holder.getView(R.id.parent_circle_info);
        // Removes children from the end down to index 2, keeping indices 0 and 1. A container with
        // 4 children loses index 3 and then index 2.
        for (int i = view.getChildCount() - 1; i > 1; i--) {
            view.removeViewAt(i);
        }
        Context context = holder.itemView.getContext();
        LayoutInflater from = LayoutInflater.from(context);
        // Caps the rows at two; a smaller list shows only what it has.
        int total = mainFirstCircleInfoData.posts.size() > 2 ? 2 : mainFirstCircleInfoData.posts.size();
        for (int i = 0; i < total; i++) {
            MainCardData mainCardData = mainFirstCircleInfoData.posts.get(i);
            View viewGroup = from.inflate(R.layout.item_main_first_circle_info, null, false);
            // The tapped post's pid is sent as a string under CARD_ID, along with the tracking
            // source key.
            viewGroup.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("EVENT_TRACKING_FROM", "homeConvalescentCommunityHot");
                bundle.putString("CARD_ID", mainCardData.pid + "");
                Intent intent = new Intent(context, CardDetailsActivity2.class);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                UMUtil.onEvent(ContextUtil.getContext(), "INDEX_CIRCLE_HOT_POST");
            });

            TextView title = viewGroup.findViewById(R.id.tv_title);
            TextView content = viewGroup.findViewById(R.id.tv_content);
            TextView circleName = viewGroup.findViewById(R.id.tv_main_first_circle_from);
            TextView commentNum = viewGroup.findViewById(R.id.tv_comment_num);
            TextView readNum = viewGroup.findViewById(R.id.tv_read_num);
            ImageView imgDoctorMark = viewGroup.findViewById(R.id.img_icon_doctor_mark);
            ImageView imgAvatar = viewGroup.findViewById(R.id.img_circle_info_avatar);
            // The doctor mark appears only when authorType is 2.
            imgDoctorMark.setVisibility(mainCardData.authorType == 2 ? View.VISIBLE : View.GONE);
            readNum.setText(DataUtil.getStringByLong(mainCardData.readNum));
            commentNum.setText(DataUtil.getStringByLong(mainCardData.commentNum));
            if (TextUtils.isEmpty(mainCardData.title)) {
                title.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.VISIBLE);
                title.setText(mainCardData.title);
            }
            if (TextUtils.isEmpty(mainCardData.content)) {
                content.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.VISIBLE);
                content.setText(mainCardData.content);
            }
            circleName.setText(TextUtils.isEmpty(mainCardData.authorName) ? "" : mainCardData.authorName);
            int defaultHeadImgRes;
            // authorType 1 gets one default avatar and every other type gets the doctor default.
            // The chosen resource goes to the loader in both image slots.
            if (mainCardData.authorType == 1) {
                defaultHeadImgRes = R.mipmap.moren;
            } else {
                defaultHeadImgRes = R.mipmap.yishengzhuye_yisheng_moren;
            }
            GlideUtils.loadCircleImage(context, mainCardData.avatarUrl, defaultHeadImgRes, defaultHeadImgRes, imgAvatar);
            view.addView(viewGroup);
        }
    }

    /**
     * Builds a set that scales X and Y together from 0.7 to 1. The animators have no target, so
     * one must be set before the set is started.
     */
    private Animator getAppearingAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator[] animArr = new ObjectAnimator[]{
                ObjectAnimator.ofFloat(null, "ScaleX", 0.7F, 1F),
                ObjectAnimator.ofFloat(null, "ScaleY", 0.7F, 1F)
        };
        animatorSet.playTogether(animArr);
        return animatorSet;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
