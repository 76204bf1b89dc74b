/*
 * Builds the find-hospital screen: a title bar, a search entry that opens SearchActivityNew in
 * hospital mode, and a vertical list backed by the shared items list. onCreate connects the
 * adapter to that list and sends one listHotHos request with a progress indicator.
 * onRequestSuccess later rebuilds the list as a heading row followed by the parsed hospitals, and
 * each hospital row opens HospitalIndexActivity3 when tapped.
 */
package com.ralrobex.health.doctor.activities.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.activities.search.SearchActivityNew;
import com.ralrobex.health.doctor.adapters.hospital.QuickFindHospitalListAdapter;
import com.ralrobex.health.doctor.bean.hospital.HotHospital;
import com.ralrobex.health.doctor.bean.main.MainFirstTitleData;
import com.ralrobex.health.doctor.fragments.search.SearchType;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Find a hospital (route findHospital, and "按医院找" on the find-doctor page): the hot hospitals
 * from listHotHos, each opening its hospital page, and a search box that opens the hospital
 * search.
 */
public class QuickFindHospitalsActivity2 extends BaseActivity {
    /**
     * The adapter holds this same list, so rows are changed in place here and the adapter only
     * redraws after notifyDataSetChanged; it mixes one heading row with hospital rows.
     */
    private final List<RecyclerViewItemData> items = new ArrayList<>();
    private QuickFindHospitalListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_find_hospitals2);
        ((TitleBar) findViewById(R.id.title_bar)).showTitle("找医院");
        findViewById(R.id.tv_search_hospital).setOnClickListener(v ->
                startActivity(getIntent(SearchActivityNew.class).putExtra("SEARCH_TYPE", SearchType.HOSPITAL)));
        RecyclerView list = findViewById(R.id.datas_container);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QuickFindHospitalListAdapter(this, items);
        list.setAdapter(adapter);
        requestWithProgress(RequestData.newInstance(Api.listHotHos));
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        // Answers for other APIs, failed answers and empty bodies return early and leave the
        // current rows as they are, so on the first load the list simply stays blank.
        if (!Api.listHotHos.equals(api) || !response.isSuccess() || TextUtils.isEmpty(response.data)) {
            return;
        }
        // Clearing first keeps a repeated listHotHos answer from stacking a second heading and
        // duplicate hospitals.
        items.clear();
        items.add(new MainFirstTitleData().setTitle("热门医院").setShowMore(false));
        for (HotHospital hospital : GsonUtils.parseList(response.data, HotHospital.class)) {
            // The id comes from the clicked row's data argument, and the source tag tells the
            // hospital page that it was opened from this screen.
            hospital.onItemClickListener = (holder, data) -> startActivity(new Intent(this, HospitalIndexActivity3.class)
                    .putExtra("HOSPITAL_ID", data.hid)
                    .putExtra("EVENT_TRACKING_FROM", "findHospital"));
            items.add(hospital);
        }
        adapter.notifyDataSetChanged();
    }
}
