/*
 * Shows the posts of one circle as a paged list or, when the patient type is 1, hides that list
 * and shows a find-doctor image and an add-story button instead. The circle id and type are given
 * through the chained setters and read in initView, so they must be set before the view is built.
 * For type 0, initView sends the first request, and refresh and load-more send the next ones with
 * a commentTime cursor and an optional title filter. Bus refresh events and item clicks drive
 * reloading and navigation.
 */
package com.ralrobex.health.doctor.fragments.sick_friends_circle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.LocaleWebActivity;
import com.ralrobex.health.doctor.activities.sick_friends.CardDetailsActivity2;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.sick_friends.PatientStroyComponent;
import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.main.MainCardData;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.fragments.BaseListFragment;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.Utils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class PatientStoryFragment extends BaseListFragment {
    ImageView iconAddPatientStory;
    private String mCircleId;
    /**
     * 0 shows the circle's post list; 1 shows the add-story entry. Any other value shows neither
     * and sends no requests. Defaults to 0.
     */
    private int mPatientType;
    private String searchText;

    @Override
    protected BaseAdapter getListAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter() {

        };
        // The raw Class cast gets past the generic bound, so MainCardData rows can be drawn with
        // item_patient_story through PatientStroyComponent.
        baseAdapter.addItemType((Class<? extends BaseListBean>) (Class) MainCardData.class, R.layout.item_patient_story, new PatientStroyComponent());
        return baseAdapter;
    }

    @Override
    protected void initView(View view) {
        // Registration comes before the base setup and the first request, and onDestroy removes
        // it.
        EventBusUtil.register(this);
        super.initView(view);
        if (mPatientType == 0) {
            requestPostsOfCircle();
        }
        if (mPatientType == 1) {
            view.findViewById(R.id.patient_story_list).setVisibility(View.GONE);
            view.findViewById(R.id.img_find_doctor).setVisibility(View.VISIBLE);
            iconAddPatientStory = view.findViewById(R.id.icon_add_patient_story);
            iconAddPatientStory.setVisibility(View.VISIBLE);
            // A user who is not logged in is sent to login. A logged-in user opens
            // LocaleWebActivity with this circle's id under CIRCLE_ID.
            iconAddPatientStory.setOnClickListener(v -> {
                if (!User.isLogin()) {
                    toLoginActivity();
                    return;
                }
                openActivity(LocaleWebActivity.class, "CIRCLE_ID", mCircleId);
            });


        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBusMessageEvent(MessageEvent event) {
        if (MessageManager.ACTION_REFRESH.equals(event.getAction())) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected Object getResource() {
        return R.layout.fragment_patient_story;
    }

    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response res) {
        // Appends the parsed page of MainCardData to the rows already in the adapter.
        mAdapter.addData(GsonUtils.parseList(res.data, MainCardData.class));
    }

    @Override
    protected void onPull2RefreshSuccess(Api api, Response res) {
        mAdapter.addData(GsonUtils.parseList(res.data, MainCardData.class));
    }

    public PatientStoryFragment setCircleId(String cid) {
        mCircleId = cid;
        return this;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object object = adapter.getData().get(position);
        if (object instanceof MainCardData) {
            Bundle bundle = new Bundle();
            // pid becomes a string by concatenation. Both flags are always true here, because this
            // list only holds circle posts.
            bundle.putString("CARD_ID", "" + ((MainCardData) object).pid);
            bundle.putBoolean("IS_POST", true);
            bundle.putBoolean("IS_FROM_CIRCLE", true);
            openActivity(CardDetailsActivity2.class, bundle);
        }
    }

    private void requestPostsOfCircle() {
        RequestData requestData = new RequestData(Api.postsOfCircle);
        // cid limits the query to this circle, and authorType is always 0. commentTime is the
        // paging cursor: 0 for the first page, otherwise the last loaded post's commentTime.
        requestData.addNVP("cid", mCircleId)
                .addNVP("authorType", 0)
                .addNVP("commentTime", commentTime);
        // The title filter is added only while the stored search text is non-empty, so an empty
        // search gives the unfiltered list.
        if (!Utils.isEmpty(searchText)) {
            requestData.addNVP("title", searchText);
        }
        request(requestData);
    }

    public void searchByStr(String string) {
        // The text stays stored, so later load-more requests keep filtering by it until another
        // search replaces it.
        searchText = string;
        sortTime = 0L;
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (mPatientType == 0) {
            // Setting the cursor back to 0 before the request makes the reload start from the
            // first page.
            commentTime = 0L;
            requestPostsOfCircle();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        if (mPatientType == 0) {
            // If there is no MainCardData row there is no cursor to continue from, so no request
            // is sent.
            MainCardData mainCardData = getLastItem(MainCardData.class);
            if (mainCardData != null) {
                commentTime = mainCardData.commentTime;
                requestPostsOfCircle();
            }
        }
    }

    public PatientStoryFragment setPatientType(int patientType) {
        this.mPatientType = patientType;
        return this;
    }

    @Override
    protected View getNodataView() {
        // Returns null while the fragment is detached, because there is no context to inflate
        // with.
        if (getActivity() == null) {
            return null;
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.post_no_data, null, false);
        TextView tvNod = view.findViewById(R.id.tv_no_datas);
        tvNod.setText("暂无患者故事");
        return view;
    }
}
