/*
 * Shows a list of common diseases and lets the user jump to a doctor search for the one tapped.
 * initView adds item spacing, marks load-more as ended and sets a page size of 16 before the first
 * refresh. onRefresh calls requestDis, which asks vDis for used diseases, and the parsed
 * DiseaseData rows are appended by the success hooks.
 */
package com.ralrobex.health.doctor.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.search.SearchActivityNew;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.main.ItemDiseaseComponent;
import com.ralrobex.health.doctor.bean.health.DiseaseData;
import com.ralrobex.health.doctor.fragments.search.SearchType;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.view.SpacesItemDecoration;

import java.util.List;

public final class CommonDiseaseActivity extends BaseListActivity {

  @Override
  protected BaseAdapter getListAdapter() {
    BaseAdapter adapter = new BaseAdapter(){};
    adapter.addItemType(DiseaseData.class, R.layout.item_common_disease, new ItemDiseaseComponent(0));
    return adapter;
  }

  @Override
  protected void initView() {
    super.initView();
    dataContainer.addItemDecoration(new SpacesItemDecoration((float) 25));
    // Load-more is marked as ended before any request, and in this class only onRefresh calls
    // requestDis.
    mAdapter.loadMoreEnd(true);
    // This must run before onRefresh, because requestDis reads pageSize when it builds the
    // request.
    setPageSize(16);
    onRefresh();
  }

  @Override
  protected void initDatas() {

  }

  @Override
  protected Object getResource() {
    return R.layout.activity_common_disease;
  }

  @Override
  public void onRefresh() {
    super.onRefresh();
    requestDis();
  }

  @Override
  protected void onPull2LoadMoreSuccess(Api api, Response responseData) {
    List<DiseaseData> models = GsonUtils.parseList(responseData.data, DiseaseData.class);
    mAdapter.addData(models);
  }

  @Override
  protected void onPull2RefreshSuccess(Api api, Response responseData) {
    List<DiseaseData> models = GsonUtils.parseList(responseData.data, DiseaseData.class);
    mAdapter.addData(models);
  }
  private final void requestDis() {
    // The request sends used=1 and the current pageSize, which is 16 after initView.
    request(RequestData.newInstance(Api.vDis).addNVP("used",1).addNVP("pageSize",pageSize));
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    super.onItemClick(adapter, view, position);
    Context context = view.getContext();
    DiseaseData model = (DiseaseData) adapter.getData().get(position);
    Intent intent;
    // An item with disId -1 opens another CommonDiseaseActivity instead of a search; every other
    // item opens SearchActivityNew, preset with its disease name and the DOCTOR search type.
    if (model.disId == -1) {
      intent = new Intent(context, CommonDiseaseActivity.class);
    } else {
      intent = new Intent(context, SearchActivityNew.class);
      intent.putExtra("DISEASE_NAME", model.getDisName());
      intent.putExtra("SEARCH_TYPE", SearchType.DOCTOR);
    }
    // NEW_TASK is added because the start goes through the clicked view's context rather than this
    // activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }



  /**
   * Opens the doctor search with no disease name preset.
   */
  public void onSearchClick(View view) {
    Intent intent = new Intent(this, SearchActivityNew.class);
    intent.putExtra("SEARCH_TYPE", SearchType.DOCTOR);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
  }
}
