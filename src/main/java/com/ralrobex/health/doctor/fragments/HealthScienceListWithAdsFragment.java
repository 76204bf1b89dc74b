/*
 * Shows a paged list of health articles inside BaseListFragment's refresh list, with up to three
 * ads inserted among them, and registers row types for videos, ads and articles. A refresh sets
 * both paging cursors to -1 and asks for the first page. A load-more takes the cursors from the
 * sortTime of the last loaded article of dataType 13 and of dataType 2. Each successful response
 * is handled 500 ms later: the articles are appended, the paging state is set, and then the ads
 * whose ids the cache database does not already hold are placed at rows 1, 4 and 7. Closing an ad
 * must pass a 1000 ms repeat-click check and then a login check before a confirm dialog opens.
 */
package com.ralrobex.health.doctor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity1;
import com.ralrobex.health.doctor.activities.special.SpecialDetailActivity;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.AdItemComponent;
import com.ralrobex.health.doctor.adapters.component.HealthArticleItemComponent;
import com.ralrobex.health.doctor.adapters.component.HealthVideoListComponent;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.aop_lib.anotation.QuickClickBehavior;
import com.ralrobex.health.doctor.aop_lib.aspect.NeedLoginBehaviorAspect;
import com.ralrobex.health.doctor.aop_lib.aspect.QuickClickBehaviorAspect;
import com.ralrobex.health.doctor.bean.Ad;
import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.bean.HealthVideoBean;
import com.ralrobex.health.doctor.bean.Tag;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.article.Article;
import com.ralrobex.health.doctor.controler.ArouterControler;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.RequestException;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.ActivityUtil;
import com.ralrobex.health.doctor.utils.JsonUtil;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.widget.ConfirmDialog;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 健康科普内容列表
 */
public class HealthScienceListWithAdsFragment extends BaseListFragment {
    /**
     * getNodataView puts this text into tv_nodatas, and setNoDataMsg replaces it.
     */
    private String mNoDataMsg="暂无科普";
    /**
     * Each page is requested from this endpoint. onRequestError and onRequestException react only
     * to failures of this api.
     */
    private Api mApi = Api.articleAdList5;
    /**
     * Nothing in this class reads this value except getEventTrack.
     */
    private String mEventTrack;

    /**
     * requestData sends this as the hid parameter only when it is non-empty.
     */
    protected String hid;

    /**
     * A null argument is rejected, and a non-Tag object is ignored without touching the arguments.
     * A Tag replaces the whole arguments bundle with one that holds only the tag.
     */
    @Override
    public void setData(Object obj) {
        Bundle b = new Bundle();
        if (obj == null) {
            throw new IllegalArgumentException("params obj is null, you should put tag data first.");
        }
        if (obj instanceof Tag) {
            b.putSerializable("tag", (Tag) obj);
            setArguments(b);
        }
    }

    /**
     * Copies the tag into the saved state so that onActivityCreated can rebuild the arguments
     * after recreation. With no arguments, nothing is added.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle b = getArguments();
        if(b == null)return;

        outState.putSerializable("tag",(Tag) b.getSerializable("tag"));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On recreation the arguments are replaced by a bundle holding only the saved tag. A
        // missing or non-Tag value leaves the current arguments as they are.
        if (savedInstanceState != null) {
            Serializable tag = savedInstanceState.getSerializable("tag");
            if (tag != null && tag instanceof Tag) {
                Bundle b = new Bundle();
                b.putSerializable("tag", tag);
                setArguments(b);
            }
        }
    }

    /**
     * Registers one layout and one item component for each row class: videos, ads and articles.
     */
    @Override
    protected BaseAdapter getListAdapter() {
        BaseAdapter mAdapter = new BaseAdapter() {
        };

        // The cast through the raw Class type lets HealthVideoBean.class fit addItemType's Class<?
        // extends BaseListBean> parameter.
        mAdapter.addItemType((Class<? extends BaseListBean>) (Class) HealthVideoBean.class, R.layout.item_list_video,new HealthVideoListComponent());
        mAdapter.addItemType(Ad.class, R.layout.item_ad_article,new AdItemComponent());
        mAdapter.addItemType(Article.class, R.layout.item_health_science_list,new HealthArticleItemComponent());

        return mAdapter;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A sortTime of -1 marks a refresh, and onRequestSuccess clears the list only when it sees
        // this value. Because -1 is non-zero, requestData sends sortTime=-1 and sTime=-1.
        this.sortTime = -1L;
        this.sTime = -1L;
        requestData();
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        // The cursors come from the bottom-most loaded article of each dataType, or 0 if there is
        // none. For example, if the list ends with a type-2 article with sortTime 500 and then a
        // type-13 article with sortTime 480, then sTime is 480 and sortTime is 500. If no type-2
        // article is loaded, sortTime is 0, and requestData sends neither cursor.
        Article article = findArticleSubject(mAdapter.getData(),13);
        sTime = article == null ? 0 : article.sortTime;
        article = findArticleSubject(mAdapter.getData(),2);
        sortTime = article == null ? 0 : article.sortTime;
        requestData();
    }

