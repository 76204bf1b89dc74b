/*
 * Adds request helpers that each build a RequestData for one Api endpoint and pass it to the
 * inherited request call, plus a reusable dialog for showing text. Results come back through the
 * activity's request callbacks, where subclasses tell them apart by the Api value.
 */
package com.ralrobex.health.doctor.activities;

import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.widget.HealthCodeShowDialog;

public class BaseServiceActivity extends BaseActivity
{

    /**
     * Created on first use and reused afterwards. It is shown only when not already added, and its
     * text is updated in either case.
     */
    HealthCodeShowDialog mHealthCodeShowDialog;

    protected void showHealthCodeDialog(String text)
    {
        if (mHealthCodeShowDialog == null)
        {
            mHealthCodeShowDialog = new HealthCodeShowDialog();
        }
        mHealthCodeShowDialog.setShowText(text);
        if (!mHealthCodeShowDialog.isAdded())
        {
            mHealthCodeShowDialog.show(getSupportFragmentManager(), "mHealthCodeShowDialog");
        }
    }

    protected void requestAward(int type, int num, String dataId, long dataType)
    {
        // Does nothing when the user is not logged in. Only type 4 sends dataId and dataType along
        // with num and type.
        if (!User.isLogin())
        {
            return;
        }
        RequestData requestData = RequestData.newInstance(Api.award)
                .addNVP("num", num)
                .addNVP("type", type);
        if (type == 4)
        {
            requestData.addNVP("dataId", dataId);
            requestData.addNVP("dataType", dataType);
        }
        request(requestData);
    }

    protected void getAwardTodayRecord()
    {
        RequestData requestData = RequestData.newInstance(Api.awardTodayRecord);
        request(requestData);
    }

    /**
     * 查询文章是否被收藏
     */
    protected void requestCollectState(int dataType, String collectId)
    {
        // The three collect helpers send the same dataType and dataId pair, each to a different
        // endpoint.
        RequestData requestData = new RequestData(Api.collectedState);
        requestData.addNVP("dataType", dataType);
        requestData.addNVP("dataId", collectId);
        request(requestData);
    }

    /**
     * 取消收藏
     */
    protected void requestCancelCollect(int dataType, String collectId)
    {
        // dataId is sent as the String given here. CollectionArticleActivity reads it back from
        // the cancelCollect request as a String to find the row to remove.
        RequestData requestData = new RequestData(Api.cancelCollect);
        requestData.addNVP("dataType", dataType);
        requestData.addNVP("dataId", collectId);
        request(requestData);
    }

    /**
     * 收藏
     */
    protected void requestCollect(int dataType, String collectId)
    {
        RequestData requestData = new RequestData(Api.collect);
        requestData.addNVP("dataType", dataType);
        requestData.addNVP("dataId", collectId);
        request(requestData);
    }

    protected void getArticleById(String id)
    {
        RequestData requestData = new RequestData(Api.getArticleById);
        requestData.addNVP("id", id);
        request(requestData);
    }
}
