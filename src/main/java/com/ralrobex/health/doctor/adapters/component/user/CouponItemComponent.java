/*
 * Binds one coupon to its row in three steps. The coupon type picks the amount and description
 * text. The validity type gives a start and end time, which are shown as a date range. The used
 * flag and those times then choose the colors and the state of the "use" button. Amounts are
 * divided by 100 for display. The validity window is computed first because the later expiry and
 * not-yet-valid checks depend on it.
 */
package com.ralrobex.health.doctor.adapters.component.user;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.CouponBean;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.Utils;

import java.util.Calendar;
import java.util.Date;

public class CouponItemComponent extends BaseComponent<BaseViewHolder, CouponBean> {

    String fullReductionPrefix = "满减说明: ";
    String discountPrefix = "折扣说明: ";
    Calendar timeUtil = Calendar.getInstance();

    @Override
    public void showDatas(BaseViewHolder helper, CouponBean item) {
        // An empty fullIdx means no spending threshold; a withAmount of 5000 becomes "50.0".
        String fullIdx = "";
        if (item.getWithAmount() > 0) {
            fullIdx = item.getWithAmount() / 100.0 + "";
        }
        String off = "";
        // The discount is multiplied by 10.0 and turned into a string; a value of zero or less
        // leaves it empty.
        if (item.getDiscount() > 0) {
            off = item.getDiscount() * 10.0 + "";
        }
        // Types 1 to 3 share the full-reduction layout and type 4 uses the discount layout; any
        // other type sets neither the description nor the amount.
        switch (item.getType()) {
            case 1:
            case 2:
            case 3: // 满减
                // The amount shown is usedAmount / 100.0, so 2000 shows as "20.0".
                String limit = item.getUsedAmount() / 100.0 + "";
                if (Utils.isEmpty(fullIdx)) {
                    helper.setText(R.id.tv_discount_des, fullReductionPrefix + "任意金额可用").setText(R.id.tv_num, limit);
                } else {
                    helper.setText(R.id.tv_discount_des, String.format(fullReductionPrefix + "满%s元可用", fullIdx))
                            .setText(R.id.tv_num, limit);
                }
                helper.getView(R.id.tv_dollar).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_text_coupon).setVisibility(View.GONE);
                break;
            case 4: // 打折
                // With no threshold, the discount text leaves out the "满…元" part and shows only
                // the rate.
                if (Utils.isEmpty(fullIdx)) {
                    helper.setText(R.id.tv_discount_des, String.format(discountPrefix + "%s折优惠", off))
                            .setText(R.id.tv_num, off);
                } else {
                    helper.setText(R.id.tv_discount_des, String.format(discountPrefix + "满%s元享%s折", fullIdx, off)).setText(R.id.tv_num, off);
                }
                helper.getView(R.id.tv_dollar).setVisibility(View.GONE);
                helper.getView(R.id.tv_text_coupon).setVisibility(View.VISIBLE);
                break;
        }
        //设置时间显示
        long startTime = 0;
        long endTime = 0;
        // Validity type 1 uses the explicit window. Types 2 and 3 start at insTime and end
        // validDays later, but only when both values are positive. In every other case both times
        // stay 0.
        switch (item.getValidType()) {
            case 1:
                startTime = item.getValidStartTime();
                endTime = item.getValidEndTime();
                Log.d("CouponItemComponent", String.format("startTime=%d, endTime=%d", startTime, endTime));
                break;
            case 2:
            case 3:
                if (item.getInsTime() > 0 && item.getValidDays() > 0) {
                    startTime = item.getInsTime();
                    endTime = DataUtil.addTimeByDay(startTime, item.getValidDays());
                }
                break;
            default:
        }

        // Both ends are printed with the same formatter and joined by "-". When a time is still 0,
        // its date comes from epoch 0.
        helper.setText(R.id.tv_coupon_des, item.getTitle())
                .setText(R.id.tv_coupon_time, String.format("%s-%s", DataUtil.FORMAT_P_Y_P_M.format(new Date(startTime)), DataUtil.FORMAT_P_Y_P_M.format(new Date(endTime))))
                .setText(R.id.tv_situation, getSituationByType(item.getUsed()))
                .addOnClickListener(R.id.tv_use_now);
        TextView useNow = helper.getView(R.id.tv_use_now);

        //设置使用状态（已使用、已过期、未到时间、可使用）
        if (item.getIsUse() == 1) {
            helper.setTextColor(R.id.tv_coupon_des, 0xFF7B7B7B)
                    .setTextColor(R.id.tv_num, 0xFFC0C0C0)
                    .setTextColor(R.id.tv_dollar, 0xFFC0C0C0)
                    .setTextColor(R.id.tv_text_coupon, 0xFFC0C0C0)
                    .setTextColor(R.id.tv_coupon_time, 0xFF7B7B7B);
            useNow.setEnabled(false);
            helper.setText(R.id.tv_use_now, "已使用");
        } else {
            final long currTime = DataUtil.currentTimeMillis();
            // This branch also catches an endTime left at 0, so a coupon with no computed window
            // is shown as expired.
            if (endTime < currTime) {
                helper.setTextColor(R.id.tv_coupon_des, 0xFF7B7B7B)
                        .setTextColor(R.id.tv_num, 0xFFC0C0C0)
                        .setTextColor(R.id.tv_dollar, 0xFFC0C0C0)
                        .setTextColor(R.id.tv_text_coupon, 0xFFC0C0C0)
                        .setTextColor(R.id.tv_coupon_time, 0xFF7B7B7B);
                useNow.setEnabled(false);
                helper.setText(R.id.tv_use_now, "已过期");
            } else if (startTime > currTime) {
                helper.setTextColor(R.id.tv_coupon_des, 0xFF333333)
                        .setTextColor(R.id.tv_num, 0xFFE05474)
                        .setTextColor(R.id.tv_dollar, 0xFFE05474)
                        .setTextColor(R.id.tv_text_coupon, 0xFFE05474)
                        .setTextColor(R.id.tv_coupon_time, 0xFF333333);
                useNow.setEnabled(true);
                helper.setText(R.id.tv_use_now, "到期可用");
                // The click listener is set directly on the view here, so a tap on a coupon that
                // is not yet valid shows a toast.
                helper.getView(R.id.tv_use_now).setOnClickListener(v -> ToastUtils.showToast("该优惠券还未到使用期限"));
            } else {
                helper.setTextColor(R.id.tv_coupon_des, 0xFF333333)
                        .setTextColor(R.id.tv_num, 0xFFE05474)
                        .setTextColor(R.id.tv_dollar, 0xFFE05474)
                        .setTextColor(R.id.tv_text_coupon, 0xFFE05474)
                        .setTextColor(R.id.tv_coupon_time, 0xFF333333);
                useNow.setEnabled(true);
                helper.setText(R.id.tv_use_now, "立即使用");
            }
        }
    }

    /**
     * Maps the coupon's usage code to a text that describes where the coupon applies; codes 30 and
     * 31 are limited to video consultation, 60 and 61 are platform-wide, and 31 and 61 add a
     * first-purchase-only condition. Any other code returns an empty string.
     */
    private String getSituationByType(int type) {
        String situation = "";
        if (type == 30) {
            situation = "适用场合: 仅限购买好医生医生视频问诊服务使用";
        } else if (type == 60) {
            situation = "适用场合: 平台通用";
        } else if (type == 31) {
            situation = "适用场合: 仅限首次购买好医生医生视频问诊服务使用";
        } else if (type == 61) {
            situation = "适用场合: 平台通用，仅限首次购买";
        }
        return situation;
    }
}
