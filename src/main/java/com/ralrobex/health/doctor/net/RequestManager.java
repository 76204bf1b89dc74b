/*
 * Sends the app's requests through ApiRequest observables and turns each outcome into calls on the
 * request's ResultCall. Every entry point builds an RxJava Subscriber, subscribes on the io
 * scheduler and delivers results on the main thread, except doThreadRequest, which delivers on a
 * fresh thread. In all of them a reply with code 100 is kept away from onRequestSuccess, and a
 * transport failure becomes an onRequestFail call. doMainRequest also reads HTTP error bodies into
 * ErrorBody, forces a logout on status 4001 and can resubmit the same RequestData while its
 * "retryCount" parameter stays positive. doGetRequest builds the full query URL itself instead of
 * sending a body.
 */
package com.ralrobex.health.doctor.net;

import android.content.Intent;

import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.bean.NoLoginUser;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.db.AttentionVideosDbHelper;
import com.ralrobex.health.doctor.db.UserDbManger;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.Utils;
import com.squareup.okhttp.ResponseBody;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RequestManager {

    /**
     * Both maps here are access-ordered (third constructor argument true), so a get or put moves
     * the key to the end and iteration runs from least to most recently used.
     */
    public static LinkedHashMap<String, Long> LATEST_REQUESTS = new LinkedHashMap<>(20, 20, true);
    private static LinkedHashMap<String, Long> FREQUENTLY_API_ARR = new LinkedHashMap<>(30, 0.75f ,true);

    private RequestManager() {
    }

    private static RequestManager mInstance;

    /**
     * Created lazily on the first call; the second null check inside the class lock keeps two
     * threads that both saw null from each building an instance.
     */
    public static RequestManager getInstance() {
        if (mInstance == null) {
            synchronized (RequestManager.class) {
                if (mInstance == null) {
                    mInstance = new RequestManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 该处请求不会回调onStartRequest
     *
     * @param requestData 请求Bean
     */
    public void doThreadRequest(final RequestData requestData) {
        Subscriber<Response> subscriber = new Subscriber<Response>() {
            @Override
            public void onCompleted() {
                Utils.debug("----请求成功----");
            }

            @Override
            public void onError(Throwable e) {
                // Any failure, whatever its cause, is reported as a fresh NormalErrorResponse; the
                // Throwable itself is only logged.
                Utils.debug("--！--请求失败--！--" + e.toString());
                if (requestData.getResultCall() != null) {
                    requestData.getResultCall().onRequestFail(requestData.getRequestApi(), new RequestException.NormalErrorResponse());
                }
            }

            @Override
            public void onNext(Response response) {
                Utils.debug("==response==" + response.toString());
                if (requestData.getResultCall() == null) {
                    return;
                }
                // Code 100 goes to onRequestException with tokenError instead of onRequestSuccess;
                // every other code, non-zero ones included, counts as success here.
                if (response.code == 100) {
                    requestData.getResultCall().onRequestException(requestData.getRequestApi(), RequestException.NormalException.tokenError);
                    return;
                }
                requestData.getResultCall().onRequestSuccess(requestData.getRequestApi(), response);
            }
        };

        // observeOn(Schedulers.newThread()) runs every callback above off the main thread, so
        // ResultCall implementations used with this method must post any UI work back to the main
        // thread themselves.
        ApiRequest.startRequest(requestData)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * 在主线程中回调请求结果
     *
     * @param requestData 请求Bean
     */
    public void doMainRequest(final RequestData requestData) {
        // This is the only variant that reports start through ResultCallWithStart, that shows toasts for
        // errors and that can retry.
        Subscriber<Response> subscriber = new Subscriber<Response>() {

            // RxJava calls onStart synchronously in the thread that subscribes, before the io work
            // begins; on a retry that is the main thread running onError.
            @Override
            public void onStart() {
                super.onStart();
                ResultCall resultCall = requestData.getResultCall();
                if (resultCall != null && resultCall instanceof ResultCallWithStart) {
                    ((ResultCallWithStart) resultCall).onStartRequest(requestData);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                try {
                    LogUtil.e("Response, api= %s , error= %s", requestData.api(), e.toString());
                    if (requestData.getResultCall() != null) {
                        final Api api = requestData.getRequestApi();
                        // A failure fires two callbacks in turn: onRequestException with the
                        // tokenError constant carrying this Throwable, then onRequestFail with a
                        // built Response whose code is -2 and whose t holds the Throwable.
                        requestData.getResultCall().onRequestException(api, RequestException.NormalException.tokenError.setException(e));
                        Response response = new Response();
                        response.code = -2;
                        response.data = "session失效";
                        response.msg = e.toString();
                        response.t = e;
                        requestData.getResultCall().onRequestFail(api, response);
                    }

                    //网络相关提示
                    if (e instanceof UnknownHostException || e instanceof SocketException) {
                            ToastUtils.showToast("网络较差，请检查网络");
                    } else if (e instanceof HttpException) {

                        String errBodyStr = null;
                        ErrorBody errorBody = null;
                        // An error body that is missing or not valid JSON is only logged here;
                        // errorBody then stays null.
                        try {
                            ResponseBody responseBody = ((HttpException) e).response().errorBody();
                            errBodyStr = responseBody.string();
                            errorBody = GsonUtils.parseObject(errBodyStr, ErrorBody.class);
                        } catch (Exception parseException) {
                            LogUtil.e("onError", "errorBody: " + parseException.toString());
                        }
                        // A status of 0, from an unparsed body, matches none of the branches
                        // below, so no toast is shown and nothing else happens.
                        int status = errorBody != null ? errorBody.getStatus() : 0;
                        LogUtil.e("Response, api= %s , errorBody= %s", requestData.api(), errBodyStr);
                        final MeApplication application = MeApplication.getApplication();
                        // Status 4001 forces a logout; FLAG_ACTIVITY_NEW_TASK is required because
                        // the activity is started from the application context, outside any
                        // Activity.
                        if (status == 4001) {
                            Intent intent = new Intent(application, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            application.startActivity(intent);
                            ToastUtils.showToast("您的账号已在其他终端登录，请留意账号风险");
                            // The stored record is deleted by the uid of the current user, so this
                            // must run before setCurrentUser replaces that user with NoLoginUser.
                            UserDbManger.getInstance().deleteUserInfoById(User.getUser().uid);
                            User.setCurrentUser(new NoLoginUser());
                            EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_LOGOUT));
                            AttentionVideosDbHelper.getInstance(application).clearAll();
                            MeApplication.getApplication().mUserObservable.notifyChanged(User.getUser());
                        } else if (status == 4004) {
                            ToastUtils.showToast("功能正在优化，暂时不能使用");
                        } else if (status == 4002) {
                            ToastUtils.showToast("参数错误，请客户端检查参数");
                        } else if (status == 4003) {
                            ToastUtils.showToast("操作频繁请稍后再试");
                        }
                    }
                    //错误重试
                    final Object retryCount = requestData.getNVP("retryCount");
                    if (retryCount != null && retryCount instanceof Integer) {
                        final Integer retriesLeft = (Integer) retryCount;
                        if (retriesLeft <= 0) return;
                        LogUtil.e("retryCount", "retryCount: " + retriesLeft);
                        requestData.addNVP("retryCount", retriesLeft - 1);
                        doMainRequest(requestData);
                    }
                } catch (Exception exception) {
                    // Any exception while handling the error, such as one thrown by a callback,
                    // is logged and swallowed. If it happens before the retry step, no retry takes
                    // place.
                    LogUtil.e("onError", "domainOnError: " + exception.toString());
                }
            }

            @Override
            public void onNext(Response response) {
                // The response is tied to its RequestData before any callback, so receivers can
                // read the request back from it.
                response.requestData = requestData;
                LogUtil.d("Response, api= %s , response= %s", HostManager.HostList.BASE_HOST + requestData.api(), response.toString());
                if (requestData.getResultCall() == null) {
                    return;
                }
                // Unlike the other entry points, code 100 is reported through onRequestFail, and
                // code 1 only toasts the server's msg without calling the ResultCall at all; every
                // other code reaches onRequestSuccess, with the Api given this RequestData first.
                if (response.code == 100) {
                    requestData.getResultCall().onRequestFail(requestData.getRequestApi(), new RequestException.NormalErrorResponse());
                    return;
                } else if (response.code == 1) {
                    ToastUtils.showToast(response.msg);
                    return;
                }
                requestData.getResultCall().onRequestSuccess(requestData.getRequestApi().setRequestData(requestData), response);
            }
        };

        // Subscribes on io and delivers on the main thread; a retry from onError re-enters here
        // from that main thread.
        ApiRequest.startRequest(requestData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Filled by Gson, field by field and by name, from the JSON of an HTTP error body; this class
     * reads only status, where 0 means the body could not be parsed.
     */
    public static class ErrorBody {
        private long timestamp;
        private int status;
        private String error;
        private String message;
        private String path;

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    /**
     * 上传文件方法
     *
     * @param requestData 请求Bean
     */
    public void doFileRequest(final RequestData requestData) {
        // Same result handling as doThreadRequest but for uploads through
        // ApiRequest.startUploadFile, with results on the main thread and the Api given the
        // RequestData before onRequestSuccess.
        Subscriber<Response> subscriber = new Subscriber<Response>() {
            @Override
            public void onCompleted() {
                Utils.debug("----请求成功----");
            }

            @Override
            public void onError(Throwable e) {
                Utils.debug("--！--请求失败--！--" + e.toString());
                if (requestData.getResultCall() != null) {
                    requestData.getResultCall().onRequestFail(requestData.getRequestApi(), new RequestException.NormalErrorResponse());
                }
            }

            @Override
            public void onNext(Response response) {
                response.requestData = requestData;
                Utils.debug("==response==" + response.toString());
                if (requestData.getResultCall() == null) {
                    return;
                }
                if (response.code == 100) {
                    requestData.getResultCall().onRequestException(requestData.getRequestApi(), RequestException.NormalException.tokenError);
                    return;
                }
                requestData.getRequestApi().setRequestData(requestData);
                requestData.getResultCall().onRequestSuccess(requestData.getRequestApi(), response);
            }
        };

        ApiRequest.startUploadFile(requestData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * 上传文件方法
     *
     * @param requestData 请求Bean
     */
    public void doSingleKeyFileRequest(final RequestData requestData) {
        // Differs from doFileRequest in calling ApiRequest.startUploadSingleKeyFile and in not
        // setting response.requestData before the callbacks.
        Subscriber<Response> subscriber = new Subscriber<Response>() {
            @Override
            public void onCompleted() {
                Utils.debug("----请求成功----");
            }

            @Override
            public void onError(Throwable e) {
                Utils.debug("--！--请求失败--！--" + e.toString());
                if (requestData.getResultCall() != null) {
                    requestData.getResultCall().onRequestFail(requestData.getRequestApi(), new RequestException.NormalErrorResponse());
                }
            }

            @Override
            public void onNext(Response response) {
                Utils.debug("==response==" + response.toString());
                if (requestData.getResultCall() == null) {
                    return;
                }
                if (response.code == 100) {
                    requestData.getResultCall().onRequestException(requestData.getRequestApi(), RequestException.NormalException.tokenError);
                    return;
                }
                requestData.getResultCall().onRequestSuccess(requestData.getRequestApi().setRequestData(requestData), response);
            }
        };

        ApiRequest.startUploadSingleKeyFile(requestData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * 默认get请求方法
     *
     * @param requestData RequestData
     */
    public void doGetRequest(final RequestData requestData) {
        // The empty url makes the overload below build the address from BASE_HOST and the api
        // path.
        doGetRequest(requestData, "");
    }

    /**
     * Get请求，可使用自定义地址
     *
     * @param requestData
     * @param url         完整地址，为空时使用默认Host
     */
    public void doGetRequest(final RequestData requestData, String url) {
        Subscriber<Response> subscriber = new Subscriber<Response>() {
            @Override
            public void onCompleted() {
                Utils.debug("----请求成功----");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("Response, api= %s , error= %s", requestData.api(), e.toString());
                if (requestData.getResultCall() != null) {
                    requestData.getResultCall().onRequestFail(requestData.getRequestApi(), new RequestException.NormalErrorResponse());
                }
            }

            @Override
            public void onNext(Response response) {
                LogUtil.d("Response, api= %s , response= %s", requestData.api(), response.toString());
                response.requestData = requestData;

                if (requestData.getResultCall() == null) {
                    return;
                }
                if (response.code == 100) {
                    requestData.getResultCall().onRequestException(requestData.getRequestApi(), RequestException.NormalException.tokenError);
                    return;
                }
                requestData.getResultCall().onRequestSuccess(requestData.getRequestApi().setRequestData(requestData), response);

            }
        };
        // Example: host "h/", api "a" and params {x=1, y=2} give "h/a?x=1&y=2". Keys are appended
        // as they are and values are URL encoded as UTF-8, a space as %20.
        StringBuffer buffer = new StringBuffer();
        // An empty url falls back to the default host plus the api path; a given url is used as
        // is, and the api path is not added to it.
        if (Utils.isEmpty(url)) {
            buffer.append(HostManager.HostList.BASE_HOST + requestData.api());
        } else {
            buffer.append(url);
        }
        Map<String, Object> nvps = requestData.getNVPS();
        // A null or empty parameter map leaves the URL with no "?" at all, and the trimming below
        // is then skipped.
        boolean hasParams = nvps != null && nvps.size() > 0;
        if (hasParams) {
            buffer.append("?");
            // Parameters come out in the map's own iteration order.
            for (Map.Entry<String, Object> entry : nvps.entrySet()) {
                buffer.append(entry.getKey()).append("=").append(encodeParam(entry.getValue())).append("&");
            }
        }
        // strip the trailing "&" only when parameters were appended
        String resultUrl = hasParams ? buffer.substring(0, buffer.length() - 1) : buffer.toString();
        LogUtil.d("request, api= %s , resultUrl= %s", requestData.api(), resultUrl);
        ApiRequest.startGetRequest(resultUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * String.valueOf turns a null value into the text "null", which is then sent. UTF-8 support is
     * required of every Java platform, so the fallback that sends the raw text does not run in
     * practice.
     */
    private static String encodeParam(Object value) {
        try {
            // URLEncoder writes a space as "+" and a literal plus as %2B, so replacing "+"
            // afterwards changes only spaces: "a b+c" becomes a%20b%2Bc.
            return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    public static void main(String[] params) {
    }

}
