/*
 * Shows a doctor's posts as a paged feed. onRefresh requests Api.postList with the doctor as
 * authorId and the current time as insTime. onLoadMoreRequested requests again from the insTime of
 * the last MainCardData in the list. Both responses are parsed as MainCardData and appended. Item
 * taps branch on the row's runtime type to open an article or card detail screen, and the share
 * icon on a video row opens a ShareDialog. mArticleType, set from outside, picks the empty-state
 * layout.
 */
package com.ralrobex.health.doctor.fragments.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity1;
import com.ralrobex.health.doctor.activities.sick_friends.CardDetailsActivity2;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.HealthVideoListComponent;
import com.ralrobex.health.doctor.adapters.component.main.MainFirstArticleExpertComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.RecommendPartCommponent;
import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.bean.HealthVideoBean;
import com.ralrobex.health.doctor.bean.article.Article;
import com.ralrobex.health.doctor.bean.main.MainCardData;
import com.ralrobex.health.doctor.dialogs.ShareDialog;
import com.ralrobex.health.doctor.fragments.BaseListFragment;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.otherapp.um.UMShareUtil;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.ShareListener;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.DoctorLoadMoreView;

import java.util.List;

/**
 * 医生详情- 文章列表
 */
public class DoctorInfoArticleListFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Sent as authorId on every post request, so setDid must be called before the first refresh.
     */
    String mDoctorId;

    /**
     * Chooses the empty view in getNodataView, where 2 or 3 differ from all other values, and is
     * sent as articleType by requestData; the default is 1.
     */
    private int mArticleType = 1;

    @Override
    public void onRefresh() {
        super.onRefresh();
        // sortTime is reset for the article request, while the post request below takes the
        // current time as its insTime cursor.
        sortTime = -1L;
        requestPostList(mDoctorId, DataUtil.currentTimeMillis());
    }

    @Override
    protected BaseAdapter getListAdapter() {
        BaseAdapter adapter = new BaseAdapter() {
        };
        // The cast through a raw Class lets these classes pass addItemType's Class<? extends
        // BaseListBean> parameter.
        adapter.addItemType((Class<? extends BaseListBean>) (Class) HealthVideoBean.class, R.layout.item_list_video, new HealthVideoListComponent());
        adapter.addItemType((Class<? extends BaseListBean>) (Class) MainCardData.class, R.layout.item_recommend_part, new RecommendPartCommponent());
        adapter.addItemType(Article.class, R.layout.component_main_first_article, new MainFirstArticleExpertComponent());
        return adapter;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setLoadMoreView(new DoctorLoadMoreView("暂无更多动态"));
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        // The next page starts at the last card's insTime: if it is T, the request sends insTime
        // T. If getLastItem returns null, no request is sent.
        MainCardData data = getLastItem(MainCardData.class);
        if (data != null && data != null) {
            requestPostList(mDoctorId, data.insTime);
        }
    }

    @Override
    protected Object getResource() {
        return R.layout.doctor_list_container;
    }

    /**
     * Builds an Api.articleList request from sortTime, did and articleType; onRequestError shows a
     * toast only for failures of this API.
     */
    private void requestData(){
        RequestData data = new RequestData(Api.articleList);
        data.addNVP("sortTime", sortTime);
        data.addNVP("did", mDoctorId);
        data.addNVP("articleType", mArticleType);
        request(data);
    }

    /**
     * Shared by refresh and load-more. insTime is the paging cursor: the current time on refresh,
     * or the last card's insTime for the next page.
     */
    private void requestPostList(String did, long sortTime){
        RequestData data = RequestData.newInstance(Api.postList);
        data.addNVP("authorId", did).addNVP("insTime", sortTime);
        request(data);
    }

    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response responseData) {
        // Every entry is parsed as MainCardData and appended, whichever API answered.
        List<MainCardData> mainCardDatas = GsonUtils.parseList(responseData.data, MainCardData.class);
        mAdapter.addData(mainCardDatas);
    }

    @Override
    protected void onPull2RefreshSuccess(Api api, Response responseData) {
        // Parsed and appended the same way as a load-more page.
        List<MainCardData> mainCardDatas = GsonUtils.parseList(responseData.data, MainCardData.class);
        mAdapter.addData(mainCardDatas);
    }

    @Override
    public void onRequestError(Api api, Response responseData) {
        // Failures of other APIs, including postList, show no toast.
        if(api.equals(Api.articleList)){
            showToast(responseData.msg);
        }
    }

    @Override
    protected int getNodataResId() {
        return R.layout.no_data_doctor_info;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped entry is looked up by position and handled by its runtime type. Article and
        // MainCardData rows open detail screens; other rows, such as HealthVideoBean, do nothing
        // here.
        Object o = mAdapter.getData().get(position);
        if(o instanceof Article){
            Intent i = new Intent(getContext(), HealthScienceContentActivity1.class);
            // Appending "" turns the id into the string extra the article screen is given.
            i.putExtra("articleId", ((Article) o).id + "");
            i.putExtra("EVENT_TRACKING_FROM", "doctorHomePage");
            startActivity(i);
        } else if(o instanceof MainCardData){
            Bundle data = new Bundle();
            MainCardData cardData = (MainCardData)o;
            data.putString("CARD_ID", cardData.pid + "");
            data.putString("EVENT_TRACKING_FROM", "doctorHomePage");
            // A templateType of 2 adds IS_POST = true; for other values the flag is left out of
            // the bundle.
            if(cardData.templateType == 2){
                data.putBoolean("IS_POST", true);
            }
            openActivity(CardDetailsActivity2.class, data);
            UMUtil.onEvent(getContext(), "EID_CIRCLE_CARD");
        }
    }

    public void setDid(String mDid) {
        mDoctorId = mDid;
    }

    /**
     * When mArticleType is 2 or 3, the no_data_doctor_info_bg layout is used with a hint text; any
     * other value gives no_data_kepu with a short empty message. nodataViewIsRefresh is set to
     * false on every call.
     */
    protected View getNodataView(){
        View viewNodata = null;
        if(mArticleType == 2 || mArticleType == 3){
            viewNodata = LayoutInflater.from(getActivity()).inflate(R.layout.no_data_doctor_info_bg, null);
            TextView view = (TextView)viewNodata.findViewById(R.id.tv_nodata);
            view.setText("前往“健康科普”查看更多文章");
        } else {
            viewNodata = LayoutInflater.from(getActivity()).inflate(R.layout.no_data_kepu, null);
            TextView view = (TextView)viewNodata.findViewById(R.id.tv_nodatas);
            view.setText("暂无动态");
        }
        nodataViewIsRefresh = false;
        return viewNodata;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only iv_share is handled, and only HealthVideoBean rows start a share; taps on other row
        // types are ignored.
        switch (view.getId()){
            case R.id.iv_share:
                Object o = mAdapter.getData().get(position);
                if(o instanceof HealthVideoBean){
                    share((HealthVideoBean)o);
                }
                break;
        }
    }

    /**
     * Builds share content from the video and shows it in a ShareDialog. The link is the
     * short-video share base URL plus the vid, and the image URL is empty. All four share
     * callbacks are empty, so share results are not acted on.
     */
    private void share(HealthVideoBean bean) {
        String videoId = bean.getVid();
        final UMShareUtil.ShareContent shareContent = new UMShareUtil.ShareContent();
        shareContent.activity = getActivity();
        shareContent.link = HostManager.HostList.ShareShortVideoBaseUrl + videoId;
        // A null or blank title, such as "   ", falls back to a fixed default title.
        shareContent.title = Utils.isBlank(bean.getTitle()) ? "人民好医生" : bean.getTitle();
        shareContent.imageUrl = "";
        shareContent.text = "人民日报旗下新媒体平台";
        shareContent.listener = new ShareListener().setOnShareListener(new ShareListener.OnShareListener() {
            @Override
            public void onStartShare() {

            }

            @Override
            public void onResultShare(int shareType) {

            }

            @Override
            public void onErrorShare() {

            }

            @Override
            public void onCancelShare() {

            }
        });
        ShareDialog dialog = new ShareDialog(getActivity(), shareContent);
        dialog.show();

    }

    /**
     * Must be set before the empty view is built for it to choose the layout.
     */
    public void setArticleType(int articleType) {
        this.mArticleType = articleType;
    }

    public int getArticleType() {
        return mArticleType;
    }
}
