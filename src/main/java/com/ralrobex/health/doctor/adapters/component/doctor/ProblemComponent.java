/*
 * Renders one questionnaire question as a label plus a RadioGroup of answer buttons built from the
 * question's items. showDatas clears and refills the group on every bind. getRadioButton inflates
 * each button and wires it so that checking it writes the answer into the question entity. Unless
 * TimeUtil.isFastClick(800) returns true, checking a button also posts a move-to-next message on
 * the default EventBus.
 */
package com.ralrobex.health.doctor.adapters.component.doctor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.doctor.ProblemBean;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.utils.TimeUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ProblemComponent extends BaseComponent<BaseViewHolder, ProblemBean.BlocksEntity.ComponentsEntity> {

    @Override
    public void showDatas(BaseViewHolder holder, ProblemBean.BlocksEntity.ComponentsEntity blocksEntity) {
        holder.setText(R.id.tv_problem, blocksEntity.getLabel());
        //获取当前问题 部分的父布局
        RadioGroup radioGroup = (RadioGroup) holder.getView(R.id.layout_parent_anwser);
        // Holders are reused, so buttons from an earlier binding must be removed first, or they
        // would pile up alongside the new ones.
        radioGroup.removeAllViews();
        //组件内的RadioButton数据源
        List<ProblemBean.BlocksEntity.ComponentsEntity.ItemsEntity> list = blocksEntity.getItems();
        //动态添加radiobutton
        for (int i = 0; i < list.size(); i++) {
            //生成radioButton
            View radioButton = getRadioButton(holder, radioGroup, blocksEntity, list.get(i));
            //添加到layoutRadioGroup布局中
            radioGroup.addView(radioButton);
        }
    }


    private View getRadioButton(BaseViewHolder holder, View clickToNextView, ProblemBean.BlocksEntity.ComponentsEntity parentEntity, ProblemBean.BlocksEntity.ComponentsEntity.ItemsEntity item) {

        // Inflating with a null root leaves the button without layout params, which is why the
        // block below supplies RadioGroup params.
        RadioButton radioButton = (RadioButton) LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.rb_problem, null);

        String text = item.getValue();
        radioButton.setText(text);

        ViewGroup.LayoutParams params = radioButton.getLayoutParams();
        if (params == null) {
            // WRAP_CONTENT for both width and height; topMargin is 20 pixels.
            RadioGroup.LayoutParams groupParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            groupParams.topMargin = 20;
            params = groupParams;
        }
        radioButton.setLayoutParams(params);

        // Each rebuilt button starts unchecked, whatever value the question entity already holds.
        radioButton.setChecked(false);

        radioButton.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                // The answer is stored before the click-rate check, so it is kept even when the
                // next-step event is suppressed.
                parentEntity.setValue(item.getValue());

                if (TimeUtil.isFastClick(800)) {
                    return;
                }
                EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_MOVE_TO_NEXT));
            }
        });

        return radioButton;
    }
}