    /**
     * Scans from the end, so the most recently loaded match wins, and skips non-Article rows such
     * as ads. Returns null for a null or empty list, or when no article has the given dataType.
     */
    protected Article findArticleSubject(java.util.List data,int type) {
        if(data == null||data.size()<=0)return null;
        for (int i = data.size()-1; i>=0; i--) {
            Object o = data.get(i);
            if(o instanceof Article){
                Article article = (Article) o;
                if(article.dataType == type){
                    return article;
                }
            }
        }
        return null;
    }

    /**
     * Cursor taken from type-13 articles. It is -1 after a refresh and 0 when no such article is
     * loaded.
     */
    long sTime = 0;

    @Override
    protected Object getResource() {
        return R.layout.l_refresh_list;
    }

    /**
     * Looks up a cached page under the key made from Api.articleList.get(), tagId and tagName, and
     * passes it to addData2List. The arguments must hold a Tag. If nothing is cached, nothing
     * happens.
     */
    private void initCache() {
        Bundle b = getArguments();
        Tag tag = (Tag) b.getSerializable("tag");
        String cacheKey = Api.articleList.get()
                + ":"+tag.tagId+":"+tag.tagName;
        String data = cacheDbManger.get(cacheKey);
        if(data == null)return;
        addData2List(data);
    }

    /**
     * Builds one page request for mApi and hands it to the base class's request. When arguments
     * exist they must hold a Tag, because its tagId is read without a null check.
     */
    private void requestData() {
        Bundle b = getArguments();
        RequestData requestData = new RequestData(mApi);
        if(b != null){
            Tag tag = (Tag) b.getSerializable("tag");
            requestData.addNVP("tagId", tag.tagId);
        }
        // A cursor of 0 means the first page, so no cursor is sent.
        if(sortTime != 0){
            requestData.addNVP("sortTime", sortTime);
        }
        if(sortTime != 0){
            requestData.addNVP("sTime", sTime);
        }
        if(!Utils.isEmpty(hid)){
            requestData.addNVP("hid", hid);
        }
        request(requestData);
    }

