/*
 * Shows the result of a vote in a dialog, built from a ZanBean passed in the arguments under
 * "zanbean". The message depends on whether seven days have passed since shelveTime and on how
 * many of the ten daily votes are left. When the bean has a record, the message also shows
 * progress figures, and the button hands the click to the share listener. Without a record, the
 * button opens the vote game page instead. updateUI can replace the message text once
 * onCreateDialog has run.
 */
package com.ralrobex.health.doctor.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.bean.article.ZanBean;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.utils.Utils;

public class VoteResultDialog extends DialogFragment {
    TextView tvMsg;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // This runs before super.onActivityCreated, which attaches the dialog content, because
        // window features must be requested before content is set.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x0b000000));
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View layoutView = LayoutInflater.from(getContext()).inflate(R.layout.layout_vote_result_dialog, null, false);
        Bundle bundle = getArguments();
        tvMsg = layoutView.findViewById(R.id.tv_msg);
        // The arguments must have been set, or this call fails on a null bundle; with no bean
        // present, the message and button keep their layout defaults.
        ZanBean bean = bundle.getParcelable("zanbean");
        if (bean != null) {
            TextView btn = layoutView.findViewById(R.id.tv_btn);
            // bean.record is checked at click time, and the share listener is read at click time
            // too, so it may be set any time before the click.
            btn.setOnClickListener(v -> {
                if (bean.record != null) {
                    if (mOnShareClickListener != null) {
                        mOnShareClickListener.onClick(v);
                    }
                } else {
                    String url = HostManager.HostList.BASE_HOST + "m/#/pages/vote/game/gameHome/index";
                    // Started from the application context, so the intent needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    Intent intent = new Intent(MeApplication.getApplication(), HealthScienceContentActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("SUBJECT_TYPE", "url");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MeApplication.getApplication().startActivity(intent);
                }
            });
            long now = System.currentTimeMillis();
            // The window is shelveTime plus 604,800,000 ms, which is seven days; this product
            // still fits in an int before it is added to the long.
            long endTime = bean.shelveTime + 7 * 24 * 60 * 60 * 1000;

            if (bean.record != null) {
                if (endTime < now) {
                    tvMsg.setText("本文的投票时间已过");
                } else {
                    // Ten votes a day: with tdLNum 3 the message shows 7 left, and any tdLNum of
                    // 10 or more shows the no-votes text.
                    long countLeft = 10 - bean.tdLNum;
                    if (countLeft <= 0) {
                        tvMsg.setText("已无投票次数，明日再来");

                    } else {
                        tvMsg.setText(
                                        "投票成功，今日剩余" + countLeft + "票"
                                        + "\n成功拆掉" + bean.record.getnProg()
                                        + "%" + "\n目前已经拆开"
                                         + bean.record.getProgress() + "%"
                        );
                    }
                }
                // The record branch always switches the button to the invite style, whatever the
                // message.
                btn.setBackground(getResources().getDrawable(R.drawable.bg_invite_win_gift));
                btn.setText("邀请好友拆奖");
            } else {
                if (endTime < now) {
                    tvMsg.setText("本文的投票时间已过");
                } else {
                    long countLeft = 10 - bean.tdLNum;
                    if (countLeft <= 0) {
                        tvMsg.setText("已无投票次数，明日再来");

                    } else {
                        tvMsg.setText("投票成功，今日剩余" + countLeft + "票");
                    }
                }
                btn.setBackground(getResources().getDrawable(R.drawable.bg_win_gift));
                btn.setText("答题赢大奖");
            }
        }

        layoutView.findViewById(R.id.img_close).setOnClickListener(v -> dismiss());

        return new AlertDialog.Builder(getContext()).setView(layoutView).create();
    }

    /**
     * Ignores empty text, and ignores calls made before onCreateDialog has set tvMsg.
     */
    public void updateUI(String msg) {
        if (Utils.isEmpty(msg) || tvMsg == null) {
            return;
        }

        tvMsg.setText(msg);
    }

    OnShareClickListener mOnShareClickListener;

    /**
     * Gives the share callback its own type, so it is set apart from other click listeners.
     */
    public interface OnShareClickListener extends View.OnClickListener {
    }

    public void setOnShareClickListener(OnShareClickListener onClickListener) {
        mOnShareClickListener = onClickListener;
    }
}
