/*
 * Shows one longer text about a doctor, fetched by doctor id. onCreate reads the "doctorId" and
 * "type" extras and sends one request, either to the more-intro endpoint or to the more-good-at
 * endpoint. onRequestSuccess then puts the matching field of the reply into the single text view.
 * A nonzero reply code, or a request error on either endpoint, only shows the server message as a
 * toast.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.GsonUtils;

/**
 * 医生更多资料
 */
public class DoctorMoreActivity extends BaseActivity {

    @BindView(R.id.activity_doctor_more_text)
    TextView moreText;
    /**
     * Chooses the request: 1 asks for the practice history through Api.moreIntro, and any other
     * value asks for the specialties through Api.moreGoodAt.
     */
    private int type;
    private long doctorId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_more);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // A doctor id is required; without it the screen throws instead of showing an empty page.
        if (intent != null && intent.hasExtra("doctorId")) {
            doctorId = (Long) intent.getSerializableExtra("doctorId");

            type = (Integer) intent.getSerializableExtra("type");
            if (type==1 ){//更多从业经历
                requestMoreIntro();

            }else {//更多擅长

                requestMoreGoodAt();
            }
        } else {
            throw new IllegalArgumentException("you must put doctorId first.");
        }
    }

    private void requestMoreGoodAt() {
        RequestData requestData=new RequestData(Api.moreGoodAt);
        requestData.addNVP("did",doctorId);
        request(requestData);
    }

    private void requestMoreIntro() {
        RequestData requestData=new RequestData(Api.moreIntro);
        requestData.addNVP("did",doctorId);
        request(requestData);
    }

    @Override
    public void onRequestSuccess(Api api, Response responseData) {
        // Code 0 marks success. The data field is parsed for "goodAt" or "intro" depending on
        // which request answered, so one text view serves both modes.
        if (responseData.code==0 ){

            if (api.equals(Api.moreGoodAt)  ){
                String goodAt = GsonUtils.parseString(responseData.data, "goodAt");
                moreText.setText(goodAt);
            }else  if (api.equals(Api.moreIntro)  ){
                String intro = GsonUtils.parseString(responseData.data, "intro");
                moreText.setText(intro);

            }

        }else {
            showToast(responseData.msg);
        }
    }

    @Override
    public void onRequestError(Api api, Response errorResponse) {
        // Only the two endpoints this screen sends are handled here; errors for any other Api
        // passed to this callback are ignored.
        if (api.equals(Api.moreGoodAt)|| api.equals(Api.moreIntro)){
            showToast(errorResponse.msg);

        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
