/*
 * Serves as the base for this app's fragments: it sends network requests through
 * RequestManager.getInstance(), forwards their results to hook methods that subclasses override,
 * and wraps the host BaseActivity's progress dialog and Activity launching. Each request method
 * installs a ResultCall on the RequestData that calls onRequestSuccess, onRequestError or
 * onRequestException, records the request in requestList and then dispatches it; onDestroy clears
 * those callbacks. addParams tags requests with the host's event-track value for every sender
 * except uploadFile. setRetainInstance keeps the instance, and with it requestList, across
 * Activity recreation.
 */
package com.ralrobex.health.doctor.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.db.CacheDbManger;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.RequestException;
import com.ralrobex.health.doctor.net.RequestManager;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.net.ResultCall;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * fragment基类
 */
public class BaseFragment extends Fragment {
    /**
     * The host Activity, captured in onActivityCreated; it is null before that.
     */
    protected Activity mActivity;
    protected Context mContext;
    public CacheDbManger cacheDbManger;
    /**
     * Holds requests sent through request(), requestWithProgress(), requestByGet() or uploadFile(). onDestroy detaches their callbacks; the list itself is never emptied.

     */
    private List<RequestData> requestList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched once per fragment instance. Because the instance is retained, onCreate does not
        // run again when the Activity is recreated, so this reference persists.
        cacheDbManger = CacheDbManger.getInstance();
        //在Activity销毁后重启设置setRetainInstance
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
    }

    public void showToast(String text) {
        ToastUtils.showToast(text);
    }

    /**
     * 发送一个带loading的请求
     *
     * @param requestData requestData
     */
    public void requestWithProgress(final RequestData requestData) {
        // The progress dialog opens before dispatch, and each of the three callbacks closes it
        // before forwarding, so it is dismissed on success, failure and exception alike.
        showProgress();
        addParams(requestData);
        // This request is added to requestList, so onDestroy detaches its callback.
        requestList.add(requestData);
        requestData.setResultCall(new ResultCall() {
            @Override
            public void onRequestSuccess(Api api, Response response) {
                closeProgress();
                BaseFragment.this.onRequestSuccess(api, response);
            }

            @Override
            public void onRequestFail(Api api, Response response) {
                closeProgress();
                BaseFragment.this.onRequestError(api, response);
            }

            @Override
            public void onRequestException(Api api, RequestException.NormalException exception) {
                closeProgress();
                BaseFragment.this.onRequestException(api, exception);
            }
        });
        RequestManager requestManager = RequestManager.getInstance();
        requestManager.doMainRequest(requestData);
    }

    /**
     * 发送一个无loading的请求
     *
     * @param requestData requestData
     */
    public void request(final RequestData requestData) {
        addParams(requestData);

        // Success and failure forward to the hooks and then drop the request from requestList; an
        // exception forwards to onRequestException only and leaves the entry in the list.
        requestData.setResultCall(new ResultCall() {
            @Override
            public void onRequestSuccess(Api api, Response response) {
                BaseFragment.this.onRequestSuccess(api, response);
                requestList.remove(requestData);
            }

            @Override
            public void onRequestFail(Api api, Response response) {
                BaseFragment.this.onRequestError(api, response);
                requestList.remove(requestData);
            }

            @Override
            public void onRequestException(Api api, RequestException.NormalException exception) {
                BaseFragment.this.onRequestException(api, exception);
            }
        });
        // The request is recorded after its callback is set and before dispatch, so the callback's
        // remove() finds the entry and onDestroy can detach it while the request is in flight.
        requestList.add(requestData);
        RequestManager requestManager = RequestManager.getInstance();
        requestManager.doMainRequest(requestData);
    }


    /**
     * 文件上传（图片、音频等）
     *
     * @param requestData requestData
     */
    public void uploadFile(final RequestData requestData) {
        // There is no addParams call here, so uploads carry no from parameter; the callback
        // forwards to the hooks and removes the request from requestList on all three outcomes.
        requestData.setResultCall(new ResultCall() {
            @Override
            public void onRequestSuccess(Api api, Response response) {
                BaseFragment.this.onRequestSuccess(api, response);
                requestList.remove(requestData);
            }

            @Override
            public void onRequestFail(Api api, Response response) {
                BaseFragment.this.onRequestError(api, response);
                requestList.remove(requestData);
            }

            @Override
            public void onRequestException(Api api, RequestException.NormalException exception) {
                // tokenError also gets a long toast. Every exception reaches the subclass
                // onRequestException.
                if (exception == RequestException.NormalException.tokenError) {
                    Toast.makeText(getActivity(), "您的账号已在别的设备登录，您已退出", Toast.LENGTH_LONG).show();
                }
                BaseFragment.this.onRequestException(api, exception);
                requestList.remove(requestData);
            }
        });
        requestList.add(requestData);
        RequestManager requestManager = RequestManager.getInstance();
        requestManager.doFileRequest(requestData);
    }

    /**
     * 发送一个无loading的GET请求
     *
     * @param requestData requestData
     */
    public void requestByGet(final RequestData requestData) {
        addParams(requestData);
        // Each callback closes the host's progress dialog before forwarding, and none of them
        // removes the request from requestList.
        requestData.setResultCall(new ResultCall() {
            @Override
            public void onRequestSuccess(Api api, Response response) {
                closeProgress();
                BaseFragment.this.onRequestSuccess(api, response);
            }

            @Override
            public void onRequestFail(Api api, Response response) {
                closeProgress();
                BaseFragment.this.onRequestError(api, response);
            }

            @Override
            public void onRequestException(Api api, RequestException.NormalException exception) {
                closeProgress();
                BaseFragment.this.onRequestException(api, exception);
            }
        });
        // Added to requestList, so onDestroy detaches this callback.
        requestList.add(requestData);
        RequestManager requestManager = RequestManager.getInstance();
        requestManager.doGetRequest(requestData);
    }

    /**
     * Adds a from name-value pair only when the host is a BaseActivity whose event track
     * Utils.isEmpty does not report empty. For example, getEventTrack() returning "home" adds
     * from=home, while a null host, another Activity type or an empty track adds nothing.
     */
    public void addParams(final RequestData requestData) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof BaseActivity) {
            String eventTrack = ((BaseActivity) fragmentActivity).getEventTrack();
            if (!Utils.isEmpty(eventTrack)) {
                requestData.addNVP("from", eventTrack);
            }
        }
    }

    /**
     * 请求成功，由子类回调
     *
     * @param response 返回的数据；
     */
    public void onRequestSuccess(Api api, Response response) {

    }

    /**
     * 请求失败，由子类回调；
     *
     * @param response 失败信息，请求失败，数据解析失败，
     */
    public void onRequestError(Api api, Response response) {

    }

    /**
     * 请求异常，由子类回调
     */
    public void onRequestException(Api api, RequestException.NormalException exception) {
    }


    /**
     * 获得faragment的数据
     */
    public void setData(Object object) {

    }

    /**
     * 使用字符串搜索
     */
    public void searchByString(String key) {

    }

    /**
     * 设置停留时长
     *
     * @param stayTimeSeconds 停留时长
     */
    protected void setStayTime(int stayTimeSeconds) {
    }

    /**
     * 是否进行计时
     */
    protected boolean isCalculateTime() {
        // Timing is off by default; subclasses override this to change it.
        return false;
    }


    public void openActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * getIntent builds the same host-scoped Intent as openActivity(cls), and the Serializable
     * value is attached under key for the target Activity to read back.
     */
    public void openActivity(Class<?> cls, String key, Serializable data) {
        Intent intent = getIntent(cls);
        intent.putExtra(key, data);
        startActivity(intent);
    }

    public void toLoginActivity() {
        openActivity(LoginActivity.class);
    }

    /**
     * Every entry of bundle is copied into the Intent's extras before launch.
     */
    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = getIntent(cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public Intent getIntent(Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        return intent;
    }


    /**
     * Does nothing when the host is not a BaseActivity, including when the fragment is detached
     * and getActivity() is null.
     */
    public void showProgress() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof BaseActivity) {
            ((BaseActivity) fragmentActivity).showProgress();
        }
    }


    public void showProgress(String message) {
        // Casts the host straight to BaseActivity and skips the call only when the fragment has no
        // host.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showProgress(message);
        }

    }

    public void showProgress(int message) {
        // Treats message as a string resource id, resolves it with getString and shows that text.
        showProgress(getString(message));
    }

    public void closeProgress() {
        // Uses the same host check as showProgress(), so closing does nothing when the host is not
        // a BaseActivity.
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof BaseActivity) {
            ((BaseActivity) fragmentActivity).closeProgress();
        }
    }

    /**
     * 更新item，使用object传递数据
     *
     * @param position:更新的位置
     * @param itemData                   ：更新数据
     */
    public void updateItem(int position, Object itemData) {

    }

    /**
     * 添加item
     *
     * @param position 添加的位置
     * @param itemData 添加的数据
     */
    public void addItem(int position, Object itemData) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the callback of each request still recorded, which drops the link from those
        // requests back to this fragment's hooks; requests already removed by their own callbacks
        // are not in the list.
        for (RequestData requestData : requestList) {
            requestData.setResultCall(null);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context stays set from attach to detach, and code running outside that window sees
        // null.
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }


    @Override
    public void onPause() {
        super.onPause();
    }
}
