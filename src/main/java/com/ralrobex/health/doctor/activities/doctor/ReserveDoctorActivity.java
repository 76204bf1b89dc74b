/*
 * Books an appointment with a doctor in two stages: a questionnaire, then a contact form.
 * initChildView binds the views, registers for bus events, reads the DOCTOR parcelable and
 * requests the questionnaire with Api.getQst. The components of the first block fill a
 * RecyclerView and are shown one after another. An answer-row click or an ACTION_MOVE_TO_NEXT
 * event scrolls to the next component, and past the last one the whole questionnaire is sent with
 * Api.insertQst. The returned id is kept in qstId and the list is swapped for the user-info form.
 * submit validates that form and sends Api.docAppointment, adding a report if an ACTION_GET_REPORT
 * event delivered one.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.doctor.ProblemComponent;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.bean.doctor.ProblemBean;
import com.ralrobex.health.doctor.bean.doctor.ReportItemBean;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.widget.FontTextview;
import com.ralrobex.health.doctor.widget.WrapContentLinearLayoutManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Map;

public class ReserveDoctorActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.tv_title)
    FontTextview tvTitle;
    @BindView(R.id.img_doctor_avatar)
    ImageView imgDoctorAvatar;
    @BindView(R.id.tv_doctor_name)
    FontTextview tvDoctorName;
    @BindView(R.id.tv_doctor_type)
    FontTextview tvDoctorType;
    @BindView(R.id.place_hold)
    Space placeHold;
    @BindView(R.id.tv_doctor_hos)
    FontTextview tvDoctorHos;
    @BindView(R.id.tv_doctor_good_at)
    FontTextview tvDoctorGoodAt;
    @BindView(R.id.layout_doctor_info)
    ConstraintLayout layoutDoctorInfo;
    @BindView(R.id.datas_container)
    RecyclerView datasContainer;
    @BindView(R.id.tv_name_value)
    EditText tvNameValue;
    @BindView(R.id.tv_phone_value)
    EditText tvPhoneValue;
    @BindView(R.id.tv_identify_value)
    EditText tvIdentifyValue;
    @BindView(R.id.tv_detail_value)
    EditText tvDetailValue;
    @BindView(R.id.layout_add_report)
    LinearLayout layoutAddReport;
    @BindView(R.id.layout_user_info)
    LinearLayout layoutUserInfo;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Comes from the DOCTOR extra; when it is null, initDoctor leaves the header unfilled.
     */
    Doctor mDoctor;

    /**
     * Set only when an ACTION_GET_REPORT event carries a ReportItemBean; submit sends it only when
     * it is non-empty.
     */
    String examReportId;
    BaseAdapter baseAdapter = new BaseAdapter() {
    };

    /**
     * The questionnaire as parsed from Api.getQst; insertQst clears its id and then serializes
     * this same object.
     */
    ProblemBean mProblemBean;
    /**
     * The id returned by Api.insertQst; it stays null until that call succeeds, and submit sends
     * it as qstId.
     */
    String qstId;

    @Override
    protected void initChildView() {
        setContentView(R.layout.activity_reserve_doctor);
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy, so onBusMessageEvent receives events only while
        // this screen exists.
        EventBusUtil.register(this);
        Intent intent = getIntent();
        mDoctor = intent.getParcelableExtra("DOCTOR");
        getQst();
        // Looks up again the same view that ButterKnife.bind has already assigned.
        datasContainer = (RecyclerView) findViewById(R.id.datas_container);
        baseAdapter.setOnItemClickListener(this);
        baseAdapter.setOnItemChildClickListener(this);
        baseAdapter.addItemType(ProblemBean.BlocksEntity.ComponentsEntity.class, R.layout.item_problem, new ProblemComponent());
        ((WrapContentLinearLayoutManager) datasContainer.getLayoutManager()).setCanScrollHorizontal(false);
        datasContainer.setAdapter(baseAdapter);
        initDoctor();
    }

    private void initDoctor() {
        if (null == mDoctor) {
            return;
        }
        tvDoctorName.setText(mDoctor.dname + " |");
        tvDoctorType.setText(mDoctor.hdname);
        tvDoctorHos.setText(mDoctor.hname);
        tvDoctorGoodAt.setText("擅长: " + mDoctor.goodAt);
        GlideUtils.loadCircleImage(this, mDoctor.avatarUrl, R.mipmap.yishengzhuye_yisheng_moren, R.mipmap.yishengzhuye_yisheng_moren, imgDoctorAvatar);
    }


    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        if (response.isSuccess()) {
            if (api.equals(Api.getQst)) {
                mProblemBean = GsonUtils.parseObject(response.data, ProblemBean.class);
                initProblems(mProblemBean);
            } else if (Api.insertQst.equals(api)) {
                // The raw data string is the id of the stored questionnaire.
                qstId = response.data;
                setInsertQstResult();
            } else if (Api.docAppointment.equals(api)) {
                // On a successful booking a blank progress is shown. Cancelling it finishes the
                // screen; otherwise the task posted on datasContainer closes it after 1500 ms on
                // the main thread and then finishes.
                showBlankProgress("正在预约中，以短信通知为准", new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });
                datasContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeProgress();
                        finish();
                    }
                }, 1500);
            }
        }
    }

    private void setInsertQstResult() {
        layoutUserInfo.setVisibility(View.VISIBLE);
        datasContainer.setVisibility(View.GONE);
    }

    private void initProblems(ProblemBean problemBean) {
        // Only the first block is used; a null bean, null blocks or an empty block list add
        // nothing.
        if (problemBean == null || problemBean.getBlocks() == null || problemBean.getBlocks().size() == 0) {
            return;
        }
        baseAdapter.addData(problemBean.getBlocks().get(0).getComponents());
    }

    private void getQst() {
        // This call is sent as GET, while every other call here goes through request.
        requestByGet(RequestData.newInstance(Api.getQst));
    }

    @OnClick({R.id.layout_add_report, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                submit();
                break;
            case R.id.layout_add_report:
                Bundle bundle = new Bundle();
                // Opens CheckReportActivity with from = 1; a chosen report reaches this screen
                // only through an ACTION_GET_REPORT bus event.
                bundle.putInt("from", 1);
                openActivity(CheckReportActivity.class, bundle);
                break;
        }
    }

    private void submit() {
        // The checks run in order and stop at the first failure with a toast. The phone must pass
        // Utils.isMobile, and the name, ID card and detail must each be non-empty.
        String name = tvNameValue.getText().toString();
        if (Utils.isEmpty(name)) {
            showToast("请填写姓名");
            return;
        }
        String phone = tvPhoneValue.getText().toString();
        if (!Utils.isMobile(phone)) {
            showToast("请填写正确的手机号");
            return;
        }
        String idCard = tvIdentifyValue.getText().toString();
        if (Utils.isEmpty(idCard)) {
            showToast("请填写身份证号");
            return;
        }
        String detail = tvDetailValue.getText().toString();
        if (Utils.isEmpty(detail)) {
            showToast("请填写病情详情");
            return;
        }
        // qstId is whatever insertQst returned, and doctorId reads mDoctor.did.
        RequestData data = RequestData.newInstance(Api.docAppointment)
                .addNVP("name", name)
                .addNVP("mobile", phone)
                .addNVP("idCard", idCard)
                .addNVP("detail", detail)
                .addNVP("qstId", qstId)
                .addNVP("doctorId", mDoctor.did);
        if (!TextUtils.isEmpty(examReportId)) {
            data.addNVP("examReportId", examReportId);
        }
        request(data);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBusMessageEvent(MessageEvent messageEvent) {
        if (MessageManager.ACTION_MOVE_TO_NEXT.equals(messageEvent.getAction())) {
            toNextPage();
        } else if (MessageManager.ACTION_GET_REPORT.equals(messageEvent.getAction())) {
            Object data = messageEvent.getData();
            if (data instanceof ReportItemBean) {
                ReportItemBean reportItemBean = (ReportItemBean) data;
                examReportId = reportItemBean.getId();
                // The view is inflated against layoutAddReport without being attached, so it gets
                // LinearLayout parameters, which the cast below needs. removeAllViews replaces the
                // placeholder, so choosing again swaps the card instead of stacking another. The
                // 15 margins are set straight on the parameters, so they are pixels.
                View reportView = LayoutInflater.from(this).inflate(R.layout.item_report, layoutAddReport, false);
                layoutAddReport.removeAllViews();
                layoutAddReport.addView(reportView);
                TextView tvReportTitle = reportView.findViewById(R.id.item_add_report);
                tvReportTitle.setText(reportItemBean.getTitle());
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) reportView.getLayoutParams();
                layoutParams.leftMargin = 15;
                layoutParams.rightMargin = 15;
                reportView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only a click on the answer row moves to the next question.
        if (view.getId() == R.id.layout_parent_anwser) {
            toNextPage();
        }
    }

    private void toNextPage() {
        WrapContentLinearLayoutManager layoutManager = (WrapContentLinearLayoutManager) datasContainer.getLayoutManager();
        // With 3 components, positions 0 and 1 scroll to 1 and 2 after 600 ms. At position 2 the
        // test 2 < 2 fails, so the questionnaire is inserted instead.
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItemPosition < baseAdapter.size() - 1) {
            datasContainer.postDelayed(() -> layoutManager.scrollToPosition(firstVisibleItemPosition + 1), 600);
        } else {
            //表示提交了
            insertQst();
        }
    }

    private void insertQst() {
        if (null == mProblemBean) {
            return;
        }
        // The id is cleared first. The bean is then turned into JSON and back into a Map, so each
        // top-level field becomes one name-value pair of the request.
        mProblemBean.setId("");
        Map map = GsonUtils.parseObject(GsonUtils.formatObject(mProblemBean), Map.class);
        RequestData data = RequestData.newInstance(Api.insertQst).addNVPs(map);
        request(data);
    }
}
