/*
 * Shows a doctor's public question list with a disease-tag filter, an answered-only checkbox and a
 * dialog for posting a new question. onInitFinished reads the doctor id and wires the views, then
 * requests the question list and the tag list. onRequestSuccess routes each reply by its Api
 * value. The insTime cursor and the contentDis filter are kept between calls and read by
 * requestDocQuestionList. onRefresh, the checkbox and the tags all restart the list through that
 * method.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseListActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.ChatAllDiseaseTagAdapter;
import com.ralrobex.health.doctor.adapters.ChatAllDiseaseTagAdapter.DiseaseTag;
import com.ralrobex.health.doctor.adapters.component.doctor.AllOnlineChatComponent;
import com.ralrobex.health.doctor.aop_lib.CommentType;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.aop_lib.anotation.CommentBehavior;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.SharePreferenceHelp;
import com.ralrobex.health.doctor.view.ArticleCommentsLayoutDialog;
import com.ralrobex.health.doctor.view.FlawLayout.TagFlowLayout;
import com.ralrobex.health.doctor.widget.SendSuccessDialog;

import java.util.ArrayList;
import java.util.List;

public class AllOnLineChatsActivity extends BaseListActivity implements ChatAllDiseaseTagAdapter.OnTagClickListener, ArticleCommentsLayoutDialog.OnCommentsListener {
    TagFlowLayout tag_container;
    CheckBox cb_is_anwser;
    ChatAllDiseaseTagAdapter mChatAllDiseaseTagAdapter;


    ArticleCommentsLayoutDialog inputLayout;
    SendSuccessDialog mSendSuccessDialog;

    @Override
    protected void initDatas() {
    }

    @Override
    protected BaseAdapter getListAdapter() {
        BaseAdapter adapter = new BaseAdapter() {
        };
        // Each DoctorQuestionBean row is rendered with item_all_online_chat through
        // AllOnlineChatComponent.
        adapter.addItemType(Doctor.DoctorQuestionBean.class, R.layout.item_all_online_chat, new AllOnlineChatComponent());
        return adapter;
    }

    /**
     * Left empty; question-list replies are handled in onRequestSuccess instead.
     */
    @Override
    protected void onPull2RefreshSuccess(Api api, Response response) {

    }

    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response response) {

    }

    String doctor_id;

    @Override
    public void onInitFinished() {

        // The same id is sent as "did" with every request and keys the preference cleared after a
        // successful post.
        doctor_id = getIntent().getStringExtra("doctor_id");


        tag_container = findViewById(R.id.tag_container);
        cb_is_anwser = findViewById(R.id.cb_is_anwser);
        findViewById(R.id.btn_online_chat).setOnClickListener(v -> showInputLayout());
        cb_is_anwser.setOnCheckedChangeListener((buttonView, isChecked) -> onRefresh());

        // Starts with no tags; addTagsToList fills it when docQstDisList returns.
        mChatAllDiseaseTagAdapter = new ChatAllDiseaseTagAdapter(this, new ArrayList<>());
        mChatAllDiseaseTagAdapter.setOnItemClick(this);
        tag_container.setAdapter(mChatAllDiseaseTagAdapter);

        updTime = 0;

        inputLayout = new ArticleCommentsLayoutDialog();
        inputLayout.setOnCommentsListener(this);
        // The id is concatenated with an empty string, so a missing extra becomes the text "null".
        inputLayout.setId("" + doctor_id);
        inputLayout.setTitle("在线互动");
        mSendSuccessDialog = new SendSuccessDialog();

        requestDocQuestionList(doctor_id);
        requestDocQstDisList(doctor_id);
    }

    private void requestDocQstDisList(String doctor_id) {
        request(RequestData.newInstance(Api.docQstDisList)
                .addNVP("did", doctor_id));
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        // A zero cursor makes requestDocQuestionList omit insTime, so the first page is requested.
        insTime = 0;
        requestDocQuestionList(doctor_id);
        // addDataToList only appends, so the old rows must be cleared or the reloaded first page
        // would be added after them.
        mAdapter.clear();
    }

    @Override
    public void onRequestSuccess(Api api, Response responseData) {

        if (responseData.isSuccess()) {
            if (api.equals(Api.docQuestionList)) {
                // Stops the refresh spinner, including after a load-more reply.
                mSwipeRefreshLayout.setRefreshing(false);
                List<Doctor.DoctorQuestionBean> list = GsonUtils.parseList(responseData.data, Doctor.DoctorQuestionBean.class);
                addDataToList(list);
            } else if (Api.docQstDisList.equals(api)) {
                List<DiseaseTag> list = GsonUtils.parseList(responseData.data, DiseaseTag.class);
                addTagsToList(list);
            } else if (api.equals(Api.saveQuestion)) {
                dimissDialog();
                // Writes an empty string under the doctor id key once the question is saved.
                SharePreferenceHelp.getInstance(MeApplication.getApplication()).setStringValue(doctor_id + "", "");
                showSendSuccess();

                // After a post the list restarts from its first page. If the selected tag is 全部,
                // it refreshes directly. Otherwise it clicks the first tag view, which is the 全部
                // tag that addTagsToList puts first; onTagClick then clears the filter.
                if (mChatAllDiseaseTagAdapter.getSelectedTag().dis.contains("全部")) {
                    onRefresh();
                } else {
                    // 让第一个tag来触发请求
                    View tagView = tag_container.getChildAt(0);
                    if (tagView != null && tagView instanceof ViewGroup) {
                        View firstTag = ((ViewGroup) tagView).getChildAt(0);
                        if (firstTag != null) {
                            firstTag.performClick();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRequestError(Api api, Response response) {
        super.onRequestError(api, response);
        if (api.equals(Api.docQuestionList)) {
            // Only question-list failures touch the load-more footer; tag and save failures are
            // left to the base class.
            mAdapter.loadMoreFail();
        }
    }

    @BehaviorNeedLogin
    @CommentBehavior(commentType = CommentType.COMMENTABLE)
    private void showInputLayout() {
        // The isAdded check keeps a second tap from showing the same dialog fragment twice.
        if (!inputLayout.isAdded()) {
            inputLayout.show(getSupportFragmentManager(), "inputLayout");
        }
    }

    private void dimissDialog() {
        if (inputLayout != null && inputLayout.isAdded()) {
            inputLayout.dismiss();
        }
    }

    public void showSendSuccess() {
        if (!mSendSuccessDialog.isAdded()) {
            mSendSuccessDialog.show(getSupportFragmentManager(), "mSendSuccessDialog");
        }
    }



    /**
     * Puts a pre-selected 全部 tag before the server's tags. onTagClick treats any tag whose text
     * contains 全部 as "no filter".
     */
    private void addTagsToList(List<DiseaseTag> tags) {
        DiseaseTag diseaseTag = new DiseaseTag();
        diseaseTag.dis = "全部";
        diseaseTag.isSelected = true;
        mChatAllDiseaseTagAdapter.addData(diseaseTag);
        mChatAllDiseaseTagAdapter.addDatas(tags);
    }

    private void addDataToList(List<Doctor.DoctorQuestionBean> list) {
        if (list != null && list.size() > 0) {
            mAdapter.addData(list);
            mAdapter.setEnableLoadMore(true);
            // A full page means more rows may follow. With pageSize 10, a reply of 10 keeps
            // load-more open, while a reply of 7 ends it.
            if (list.size() == pageSize) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        } else if (currentPage == 0) {
            mAdapter.setEmptyView(R.layout.no_doctor_anwser);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    private void requestDocQuestionList(String doctor_id) {
        RequestData data = RequestData.newInstance(Api.docQuestionList)
                .addNVP("did", doctor_id)
                .addNVP("state", cb_is_anwser.isChecked() ? "1" : "0");
        // insTime acts as the paging cursor and is sent only when non-zero, meaning only for
        // load-more.
        if (insTime != 0) {
            data.addNVP("insTime", insTime);
        }
        if (!TextUtils.isEmpty(contentDis)) {
            data.addNVP("contentDis",contentDis);
        }
        request(data);
    }

    @Override
    protected Object getResource() {
        return R.layout.activity_all_online_chats;
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        // The next page is keyed on the last row's insTime. With no rows nothing is requested.
        Doctor.DoctorQuestionBean lastItem = getLastItem(Doctor.DoctorQuestionBean.class);
        if (lastItem != null) {
            insTime = lastItem.insTime;
            requestDocQuestionList(doctor_id);
        }
    }
    private String contentDis;
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        Object item = adapter.getData().get(position);

        if (item instanceof Doctor.DoctorQuestionBean) {
            Bundle bundle = new Bundle();
            Doctor.DoctorQuestionBean questionBean = (Doctor.DoctorQuestionBean) item;
            bundle.putParcelable("question_bean", questionBean);
            // qid must be a numeric string, or Long.parseLong throws.
            bundle.putLong("QID", Long.parseLong(questionBean.qid));
            openActivity(QuestionDetailActivity.class, bundle);
        }
    }

    @Override
    public void onTagClick(boolean isSelected, ChatAllDiseaseTagAdapter.DiseaseTag diseaseTag) {
        if (diseaseTag.dis.contains("全部")){
            contentDis = "";
        }else{
            contentDis = diseaseTag.dis;
        }
        onRefresh();
    }

    @Override
    public void startComments(String str) {
        requestSaveQuestion(str);
    }

    private void requestSaveQuestion(String str) {
        RequestData  data = new RequestData(Api.saveQuestion);
        data.addNVP("did", doctor_id);
        data.addNVP("text", str);
        // Every question posted from here carries dataType 11.
        data.addNVP("dataType", 11);
        request(data);
    }

}
