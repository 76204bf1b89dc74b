/*
 * Shows a popup of department tags that can be toggled, plus a single on/off option, and on
 * confirm reports the choice as a DeptConditionBean through the popup's dismiss listener. initView
 * wires a tag flow layout over a fixed list of DiseaseData and sets up the reset, confirm and
 * option buttons; the selection lives in each item's isSelected flag and in isOnlySanJia. Because
 * the tag list is static, selections persist across every instance of this popup until reset.
 */
package com.ralrobex.health.doctor.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.DoctorPostDiseaseTagAdapter2;
import com.ralrobex.health.doctor.bean.DeptConditionBean;
import com.ralrobex.health.doctor.bean.health.DiseaseData;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.FlawLayout.TagAdapter;
import com.ralrobex.health.doctor.view.FlawLayout.TagFlowLayout;

import java.util.Arrays;
import java.util.List;

public class DeptConditionSelectionPop extends BasePopWindow {

    View contentView;
    TagFlowLayout mTagFlowLayout;
    TextView tvReset;
    TextView tvOnlySanJia;
    TextView tvCofirm;
    /**
     * Set by the option button's click handler and copied into the result when the user confirms.
     */
    boolean isOnlySanJia = false;


    /**
     * 科室列表数据
     */
    private static List<DiseaseData> mDiseaseDataList = Arrays.asList(
            new DiseaseData(0, Utils.getTitleName(0)),
            new DiseaseData(1, Utils.getTitleName(1)),
            new DiseaseData(5, Utils.getTitleName(5)),
            new DiseaseData(14, Utils.getTitleName(14)),
            new DiseaseData(6, Utils.getTitleName(6)),
            new DiseaseData(9, Utils.getTitleName(9)),
            new DiseaseData(10, Utils.getTitleName(10)),
            new DiseaseData(15, Utils.getTitleName(15)),
            new DiseaseData(11, Utils.getTitleName(11)),
            new DiseaseData(12, Utils.getTitleName(12)),
            new DiseaseData(13, Utils.getTitleName(13)),
            new DiseaseData(16, Utils.getTitleName(16)),
            new DiseaseData(17, Utils.getTitleName(17)),
            new DiseaseData(18, Utils.getTitleName(18)),
            new DiseaseData(19, Utils.getTitleName(19)),
            new DiseaseData(20, Utils.getTitleName(20)),
            new DiseaseData(27, Utils.getTitleName(27)),
            new DiseaseData(21, Utils.getTitleName(21)),
            new DiseaseData(22, Utils.getTitleName(22)),
            new DiseaseData(23, Utils.getTitleName(23))

    );

    /**
     * 筛选条件结果
     */
    DeptConditionBean mDeptConditionBean = new DeptConditionBean();

    public DeptConditionSelectionPop(Context context) {
        super(context);
    }

    /**
     * Relies on contentView, which is only assigned in initView, so initView must run before this
     * is called.
     */
    @Override
    protected float getMaxTouchHeight() {
        return contentView.getBottom();
    }

    /**
     * A running count updated by tag clicks; confirm recounts it from the flags before using it,
     * so a stale value cannot size the array.
     */
    private int selectSize = 0;

    @Override
    protected void initView(View rootView) {

        contentView = rootView.findViewById(R.id.contentView);
        mTagFlowLayout = (TagFlowLayout) rootView.findViewById(R.id.mTagFlowLayout);
        tvReset = rootView.findViewById(R.id.tv_reset);
        tvOnlySanJia = rootView.findViewById(R.id.tv_only_sanjian);
        tvCofirm = rootView.findViewById(R.id.tv_confirm);

        DoctorPostDiseaseTagAdapter2 adapter = new DoctorPostDiseaseTagAdapter2(mContext, mDiseaseDataList);
        adapter.setOnItemClickListener(new TagAdapter.OnItemClickListener<DiseaseData>() {
            @Override
            public void onItemClick(View view, DiseaseData item, int position) {
                // Flip the flag first so the adapter redraws the tag in its new style and the
                // count change below matches the new state.
                item.isSelected = !item.isSelected;//切换选中状态
                adapter.notifyDataChanged();//强制刷新

                if (item.isSelected) {
                    selectSize++;
                } else {
                    selectSize--;
                }


            }
        });


        adapter.setTextSize(15);
        // Unselected tags use the light background with grey text; selected tags use the main
        // color with white text.
        adapter.setFloatViewStyle(new DoctorPostDiseaseTagAdapter2.FloatViewStyle(R.drawable.bg_float_view_style_f5,
                0xff666666,
                R.drawable.bg_float_view_style_main_color,
                0xffffffff
        ));
        mTagFlowLayout.setAdapter(adapter);

        /**
         * 点击重置
         */
        tvReset.setOnClickListener(v -> {
            for (DiseaseData dis : mDiseaseDataList) {
                dis.isSelected = false;
            }
            selectSize = 0;

            adapter.notifyDataChanged();

            // Set to true so the performClick below toggles it back to false and also repaints the
            // option button in its unselected style.
            isOnlySanJia = true;

            tvOnlySanJia.performClick();

        });


        /**
         * 点击确定
         */
        tvCofirm.setOnClickListener(v -> {
            // Without a listener nothing is collected, but the popup is still dismissed.
            if (mOnPopDimissListener != null) {
                mDeptConditionBean.isOnlySanJia = isOnlySanJia;

                selectSize = 0;
                // Counts the selected tags to size the array exactly. With ids 5 and 14 selected
                // the count is 2 and deptIds ends up as {"5","14"}, in list order.
                for (DiseaseData dis : mDiseaseDataList) {
                    if (dis.isSelected) {
                        selectSize++;
                    }
                }
                // With no tags selected this is an empty array, not null.
                mDeptConditionBean.deptIds = new String[selectSize];
                if (selectSize > 0) {
                    int pos = 0;
                    for (DiseaseData dis : mDiseaseDataList) {
                        if (dis.isSelected) {
                            mDeptConditionBean.deptIds[pos] = dis.disId + "";
                            pos++;
                        }

                    }
                }

                mOnPopDimissListener.onPopDimiss(mDeptConditionBean);
                LogUtil.d("mDeptConditionBean", Arrays.toString(mDeptConditionBean.deptIds));
            }
            dismiss();

        });

        /**
         * 点击只看三甲
         */
        tvOnlySanJia.setOnClickListener(v -> {
            // Each click flips the flag and swaps colors to match the tag styles set above.
            isOnlySanJia = !isOnlySanJia;
            if (isOnlySanJia) {
                tvOnlySanJia.setTextColor(0xffffffff);
                tvOnlySanJia.setBackground(mContext.getResources().getDrawable(R.drawable.bg_float_view_style_main_color));
            } else {
                tvOnlySanJia.setTextColor(0xff666666);
                tvOnlySanJia.setBackground(mContext.getResources().getDrawable(R.drawable.bg_float_view_style_f5));
            }

        });

    }

    @Override
    protected int getResId() {
        return R.layout.pop_select_depts_condition;
    }
}
