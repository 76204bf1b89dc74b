/*
 * Connects DoctorIntroduceActivity's twelve view fields to the views in its layout and clears them
 * again on unbind. Each constructor looks up every id under a source view, checks the type and
 * assigns the field. unbind nulls the same fields so the activity's views can be released.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;

public class DoctorIntroduceActivity_ViewBinding implements Unbinder {
    private DoctorIntroduceActivity target;

    /**
     * With no source view given, lookups run against the activity window's decor view, which
     * covers the whole content layout.
     */
    public DoctorIntroduceActivity_ViewBinding(DoctorIntroduceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType throws when an id is missing or has the wrong type, and the quoted
     * field name appears in the error message.
     */
    public DoctorIntroduceActivity_ViewBinding(DoctorIntroduceActivity target, View source) {
        this.target = target;

        target.imgUserAvatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'imgUserAvatar'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvDoctorIntro = Utils.findRequiredViewAsType(source, R.id.tv_doctor_intro, "field 'tvDoctorIntro'", TextView.class);
        target.tvHospitalAddress = Utils.findRequiredViewAsType(source, R.id.tv_hospital_address, "field 'tvHospitalAddress'", TextView.class);
        target.tvHospitalGrade = Utils.findRequiredViewAsType(source, R.id.tv_hospital_grade, "field 'tvHospitalGrade'", TextView.class);
        // tvLine is bound here even though DoctorIntroduceActivity's own code never reads it.
        target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
        target.tvGoodContent = Utils.findRequiredViewAsType(source, R.id.tv_good_content, "field 'tvGoodContent'", TextView.class);
        target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
        target.tvDoInfo = Utils.findRequiredViewAsType(source, R.id.tv_do_info, "field 'tvDoInfo'", TextView.class);
        target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
        target.tvDoInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_do_info_title, "field 'tvDoInfoTitle'", TextView.class);
        target.tvActInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_act_info_title, "field 'tvActInfoTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        DoctorIntroduceActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here; adding a binding above needs a
        // matching line below.
        target.imgUserAvatar = null;
        target.tvUserName = null;
        target.tvDoctorIntro = null;
        target.tvHospitalAddress = null;
        target.tvHospitalGrade = null;
        target.tvLine = null;
        target.tvGoodContent = null;
        target.tvIntroduce = null;
        target.tvDoInfo = null;
        target.tvActivity = null;
        target.tvDoInfoTitle = null;
        target.tvActInfoTitle = null;
    }
}
