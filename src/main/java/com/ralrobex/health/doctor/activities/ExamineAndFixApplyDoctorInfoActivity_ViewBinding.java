/*
 * Binds the widgets of one doctor-information screen to fields of an
 * ExamineAndFixApplyDoctorInfoActivity and later releases them. The constructor looks up every
 * listed id under a root view, casts each match to the field's declared widget type and assigns it
 * to the activity. A missing id or a wrong type stops binding with an exception. unbind, reached
 * through the Unbinder interface, nulls the same fields and drops the stored activity, so it
 * succeeds only once per binding. No click or other listeners are attached here, so clearing the
 * fields is all the teardown this binding needs.
 */
package com.ralrobex.health.doctor.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.MyCheckBox;
import com.ralrobex.health.doctor.view.TitleBar;
import com.ralrobex.health.doctor.widget.CommonInertLargeView;
import com.ralrobex.health.doctor.widget.CommonInertTextView;
import com.ralrobex.health.doctor.widget.CommonInertView;
import com.ralrobex.health.doctor.widget.FontTextview;

/**
 * Implements Butterknife's Unbinder so a caller can hold this object only as an Unbinder and call
 * unbind when the activity's views go away.
 */
public class ExamineAndFixApplyDoctorInfoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from construction until unbind; a non-null value marks the binding as
     * live, and unbind uses it as its only guard against a second run.
     */
    private ExamineAndFixApplyDoctorInfoActivity target;

    /**
     * Uses the window's decor view as the search root, so the lookups see the whole content of the
     * activity window; the layout must already be set on the window, or the first required id is
     * not found and construction fails.
     */
    public ExamineAndFixApplyDoctorInfoActivity_ViewBinding(ExamineAndFixApplyDoctorInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against whatever root view the caller passes. Assignments run top to bottom, so if one
     * id is missing, the fields before it are already set on the activity and the ones after it
     * stay untouched.
     */
    public ExamineAndFixApplyDoctorInfoActivity_ViewBinding(ExamineAndFixApplyDoctorInfoActivity target, View source) {
        this.target = target;

        // Each call finds the view by id under source and casts it to the given class; the quoted
        // text only labels the field in the exception message when the id is absent or the view
        // has another type, so a failure here names field 'tvName'.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", CommonInertView.class);
        target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", CommonInertView.class);
        target.tvDoctorOffice = Utils.findRequiredViewAsType(source, R.id.tv_doctor_office, "field 'tvDoctorOffice'", CommonInertView.class);
        target.tvDoctorType = Utils.findRequiredViewAsType(source, R.id.tv_doctor_type, "field 'tvDoctorType'", CommonInertTextView.class);
        target.tvContactNum = Utils.findRequiredViewAsType(source, R.id.tv_contact_num, "field 'tvContactNum'", CommonInertView.class);
        // The license and qualification images come in pairs with matching Take views, and every
        // one is required: a view that is only hidden still satisfies the lookup, but one left out
        // of the layout does not.
        target.imgLicenseCertificate1 = Utils.findRequiredViewAsType(source, R.id.img_licenseCertificate1, "field 'imgLicenseCertificate1'", ImageView.class);
        target.imgLicenseCertificate2 = Utils.findRequiredViewAsType(source, R.id.img_licenseCertificate2, "field 'imgLicenseCertificate2'", ImageView.class);
        target.imgLicenseCertificate1Take = Utils.findRequiredViewAsType(source, R.id.img_licenseCertificate1_take, "field 'imgLicenseCertificate1Take'", ImageView.class);
        target.imgLicenseCertificate2Take = Utils.findRequiredViewAsType(source, R.id.img_licenseCertificate2_take, "field 'imgLicenseCertificate2Take'", ImageView.class);
        target.imgQualifiCertificate1 = Utils.findRequiredViewAsType(source, R.id.img_qualifiCertificate1, "field 'imgQualifiCertificate1'", ImageView.class);
        target.imgQualifiCertificate2 = Utils.findRequiredViewAsType(source, R.id.img_qualifiCertificate2, "field 'imgQualifiCertificate2'", ImageView.class);
        target.img_take_identify = Utils.findRequiredViewAsType(source, R.id.img_take_identify, "field 'img_take_identify'", ImageView.class);
        target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
        target.btnMoreInfor = Utils.findRequiredViewAsType(source, R.id.btn_more_infor, "field 'btnMoreInfor'", Button.class);
        target.editStudioFront = Utils.findRequiredViewAsType(source, R.id.edit_studio_front, "field 'editStudioFront'", EditText.class);
        target.editStudioNum = Utils.findRequiredViewAsType(source, R.id.edit_studio_num, "field 'editStudioNum'", EditText.class);
        target.tvFixInfo = Utils.findRequiredViewAsType(source, R.id.tv_fix_info, "field 'tvFixInfo'", TextView.class);
        target.tvDoctorDes = Utils.findRequiredViewAsType(source, R.id.tv_doctor_des, "field 'tvDoctorDes'", CommonInertLargeView.class);
        target.tvDoctorGoodAt = Utils.findRequiredViewAsType(source, R.id.tv_doctor_good_at, "field 'tvDoctorGoodAt'", CommonInertLargeView.class);
        target.tvDoctorTreatInfo = Utils.findRequiredViewAsType(source, R.id.tv_doctor_treat_info, "field 'tvDoctorTreatInfo'", CommonInertLargeView.class);
        target.tvDoctorOutInfo = Utils.findRequiredViewAsType(source, R.id.tv_doctor_out_info, "field 'tvDoctorOutInfo'", CommonInertLargeView.class);
        target.imgMustInput5 = Utils.findRequiredViewAsType(source, R.id.img_must_input5, "field 'imgMustInput5'", ImageView.class);
        target.tvKey5 = Utils.findRequiredViewAsType(source, R.id.tv_key5, "field 'tvKey5'", FontTextview.class);
        target.imgAddPic = Utils.findRequiredViewAsType(source, R.id.img_add_pic, "field 'imgAddPic'", ImageView.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", FontTextview.class);
        target.tvDoctorServices = Utils.findRequiredViewAsType(source, R.id.tv_doctor_services, "field 'tvDoctorServices'", CommonInertLargeView.class);
        target.editService = Utils.findRequiredViewAsType(source, R.id.edit_service, "field 'editService'", CommonInertView.class);
        target.editNation = Utils.findRequiredViewAsType(source, R.id.edit_nation, "field 'editNation'", CommonInertView.class);
        target.editPolitics = Utils.findRequiredViewAsType(source, R.id.edit_politics, "field 'editPolitics'", CommonInertView.class);
        target.editEdu = Utils.findRequiredViewAsType(source, R.id.edit_edu, "field 'editEdu'", CommonInertTextView.class);
        target.editSchool = Utils.findRequiredViewAsType(source, R.id.edit_school, "field 'editSchool'", CommonInertView.class);
        target.editEduTime = Utils.findRequiredViewAsType(source, R.id.edit_edu_time, "field 'editEduTime'", CommonInertTextView.class);
        target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", CommonInertView.class);
        // The four check boxes are bound as MyCheckBox; a layout that declares a plain framework
        // CheckBox for any of these ids fails the cast even though the id itself is found.
        target.ckPictureArticle = Utils.findRequiredViewAsType(source, R.id.ck_picture_article, "field 'ckPictureArticle'", MyCheckBox.class);
        target.ckPhone = Utils.findRequiredViewAsType(source, R.id.ck_phone, "field 'ckPhone'", MyCheckBox.class);
        target.ckVideo = Utils.findRequiredViewAsType(source, R.id.ck_video, "field 'ckVideo'", MyCheckBox.class);
        target.ckOrder = Utils.findRequiredViewAsType(source, R.id.ck_order, "field 'ckOrder'", MyCheckBox.class);
        // Bound as LinearLayout, so the element with this id in the layout must be a LinearLayout
        // or a subclass of it, not some other container.
        target.layoutMoreInfo = Utils.findRequiredViewAsType(source, R.id.layout_more_info, "field 'layoutMoreInfo'", LinearLayout.class);
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
        target.img_canfix_qualifiCertificate1 = Utils.findRequiredViewAsType(source, R.id.img_canfix_qualifiCertificate1, "field 'img_canfix_qualifiCertificate1'", ImageView.class);
        target.img_canfix_qualifiCertificate2 = Utils.findRequiredViewAsType(source, R.id.img_canfix_qualifiCertificate2, "field 'img_canfix_qualifiCertificate2'", ImageView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.imgParamsReviewing1 = Utils.findRequiredViewAsType(source, R.id.img_params_reviewing1, "field 'imgParamsReviewing1'", ImageView.class);
        target.imgParamsReviewing2 = Utils.findRequiredViewAsType(source, R.id.img_params_reviewing2, "field 'imgParamsReviewing2'", ImageView.class);
        target.imgQualifiCertificate1Take = Utils.findRequiredViewAsType(source, R.id.img_qualifiCertificate1_take, "field 'imgQualifiCertificate1Take'", ImageView.class);
        target.imgQualifiCertificate2Take = Utils.findRequiredViewAsType(source, R.id.img_qualifiCertificate2_take, "field 'imgQualifiCertificate2Take'", ImageView.class);
        target.imgIdentifyTake = Utils.findRequiredViewAsType(source, R.id.img_identify_take, "field 'imgIdentifyTake'", ImageView.class);
        target.imgCanfixLicenseCertificate1 = Utils.findRequiredViewAsType(source, R.id.img_canfix_licenseCertificate1, "field 'imgCanfixLicenseCertificate1'", ImageView.class);
        target.imgCanfixLicenseCertificate2 = Utils.findRequiredViewAsType(source, R.id.img_canfix_licenseCertificate2, "field 'imgCanfixLicenseCertificate2'", ImageView.class);
        // The lookup throws rather than returning null, so once this line completes all fifty
        // fields assigned above are non-null and the activity can use them without null checks
        // until unbind runs.
        target.imgCanfixIdentify = Utils.findRequiredViewAsType(source, R.id.img_canfix_identify, "field 'imgCanfixIdentify'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Copies the field into a local before clearing it, so the rest of the method can still
        // reach the activity after this.target is gone.
        ExamineAndFixApplyDoctorInfoActivity target = this.target;
        // A repeat call finds target already null and throws; for example bind, unbind, unbind
        // ends with IllegalStateException on the third step instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this reference means a retained binding object no longer keeps the activity
        // reachable.
        this.target = null;

        // Nulls the same fields the constructor assigned, in the same order; a field added to the
        // constructor needs a matching line here, or the activity keeps that view after unbind.
        target.tvName = null;
        target.tvHospital = null;
        target.tvDoctorOffice = null;
        target.tvDoctorType = null;
        target.tvContactNum = null;
        target.imgLicenseCertificate1 = null;
        target.imgLicenseCertificate2 = null;
        target.imgLicenseCertificate1Take = null;
        target.imgLicenseCertificate2Take = null;
        target.imgQualifiCertificate1 = null;
        target.imgQualifiCertificate2 = null;
        target.img_take_identify = null;
        target.btnCommit = null;
        target.btnMoreInfor = null;
        target.editStudioFront = null;
        target.editStudioNum = null;
        target.tvFixInfo = null;
        target.tvDoctorDes = null;
        target.tvDoctorGoodAt = null;
        target.tvDoctorTreatInfo = null;
        target.tvDoctorOutInfo = null;
        target.imgMustInput5 = null;
        target.tvKey5 = null;
        target.imgAddPic = null;
        target.tvPoint = null;
        target.tvDoctorServices = null;
        target.editService = null;
        target.editNation = null;
        target.editPolitics = null;
        target.editEdu = null;
        target.editSchool = null;
        target.editEduTime = null;
        target.editEmail = null;
        target.ckPictureArticle = null;
        target.ckPhone = null;
        target.ckVideo = null;
        target.ckOrder = null;
        target.layoutMoreInfo = null;
        target.tvNote = null;
        target.img_canfix_qualifiCertificate1 = null;
        target.img_canfix_qualifiCertificate2 = null;
        target.titleBar = null;
        target.imgParamsReviewing1 = null;
        target.imgParamsReviewing2 = null;
        target.imgQualifiCertificate1Take = null;
        target.imgQualifiCertificate2Take = null;
        target.imgIdentifyTake = null;
        target.imgCanfixLicenseCertificate1 = null;
        target.imgCanfixLicenseCertificate2 = null;
        target.imgCanfixIdentify = null;
    }
}
