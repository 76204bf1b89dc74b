/*
 * Connects QuestionDetailActivity's thirteen view fields to views found under a root view, and
 * clears them again. The constructor looks up each id, checks that the view has the field's
 * declared type and assigns it. ButterKnife.bind(this) in the activity reaches this class. unbind
 * may run once; afterwards the target and every field are null, and a second call throws.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;

public class QuestionDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null state is what guards against a second
     * unbind.
     */
    private QuestionDetailActivity target;

    public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target) {
        // Searches from the window's decor view, so it must follow setContentView; the activity
        // binds right after setting its layout.
        this(target, target.getWindow().getDecorView());
    }

    public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws, with the quoted field name in its message, if the id is missing or
        // the view has another type. A layout change that drops or retypes one of these views
        // therefore fails as soon as the activity is created.
        target.imgUserAvatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'imgUserAvatar'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
        target.tvScanNum = Utils.findRequiredViewAsType(source, R.id.tv_scan_num, "field 'tvScanNum'", TextView.class);
        target.imgDoctorAvatar = Utils.findRequiredViewAsType(source, R.id.img_doctor_avatar, "field 'imgDoctorAvatar'", ImageView.class);
        target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
        target.tvAnwser = Utils.findRequiredViewAsType(source, R.id.tv_anwser, "field 'tvAnwser'", TextView.class);
        target.layoutDoctorAnwser = Utils.findRequiredViewAsType(source, R.id.layout_doctor_anwser, "field 'layoutDoctorAnwser'", ConstraintLayout.class);
        target.layoutDoctorNoAnwser = Utils.findRequiredViewAsType(source, R.id.layout_doctor_no_anwser, "field 'layoutDoctorNoAnwser'", LinearLayout.class);
        target.tvWen = Utils.findRequiredViewAsType(source, R.id.tv_wen, "field 'tvWen'", TextView.class);
        target.tvDoctorTime = Utils.findRequiredViewAsType(source, R.id.tv_doctor_time, "field 'tvDoctorTime'", TextView.class);
        target.tvDa = Utils.findRequiredViewAsType(source, R.id.tv_da, "field 'tvDa'", TextView.class);
    }

    @Override
    public void unbind() {
        QuestionDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing target first makes any repeated unbind fail at the check above.
        this.target = null;

        // Only the activity's fields are cleared; no listeners were attached, so there is nothing
        // else to detach.
        target.imgUserAvatar = null;
        target.tvUserName = null;
        target.tvTime = null;
        target.tvQuestion = null;
        target.tvScanNum = null;
        target.imgDoctorAvatar = null;
        target.tvDoctorName = null;
        target.tvAnwser = null;
        target.layoutDoctorAnwser = null;
        target.layoutDoctorNoAnwser = null;
        target.tvWen = null;
        target.tvDoctorTime = null;
        target.tvDa = null;

    }
}
