/*
 * Shows a search box and a list filled by one doctorSearchIndex request. onCreate binds the views
 * and creates the adapter over the shared datas list, then sends the request. On success the
 * response is parsed and turned into list rows. The rows are a hospital-count row, a header row,
 * then up to four hot doctors, each with its own click handler. Tapping the search box opens the
 * doctor search, and the title bar's back action calls openMain.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.activities.hospital.QuickFindHospitalsActivity2;
import com.ralrobex.health.doctor.activities.search.SearchActivityNew;
import com.ralrobex.health.doctor.adapters.doctor.QuickFindDoctorListAdapter;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.bean.main.MainFirstFindDoctorData;
import com.ralrobex.health.doctor.bean.main.MainFirstTitleData;
import com.ralrobex.health.doctor.bean.search.FindDocterData;
import com.ralrobex.health.doctor.fragments.search.SearchType;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 快速找医生
 */
@Deprecated
public class QuickFindDoctorActivity extends com.ralrobex.health.doctor.activities.BaseActivity implements TitleBar.OnBackListener {

    @BindView(R.id.component_search_input)
    AppCompatEditText componentSearchInput;
    @BindView(R.id.data_list_container)
    RecyclerView dataListContainer;

    /**
     * Created in initViewData, which must run before any response reaches initNetData.
     */
    private QuickFindDoctorListAdapter mQuickFindDoctorListAdapter;
    /**
     * Shared with the adapter, which receives this same list at construction and again through
     * setItems; initNetData only appends to it and never clears it.
     */
    private List<RecyclerViewItemData> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_find_doctor);
        ButterKnife.bind(this);
        // The views and adapter are set up before the request is sent, so the success callback
        // always finds the adapter.
        initViewData();
        requestNetData();
    }


    private void requestNetData() {
        requestWithProgress(new RequestData(Api.doctorSearchIndex));
    }

    private void initNetData(FindDocterData resultDatas) {

        MainFirstFindDoctorData hospital = new MainFirstFindDoctorData();

        hospital.iconUrl = "";
        hospital.localImg = R.mipmap.icon_quick_find_hostpital;
        // The hospital count from getHosNum is shown with a fixed suffix. iconUrl is left empty,
        // and localImg supplies the icon.
        hospital.description = resultDatas.getHosNum() + "个";
        hospital.title = "按医院找";
        hospital.onItemClickListener = (holder, item) -> {
            //跳转按医院找页面
            openActivity(QuickFindHospitalsActivity2.class);
        };
        datas.add(hospital);

        MainFirstTitleData title = new MainFirstTitleData();
        title.title = "热门医生";
        title.isShowMore = false;
        datas.add(title);
        // The loop length is the smaller of the list size and 4: six hot doctors give four rows,
        // and two give two.
        List<Doctor> doctorList = resultDatas.getHotDoctorList();
        //热门医生最多显示4个
        for(int i = 0, length = doctorList.size() <= 4 ? doctorList.size() : 4; i < length; i++) {
            Doctor doctor = doctorList.get(i);
            // Each lambda captures its own doctor, so a tap opens DoctorNew2Activity with that
            // row's did and type 2.
            doctor.onItemClickListener = (holder, item) -> {
                Intent intent = getIntent(DoctorNew2Activity.class);
                intent.putExtra("doctorId", doctor.did);
                intent.putExtra("type", 2);
                startActivity(intent);
            };
            datas.add(doctor);
        }
        // notifyDataSetChanged redraws the whole list once, after all rows have been added.
        mQuickFindDoctorListAdapter.setItems(datas);
        mQuickFindDoctorListAdapter.notifyDataSetChanged();
    }


    private void initViewData() {

        componentSearchInput.setHint("疾病|医院|医生");
        // Clicking the box opens SearchActivityNew with SEARCH_TYPE set to SearchType.DOCTOR.
        componentSearchInput.setOnClickListener((view) -> {
            //跳转搜索新版界面
            openActivity(SearchActivityNew.class, "SEARCH_TYPE", SearchType.DOCTOR);
        });


        dataListContainer.setLayoutManager(new LinearLayoutManager(this));
        mQuickFindDoctorListAdapter = new QuickFindDoctorListAdapter(this, datas);
        dataListContainer.setAdapter(mQuickFindDoctorListAdapter);


        // The title bar is looked up directly rather than bound, and its back action is handled
        // through this activity's back().
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setOnBackListener(this);


    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        // Success here means code 0; any other code leaves the list as it was.
        if (response.code == 0) {

            FindDocterData resultDatas = mGson.fromJson(response.data, FindDocterData.class);
            initNetData(resultDatas);
        }
    }


    @Override
    public void onRequestError(Api api, Response response) {
    }

    @Override
    public void back() {
        // Back from the title bar goes through BaseActivity's openMain.
        openMain();
    }
}
