/*
 * Shows one comment of a post in a single-row list. It requests page 1 of the comments for the
 * BIZID extra with bizName "post". On a code-0 reply it takes the entry at the ITEMPOSITION extra
 * and adds it as a row. Any other reply code adds nothing.
 */
package com.ralrobex.health.doctor.activities.sick_friends;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.adapters.sick_friends_circle.AnserAndReplyAdapter;
import com.ralrobex.health.doctor.bean.sick_friends.AnserAndReplyData;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 病友评论详情
 */

public class CommentDetailsActivity extends BaseActivity {

    @BindView(R.id.data_list_container)
    RecyclerView dataListContainer;

    private List<RecyclerViewItemData> mAnserAndReplyData = new ArrayList<>();
    private AnserAndReplyAdapter mAnserAndReplyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_details);
        ButterKnife.bind(this);
        initViewData();
        requestNetData();
    }

    private void initViewData() {
        mAnserAndReplyAdapter = new AnserAndReplyAdapter(this, mAnserAndReplyData);
        dataListContainer.setLayoutManager(new LinearLayoutManager(this));
        mAnserAndReplyAdapter.setShowAll(true);
        dataListContainer.setAdapter(mAnserAndReplyAdapter);
    }

    private void requestNetData() {
        long bizId = getIntent().getLongExtra(KeyConfig.BIZID, -1);
        // A missing BIZID extra yields -1 and throws, so callers must pass a non-negative id.
        if (bizId < 0) {
            throw new RuntimeException("bizId 不能为负数");
        }
        RequestData requestData = new RequestData(Api.listComments);
        requestData.addNVP("bizId", bizId);
        // Only page 1 is fetched, so the wanted comment must be among the first page's entries.
        requestData.addNVP("pageNum", 1);
        requestData.addNVP("bizName", "post");
        requestWithProgress(requestData);
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        if (response.code == 0) {
            initNetData(GsonUtils.parseList(response.data, AnserAndReplyData.class));
        }
    }

    private void initNetData(List<AnserAndReplyData> anserAndReplyList) {
        // ITEMPOSITION must be a valid index into the returned list; for example, 2 picks the
        // third comment.
        int position = getIntent().getIntExtra("ITEMPOSITION", -1);
        // Adds to the list rather than replacing it, so each successful reply adds one more row.
        mAnserAndReplyData.add(anserAndReplyList.get(position));
        mAnserAndReplyAdapter.notifyDataSetChanged();
    }
}
