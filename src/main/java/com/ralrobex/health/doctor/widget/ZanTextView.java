/*
 * A text view that toggles a like or a collect on an item when clicked. A user who is not logged
 * in is sent to LoginActivity. Otherwise mViewType chooses between like/unlike, which use id,
 * bizName and an optional pid, and collect/uncollect, which use dataType and dataId. Each request
 * goes through request(), which keeps it in requestList until one of its callbacks fires. Only a
 * successful response changes the flags, count, icon or label, and collect changes are also posted
 * on EventBus. setZan and setCollect set the starting state.
 */
package com.ralrobex.health.doctor.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.bean.NoLoginUser;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.RequestException;
import com.ralrobex.health.doctor.net.RequestManager;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.net.ResultCall;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ZanTextView extends AppCompatTextView {

    /**
     * Clicks act only when this equals one of the two constants below. Switching on a null value
     * throws NullPointerException.
     */
    String mViewType = "ZAN";

    public static final String view_zan = "ZAN";
    public static final String view_collect = "COLLECT";

    /**
     * Only liking uses this API. Unliking always sends Api.cancelLike.
     */
    public Api mLikeApi = Api.likeComment;

    public boolean isZan() {
        return isZan;
    }

    public void setLikeApi(Api likeApi) {
        mLikeApi = likeApi;
    }

    public ZanTextView(Context context) {
        super(context);
        setEvent();
    }

    public ZanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEvent();
    }

    public ZanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEvent();
    }

    private boolean isZan;
    private boolean isCollect;
    private String id;
    private String bizName, pid;
    private int zanIcon = R.mipmap.icon_post_zan;
    private int unZanIcon = R.mipmap.icon_post_unzan;
    private String mCollectToast = "已收藏";
    private String mUnCollectToast = "收藏";


    /**
     * Also swaps the left icon, whereas setCollect changes only the flag.
     */
    public void setZan(boolean zan) {
        isZan = zan;
        if (zan) {
            setImgDrawable(zanIcon);
        } else {
            setImgDrawable(unZanIcon);
        }
    }

    public ZanTextView setPid(String pid) {
        this.pid = pid;
        return this;
    }

    public ZanTextView setBizName(String bizName) {
        this.bizName = bizName;
        return this;
    }

    public ZanTextView setId(String id) {
        this.id = id;
        return this;
    }

    private void setEvent() {
        setOnClickListener(v -> {
            // The login check comes first, so a logged-out tap sends no request.
            if (User.getUser() instanceof NoLoginUser) {
                openActivity(LoginActivity.class);
                return;
            }

            switch (mViewType) {
                case view_zan:
                    // The choice is based on the current flag, which changes only in onSuccess
                    // after the server accepts a request.
                    if (isZan) {
                        requestCancelLikeComment();
                    } else {
                        requestLikeComment();
                    }
                    break;
                case view_collect:
                    if (isCollect) {
                        requestCancelCollect();
                    } else {
                        requestCollect();
                    }
                    break;

            }

        });
    }

    public ZanTextView setCollectToast(String collectToast) {
        mCollectToast = collectToast;
        return this;
    }

    public ZanTextView setUnCollectToast(String unCollectToast) {
        mUnCollectToast = unCollectToast;
        return this;
    }

    private void requestLikeComment() {
        RequestData r = RequestData.newInstance(mLikeApi)
                .addNVP("id", id)
                .addNVP("bizName", bizName);
        // pid is optional and is sent only when it is non-empty.
        if (!TextUtils.isEmpty(pid)) {
            r.addNVP("pid", pid);
        }
        request(r);
    }

    private void requestCancelLikeComment() {
        RequestData r = RequestData.newInstance(Api.cancelLike)
                .addNVP("id", id)
                .addNVP("bizName", bizName);
        request(r);
    }

    public ZanTextView setViewType(String mViewType) {
        this.mViewType = mViewType;
        return this;
    }

    //--------------------------------------收藏--------------------------------------------

    public ZanTextView setCollect(boolean collect) {
        isCollect = collect;
        return this;
    }

    private long collectId;


    public ZanTextView setCollectId(long collectId) {
        this.collectId = collectId;
        return this;
    }

    String dataId;

    public ZanTextView setDataId(String dataId) {
        this.dataId = dataId;
        return this;
    }

    String dataType;

    public ZanTextView setDataType(String dataType) {
        this.dataType = dataType;
        return this;
    }

    private void requestCollect() {
        // Only dataType and dataId are sent; collectId is not part of the request.
        RequestData r = new RequestData(Api.collect);
        r.addNVP("dataType", dataType);
        r.addNVP("dataId", dataId);
        request(r);
    }

    private void requestCancelCollect() {
        RequestData r = new RequestData(Api.cancelCollect);
        r.addNVP("dataType", dataType);
        r.addNVP("dataId", dataId);
        request(r);
    }

    /**
     * 打开登录界面
     */
    private void openActivity(Class<LoginActivity> loginActivityClass) {
        Intent intent = new Intent(getContext(), loginActivityClass);
        // NEW_TASK is added because getContext() may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * Holds each request from dispatch until its success, fail or exception callback removes it.
     */
    private List<RequestData> requestList = new ArrayList<>();

    public void request(final RequestData request) {
        // The callback is attached before the request is listed and dispatched, so every outcome
        // removes it from requestList.
        request.setResultCall(new ResultCall() {
            @Override
            public void onRequestSuccess(Api api, Response response) {
                onSuccess(api, response);
                requestList.remove(request);
            }

            @Override
            public void onRequestFail(Api api, Response response) {
                onError(api, response);
                requestList.remove(request);
            }

            @Override
            public void onRequestException(Api api, RequestException.NormalException exception) {
                onException(api, exception);
                requestList.remove(request);
            }
        });
        requestList.add(request);
        RequestManager.getInstance().doMainRequest(request);
    }

    private void onSuccess(Api api, Response response) {
        if (response.isSuccess()) {
            // Only likeComment and childComments count as a like here. The text must be a plain
            // integer: "12" becomes "13", and anything else makes parseInt throw
            // NumberFormatException.
            if (api.equals(Api.likeComment) || api.equals(Api.childComments)) {
                setText(Integer.parseInt(getText().toString()) + 1 + "");
                isZan = true;
                setImgDrawable(zanIcon);
            } else if (api.get().equals(Api.cancelLike.get())) {
                isZan = false;
                setText(Integer.parseInt(getText().toString()) - 1 + "");
                setImgDrawable(unZanIcon);
            } else if (api.equals(Api.collect)) {
                ToastUtils.showToast(mCollectToast);
                setText(mCollectToast);
                isCollect = true;
                // The response data's "id" field becomes collectId; a value that is not numeric
                // makes parseLong throw.
                String s = GsonUtils.parseString(response.data, "id");
                collectId = Long.parseLong(s);
                // EventBus subscribers receive ACTION_COLLECT with the dataId that was collected.
                EventBus.getDefault().post(MessageManager.obtain()
                        .setAction(MessageManager.ACTION_COLLECT)
                        .setData(dataId));
            } else if (api.equals(Api.cancelCollect)) {
                // -1 marks that no collect record is held.
                collectId = -1;
                // The toast prefixes the uncollect label, so "收藏" shows as "已取消收藏".
                ToastUtils.showToast("已取消" + mUnCollectToast);
                isCollect = false;
                setText(mUnCollectToast);
                EventBus.getDefault().post(MessageManager.obtain()
                        .setAction(MessageManager.ACTION_CACEL_COLLECT)
                        .setData(dataId));

            }
        }
    }

    /**
     * Called with zanIcon or unZanIcon. setCompoundDrawables uses the drawable's own bounds, which
     * is why they are set first.
     */
    public void setImgDrawable(int zanIcon) {
        // 获取Drawable
        Drawable drawable = getResources().getDrawable(zanIcon);
        // 设置Drawable的边界，这里将Drawable显示在左边
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // 将Drawable添加到TextView中
        setCompoundDrawables(drawable, null, null, null);

    }

    /**
     * A failed response or an exception leaves the flags, text and icon unchanged.
     */
    private void onError(Api api, Response response) {
    }

    private void onException(Api api, RequestException.NormalException exception) {
    }


}
