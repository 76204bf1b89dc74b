/*
 * Builds the parameters for one API call in a key-sorted map, along with files to upload and a
 * result callback, and turns them into a signed JSON body. The constructor seeds device, version
 * and user fields, and callers then chain addNVP calls. toString adds an MD5 "sign" computed by
 * getSignString the first time it runs, then serializes the map. Anything added after that first
 * toString is not covered by the stored sign, because the sign is never recomputed once the key
 * exists.
 */
package com.ralrobex.health.doctor.net;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.gson.Gson;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.bean.NoLoginUser;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.utils.JsonUtil;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.MD5Utils;
import com.ralrobex.health.doctor.utils.Md5Utils1;
import com.ralrobex.health.doctor.utils.SystemUtil;
import com.ralrobex.health.doctor.utils.Utils;

import java.io.File;
import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 请求数据类，主要为请求提供结构化数据
 *
 **/
public class RequestData implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * These statics are evaluated once at class load and read MeApplication, so the application
     * must exist before the first RequestData is created.
     */
    public final static String osType = SystemUtil.getSystemVersion();
    public final static String model = SystemUtil.getDeviceBrand() + " " + SystemUtil.getSystemModel();
    public final static String v = Utils.getPackageInfo().versionName;
    public final static String deCode = SystemUtil.getIdentifyCode(MeApplication.getApplication());


    /**
     * TreeMap keeps the keys in ascending order, and getSignString relies on that for a stable
     * signature. A null name throws NullPointerException.
     */
    private Map<String,Object> nvps; //key value 对
    private Map<String, File> fileMap; //不同 key 的 对应的 上传文件
    private Api requestUrl; //请求地址类别标识
    private ResultCall resultCall;
    private Map<String, List<File>> singleKeyFileMap;  //相同 key 对应的 上传文件list，list

    private Gson mGson = new Gson();


    public RequestData(Api apiName) {
        nvps = new TreeMap<>();
        fileMap = new HashMap<>();
        singleKeyFileMap = new HashMap<>();
        requestUrl = apiName;
        addNVP("osType", osType);
        addNVP("model", model);
        addNVP("v", v);
        addNVP("clientType", "1");
        // uid is stored as a String here, whereas removeNVP stores the raw value; the two forms
        // can serialize differently in the signature and the JSON.
        addNVP("uid", User.getUser().uid + "");
        // The timestamp is fixed at construction, so reusing one instance resends the same value.
        addNVP("timestamp", System.currentTimeMillis());
        addNVP("deCode", deCode);
        // A session is added only for a logged-in user.
        if (!(User.getUser() instanceof NoLoginUser)) {
            addNVP("session", User.getUser().session);
        }

    }

    Api getRequestApi() {
        return requestUrl;
    }

    public String api() {
        return requestUrl.get();
    }

    public static RequestData newInstance(Api apiName) {
        return new RequestData(apiName);
    }

    /**
     * An existing value under the same name is replaced.
     */
    public RequestData addNVP(String name, Object value) {
        nvps.put(name, value);
        return this;
    }


    public RequestData addNVPs(Map<String, Object> params) {
        nvps.putAll(params);
        return this;
    }

    public Object getNVP(String name) {
        return nvps.get(name);
    }


   /**
    * Removing first has the same effect as a plain put, since put already replaces the value.
    */
   public void modifyNvp(String name, Object value) {
        nvps.remove(name);
        addNVP(name,value);
    }

    /**
     * Clears every parameter, including osType, model, timestamp, deCode and any sign. It restores
     * only a smaller set and adds session without the logged-in check used by the constructor.
     */
    public void removeNVP() {
        nvps.clear();
        addNVP("v",  Utils.getPackageInfo().versionName);
        addNVP("packV",  0);
        addNVP("clientType", "1");
        addNVP("uid", User.getUser().uid);
        addNVP("session", User.getUser().session);
    }

    public Map<String,Object> getNVPS() {
        return nvps;
    }

    /**
     * If JSONObject.put throws, for example on a NaN double, the loop stops and the remaining
     * entries are missing from the result.
     */
    public JSONObject getParams() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String,Object> entry :nvps.entrySet()){
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * A null file is ignored. The returned map is the live internal one, not a copy.
     */
    public Map<String, File> addFile(String key, File value) {
        if (value == null) {
            return fileMap;
        }
        fileMap.put(key, value);
        return fileMap;
    }

    public Map<String, File> addFiles(Map<String, File> files) {
        fileMap.putAll(files);
        return fileMap;
    }

    public Map<String, File> getFiles() {
        return fileMap;
    }


    public Map<String, List<File>> getSingleFiles() {
        return singleKeyFileMap;
    }

    /**
     * A list stored under an existing key replaces the old list.
     */
    public void addSingleFiles(String key, List<File> files) {
        singleKeyFileMap.put(key, files);
    }

    @Override
    public String toString() {
        // The first call stores the sign in nvps as a side effect. On a serialization error the
        // method logs the failure and returns "".
        if (!nvps.containsKey("sign")) {
            nvps.put("sign", MD5Utils.md5(getSignString()));
        }
        try {
            String json = JsonUtil.parseObjectToJson(nvps);
            LogUtil.d("RequestData", json);
            return json;
        } catch (Exception e) {
            android.util.Log.e("RequestData", "api=" + api() + "\n" + e.toString());
        }
        return "";
    }



    /**
     * Unlike toString, this adds no sign and uses Gson rather than JsonUtil.
     */
    public String getParamsJson(){
        return mGson.toJson(nvps);
    }

    /**
     * Produces "key=<secret>&" followed by "name=value&" for each non-null entry in key order,
     * then drops the last '&'. For example, {a=1, b=x} becomes "key=<secret>&a=1&b=x". An existing
     * "sign" entry is included too.
     */
    public String getSignString() {
        StringBuffer sb = new StringBuffer("key=");
        sb.append("YOUR_SIGN_KEY");
        sb.append("&");
        // 签名密钥之后的参数起始位置，日志中只输出参数部分
        int paramsStart = sb.length();

        // Key Value 参数
        for (String key : nvps.keySet()) {
            Object value = nvps.get(key);
            if (value == null) {
                continue;
            }
            sb.append(key).append("=");
            // Lists, collections and String[] are written as JSON through JsonUtil. Any other
            // value, including primitive arrays, uses its toString.
            if (value instanceof AbstractList ||value instanceof String[]||value instanceof Collection
                    ) {
                sb.append(JsonUtil.parseObjectToJson(value));
            } else {
                sb.append(value);
            }

            sb.append("&");

        }
        sb.replace(sb.length() - 1, sb.length(), "");
        Utils.debug("Api=" + api() + ", getSignString==> " + sb.substring(Math.min(paramsStart, sb.length())));
        return sb.toString();
    }


    /**
     * Prints the MD5 of a fixed sign string with both MD5 utilities, then round-trips a TreeMap
     * holding a List through JsonUtil.
     */
    public static void main(String[] args) {
        String signString = "key=YOUR_SIGN_KEY" +
                "&clientType=1&deCode=0fbd9a186533d07d5JPDU17601003847" +
                "&model=HONOR STF-AL10&osType=8.0.0&searchStr=&uid=0&updTime=1540865026760&v=1.2.0";

        System.out.println("客户端==> " + MD5Utils.md5(signString));
        System.out.println("服务端==> " + MD5Utils.md5(signString));
        System.out.println("");
        System.out.println("客户端==> " + Md5Utils1.MD5(signString));
        System.out.println("服务端==> " + Md5Utils1.MD5(signString));

        List<Long> values = new ArrayList<>();
        values.add(1L);
        values.add(2L);
        TreeMap<String, Object> m = new TreeMap<>();
        m.put("l", values);
        System.out.println("t==> " + JsonUtil.parseObjectToJson(m));
        TreeMap<String, Object> parsed = JsonUtil.parseJsonToEntity(JsonUtil.parseObjectToJson(m), TreeMap.class);
        for (String key : parsed.keySet()) {
            System.out.println("key= " + key + ", value= " + parsed.get(key));
        }
    }

    public void setResultCall(ResultCall call) {
        resultCall = call;
    }

    public ResultCall getResultCall() {
        return resultCall;
    }

    /**
     * 获取一个版本号的前两位 如 1.7.0
     */
    private static int getVersionName() {
        try {
            PackageManager packageManager = MeApplication.getApplication().getPackageManager();

            PackageInfo packageInfo = packageManager.getPackageInfo(MeApplication.getApplication().getPackageName(), 0);

            String versionName = packageInfo.versionName;

            StringBuffer buffer = new StringBuffer();
            // Copies characters while skipping dots and stops at two, so "1.7.0" becomes "17" → 17
            // and "10.2" becomes "10". A non-digit character makes parseInt throw, and that
            // exception is not caught here.
            for (int i = 0; i < versionName.length(); i++) {
                char temp = versionName.charAt(i);
                if (temp == '.') {

                } else {
                    buffer.append(temp);
                }

                if (buffer.length() == "17".length()) {
                    break;
                }
            }

            return Integer.parseInt(buffer.toString());

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return -1;
    }


    /**
     * 重试次数
     */

    public RequestData retry(int retry){
        // Sent as an ordinary parameter, so it is included in the signature and in the body.
        addNVP("retryCount",retry);
        return this;
    }

}