    @Override
    public void onRequestSuccess(Api api, Response responseData) {
        if(responseData.isSuccess()){
            // The adapter is emptied immediately, and the new rows arrive only in the delayed
            // runnable.
            if(sortTime == -1){
                mAdapter.clear();
            }
            // Runs 500 ms later through the swipe layout. The refresh spinner is stopped before
            // any rows are added.
            mSwipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                    //处理分页数据
                    JSONObject jsonObject = JsonUtil.parseJsonToJsonObject(responseData.data);

                    // A non-empty page re-enables load-more and decides whether more pages exist.
                    // For example, 7 articles with a pageSize of 10 call loadMoreEnd, while 10
                    // articles call loadMoreComplete.
                    JSONArray articlesJSONArray = jsonObject.getJSONArray("articles");
                    if(articlesJSONArray != null && articlesJSONArray.size()>0){
                        int count = articlesJSONArray.size();
                        mAdapter.addData(JsonUtil.parseJsonToArray(articlesJSONArray,Article.class));
                        mAdapter.setEnableLoadMore(true);
                        if(count < pageSize){
                            mAdapter.loadMoreEnd();
                        }else {
                            mAdapter.loadMoreComplete();
                        }
                    }else {
                        // An empty page on an empty list shows the no-data state. On a non-empty
                        // list it only ends paging.
                        if(mAdapter.size() == 0){
                            onPull2RefreshSuccessNoData();
                        }else {
                            mAdapter.loadMoreEnd();
                        }
                    }

                    // Ads are placed after the articles, so their row indexes count the rows just
                    // added.
                    addAdsToList(jsonObject);
                }
            },500);
        }
    }

    /**
     * Filters out ads whose id the cache database already holds, then places the remaining ads in
     * order at fixed rows.
     */
    private void addAdsToList(JSONObject jsonObject){
        JSONArray adsJSONArray = jsonObject.getJSONArray("ads");
        if(adsJSONArray != null && adsJSONArray.size()!=0){
            List<Ad> ads = JsonUtil.parseJsonToArray(adsJSONArray,Ad.class);
            // Walks backwards so that removing an ad does not shift the indexes still to be
            // visited.
            for (int i = ads.size()-1; i >=0 ; i--) {
                Ad ad = ads.get(i);
                if(cacheDbManger.isExistAdvert(ad.id+""))
                ads.remove(i);
            }
            // itemCount is read once, before any insert. Each threshold therefore uses the size
            // without ads: the first ad needs at least 2 rows, the second at least 5 and the third
            // at least 8. With 10 article rows and three ads, the inserts at 1, 4 and 7 run in
            // that order, so each insert lands after the earlier ones and the ads end up at rows
            // 1, 4 and 7 of the final list.
            int itemCount = mAdapter.size();
            if(itemCount<=0){
                return;
            }
            if(ads.size()>=1&&itemCount>=2){
                Ad ad = ads.get(0);
                if(!cacheDbManger.isExistAdvert(ad.id+""))
                mAdapter.addData(1,ad);
            }
            if(ads.size()>=2&&itemCount>=5){
                Ad ad = ads.get(1);
                if(!cacheDbManger.isExistAdvert(ad.id+""))
                mAdapter.addData(4,ad);
            }
            if(ads.size()>=3&&itemCount>=8){
                Ad ad = ads.get(2);
                if(!cacheDbManger.isExistAdvert(ad.id+""))
                mAdapter.addData(7,ad);
            }
        }
    }

    public String getEventTrack() {
        return mEventTrack;
    }

    private void addData2List(String data){
    }

    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response responseData) {
    }

    @Override
    protected void onPull2RefreshSuccess(Api api, Response responseData) {
        addData2List(responseData.data);
    }

    @Override
    public void onRequestError(Api api, Response data) {
        // Only failures of the current mApi mark the load-more footer as failed. Failures from
        // other apis are ignored.
        if(api.equals(mApi))
            mAdapter.loadMoreFail();
    }

    @Override
    public void onRequestException(Api api, RequestException.NormalException ex) {
        // The base class handles the exception first, and then load-more is marked failed, for
        // mApi only.
        super.onRequestException(api, ex);
        if(api.equals(mApi)){
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object object = mAdapter.getData().get(position);
        // An article with dataType 2 opens HealthScienceContentActivity1, and one with dataType 13
        // opens SpecialDetailActivity; both receive the id as a string extra. Any other dataType
        // opens nothing, but the event is still logged. An ad row is handed to
        // ArouterControler.arouterAd.
        if(object instanceof Article){
            Article article = (Article) object;
            if(article.dataType == 2){
                Intent intent = new Intent(getContext(), HealthScienceContentActivity1.class);
                intent.putExtra("articleId",article.id + "");
                startActivity(intent);
            }else if(article.dataType == 13){
                Intent intent = new Intent(getContext(), SpecialDetailActivity.class);
                intent.putExtra("articleId",article.id + "");
                startActivity(intent);
            }
            UMUtil.onEvent(getContext(),"EID_HEALTH_ARTICLE_DETAIL");

        }else if(object instanceof Ad){
            ArouterControler.arouterAd(getContext(),(Ad) object);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the ad close button is handled. The cast requires that row to be an Ad.
        switch (view.getId()){
            case R.id.img_ads_close:
                closeAderver((Ad) adapter.getData().get(position),position);
                break;
        }
    }

    /**
     * Static description of closeAderver (its name, owner, parameter types and names, and return
     * type), built once when the class loads. Each call pairs it with the current arguments.
     */
    private static JoinPoint.StaticPart closeAderverJoinPoint;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("HealthScienceListWithAdsFragment.java", HealthScienceListWithAdsFragment.class);
        closeAderverJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "closeAderver", "com.ralrobex.health.doctor.fragments.HealthScienceListWithAdsFragment", "com.ralrobex.health.doctor.bean.Ad:int", "ad:position", "", "void"), 409);
    }

    /**
     * A call passes through two checks in order: first the repeat-click check driven by
     * QuickClickBehavior, then the login check driven by BehaviorNeedLogin, and only then the
     * dialog. Both annotations are read back by reflection from the join point's method, so
     * editing intervalTime or the login flags here changes how the checks behave.
     */
    @QuickClickBehavior(intervalTime = 1000)
    @BehaviorNeedLogin
    private void closeAderver(final Ad ad, final int position) {
        // The join point carries this fragment, the ad and the boxed position. Its signature
        // supplies the reflected method that both checks read their annotations from.
        JoinPoint joinPoint = Factory.makeJP(closeAderverJoinPoint, this, this, ad, Conversions.intObject(position));
        closeAderver_aroundBody3$advice(this, ad, position, joinPoint, QuickClickBehaviorAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Runs only after the click interval has passed, and hands over to the login check.
     */
    private static final  void closeAderver_aroundBody2(HealthScienceListWithAdsFragment fragment, Ad ad, int position, JoinPoint joinPoint) {
        closeAderver_aroundBody1$advice(fragment, ad, position, joinPoint, NeedLoginBehaviorAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The dialog opens when the annotation does not require login or the user is logged in.
     * Otherwise LoginActivity opens, if the annotation asks for it.
     */
    private static final  Object closeAderver_aroundBody1$advice(HealthScienceListWithAdsFragment fragment, Ad ad, int position, JoinPoint joinPoint, NeedLoginBehaviorAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The annotation is read without a null check, so closeAderver must keep
        // @BehaviorNeedLogin.
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        BehaviorNeedLogin behaviorNeedLogin = method.getAnnotation(BehaviorNeedLogin.class);
        boolean isNeedLogin = behaviorNeedLogin.isNeedLogin();
        boolean isLogin = User.isLogin();
        if (!isNeedLogin || isLogin) {
            closeAderver_aroundBody0(fragment, ad, position, proceedingJoinPoint);
            return null;
        }
        if (behaviorNeedLogin.isNeedToLoginActivity()) {
            ActivityUtil.openActivity(LoginActivity.class);
        }
        return null;
    }

    /**
     * Lets the call through only when more than intervalTime ms have passed since the last
     * accepted click, which is held in QuickClickBehaviorAspect's lastClickTime. That time is
     * updated only on accepted calls. With intervalTime 1000 and a last accepted click at t=5000,
     * clicks at 5800 and at 6000 are dropped, and a click at 6001 goes through.
     */
    private static final  Object closeAderver_aroundBody3$advice(HealthScienceListWithAdsFragment fragment, Ad ad, int position, JoinPoint joinPoint, QuickClickBehaviorAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        long min_intervalTime = signature.getMethod().getAnnotation(QuickClickBehavior.class).intervalTime();
        long currentTime = System.currentTimeMillis();
        LogUtil.d(String.format("curClickTime - lastClickTime=%d", Long.valueOf(currentTime - QuickClickBehaviorAspect.ajc$inlineAccessFieldGet$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$lastClickTime())));
        if (currentTime - QuickClickBehaviorAspect.ajc$inlineAccessFieldGet$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$lastClickTime() > min_intervalTime) {
            QuickClickBehaviorAspect.ajc$inlineAccessFieldSet$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$lastClickTime(currentTime);
            Log.d("", String.format("%s%s", new Object[]{"quickClickPoint", "点击方法执行了..."}));
            closeAderver_aroundBody2(fragment, ad, position, proceedingJoinPoint);
        } else {
            Log.d("", String.format("%s%s", new Object[]{"quickClickPoint", "快速双击了..."}));
        }
        return null;
    }

    private static final  void closeAderver_aroundBody0(HealthScienceListWithAdsFragment fragment, Ad ad, int position, JoinPoint joinPoint) {
        // Needs the fragment to be attached, since getActivity() is used without a check. The
        // listener keeps the row position that was current when the dialog opened.
        new ConfirmDialog().setYesMsg("确定").setNoMsg("取消").setMessage("以后减少此类推荐").setOnConfirmClickListener(new AdCloseConfirmListener(fragment, position, ad)).show(fragment.getActivity().getSupportFragmentManager(), "ConfirmDialog");
    }

    /**
     * The setters return this so they can be chained while the fragment is set up. hid is read on
     * every requestData call.
     */
    public HealthScienceListWithAdsFragment setHid(String hid) {
        this.hid = hid;
        return this;
    }

    @Override
    protected int getNodataResId() {
        return R.layout.no_data_kepu;
    }

    public HealthScienceListWithAdsFragment setNoDataMsg(String noDataMsg) {
        mNoDataMsg = noDataMsg;
        return this;
    }

    /**
     * Changing the api also changes which failures onRequestError and onRequestException react to.
     */
    public HealthScienceListWithAdsFragment setApi(Api api) {
        mApi = api;
        return this;
    }

    public HealthScienceListWithAdsFragment setEventTrack(String eventTrack) {
        mEventTrack = eventTrack;
        return this;
    }

    /**
     * Returns null when the fragment is detached. Otherwise it inflates no_data_kepu with no
     * parent and fills in mNoDataMsg.
     */
    @Override
    protected View getNodataView() {
        FragmentActivity activity = getActivity();
        if (activity == null)
            return null;
        View v = LayoutInflater.from(activity).inflate(R.layout.no_data_kepu, null, false);
        TextView msg = v.findViewById(R.id.tv_nodatas);
        msg.setText(mNoDataMsg);
        return v;
    }
}
