/*
 * Lists a circle's posts as MainCardData cards, asking the server by circle id, author type and a
 * commentTime cursor. The first request goes out from initView, so setCircleId and setAuthorType
 * must be called before the view is built; each setter returns this for chaining. A refresh sends
 * cursor 0, and load-more sends the commentTime of the last loaded card and advances currentPage.
 * A delete message on the event bus removes the matching card on the UI thread. Taps open a screen
 * chosen by the tapped item's type, and an avatar tap opens a doctor screen.
 */
package com.ralrobex.health.doctor.fragments.sick_friends_circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.ShortVideoActivity;
import com.ralrobex.health.doctor.activities.doctor.DoctorNew2Activity;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity1;
import com.ralrobex.health.doctor.activities.sick_friends.CardDetailsActivity2;
import com.ralrobex.health.doctor.activities.video.VideoActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.sick_friends.RecommendPartCommponent;
import com.ralrobex.health.doctor.bean.DeleteBean;
import com.ralrobex.health.doctor.bean.HealthVideoBean;
import com.ralrobex.health.doctor.bean.article.Article;
import com.ralrobex.health.doctor.bean.main.MainCardData;
import com.ralrobex.health.doctor.bean.vedio.Video;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.fragments.BaseListFragment;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.UMUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class NewAskFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener, RecyclerView.OnChildAttachStateChangeListener {

    private int mAuthorType = 0;
    /**
     * Cursor sent as commentTime; it starts at the time the fragment was created, so the first
     * load from initView uses that value.
     */
    private long mCurrentTime = DataUtil.currentTimeMillis();
    private String mEventTrack;
    String circleId;

    public NewAskFragment setAuthorType(int type) {
        this.mAuthorType = type;
        return this;
    }

    public NewAskFragment setCircleId(String circleId) {
        this.circleId = circleId;
        return this;
    }


    @Override
    protected BaseAdapter getListAdapter() {

        BaseAdapter adapter = new BaseAdapter() {

        };

        // MainCardData is the only type given a layout here, and it uses the recommend-part
        // component.
        adapter.addItemType(MainCardData.class, R.layout.item_recommend_part, new RecommendPartCommponent());


        return adapter;
    }

    @Override
    protected Object getResource() {
        return R.layout.fragment_subject;
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        mAdapter.setOnItemChildClickListener(this);
        requestPostsOfCircle();
        // Registered after the first request is sent; onDestroy unregisters it.
        EventBusUtil.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on a background thread. The lookup and removal are posted to dataContainer so the
     * adapter is read and changed on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onBusMessageEvent(MessageEvent message) {
        if (MessageManager.ACTION_POST_DELETE_ITEM.equals(message.getAction())) {
            dataContainer.post(() -> {
                DeleteBean deleteBean = (DeleteBean) message.getData();
                // The id is compared as text: a card whose pid is 42 becomes "42" and matches a
                // deletId of "42".
                List data = mAdapter.getData();
                for (Object e : data) {
                    if (e instanceof MainCardData && deleteBean.deletId.equals((((MainCardData) e).pid + ""))) {
                        mAdapter.remove(e);
                        // Only the first matching card is removed, and the loop stops at once so
                        // it never keeps iterating a list it has just changed.
                        break;
                    }
                }
            }


            );
        }
    }


    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response response) {
        List<MainCardData> articles = GsonUtils.parseList(response.data, MainCardData.class);
        mAdapter.addData(articles);
    }

    @Override
    protected void onPull2RefreshSuccess(Api api, Response response) {
        // Appends the parsed cards to whatever the adapter already holds.
        List<MainCardData> articles = GsonUtils.parseList(response.data, MainCardData.class);
        mAdapter.addData(articles);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Picks a destination by the item's runtime type; each branch forwards mEventTrack as
        // EVENT_TRACKING_FROM.
        Object data = adapter.getData().get(position);
        if (data instanceof MainCardData) {
            UMUtil.onEvent(getContext(), "EID_CIRCLE_CARD");
            Bundle bundle = new Bundle();
            // The card id is sent as a string, and IS_FROM_CIRCLE marks the detail screen as
            // opened from a circle.
            bundle.putString("CARD_ID", ((MainCardData) data).pid + "");
            bundle.putBoolean("IS_FROM_CIRCLE", true);
            bundle.putString("EVENT_TRACKING_FROM", mEventTrack);
            openActivity(CardDetailsActivity2.class, bundle);
        } else if (data instanceof Video) {
            //视频
            Intent intent = new Intent(getActivity(), VideoActivity.class);
            intent.putExtra("videoId", ((Video) data).vid);
            intent.putExtra("EVENT_TRACKING_FROM", mEventTrack);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (data instanceof HealthVideoBean) {
            //小视频
            Bundle bundle = new Bundle();
            bundle.putString(KeyConfig.VID, ((HealthVideoBean) data).getVid());
            bundle.putString("EVENT_TRACKING_FROM", mEventTrack);
            openActivity(ShortVideoActivity.class, bundle);
        } else if (data instanceof Article) {
            Intent intent = new Intent(getContext(), HealthScienceContentActivity1.class);
            intent.putExtra("articleId", ((Article) data).id + "");
            intent.putExtra("EVENT_TRACKING_FROM", mEventTrack);
            startActivity(intent);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The superclass hook always runs; if the list holds no MainCardData, neither the page
        // count nor the cursor changes and nothing is requested.
        super.onLoadMoreRequested();
        MainCardData mainCardData = getLastItem(MainCardData.class);
        if (mainCardData == null) {
            return;
        }
        currentPage++;
        // Next page is keyed by the last card's time: if that card's commentTime is 1500, the
        // request sends commentTime=1500.
        this.mCurrentTime = mainCardData.commentTime;
        requestPostsOfCircle();
    }

    private void requestPostsOfCircle() {
        RequestData requestData = new RequestData(Api.postsOfCircle);
        requestData.addNVP("cid", circleId).addNVP("authorType", mAuthorType).addNVP("commentTime", mCurrentTime);
        this.request(requestData);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Object obj = adapter.getData().get(position);
        if (view.getId() == R.id.img_user_avatar) {
            if (obj instanceof MainCardData) {
                MainCardData cardData = (MainCardData) obj;
                // Cards with authorType 1 get no avatar navigation; any other type opens the
                // doctor screen for authorId.
                if (cardData.authorType != 1) {
                    openActivity(DoctorNew2Activity.class, "doctorId", cardData.authorId);
                }
            }
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {

    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {

    }

    /**
     * Public entry point that runs the same refresh as a pull-to-refresh.
     */
    public void onRef() {
        onRefresh();
    }

    @Override
    protected View getNodataView() {
        // Empty-state view shown when the list has no data, with its own message text.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.post_no_data, null, false);
        TextView tv = view.findViewById(R.id.tv_no_datas);
        tv.setText("快来发帖互动吧");
        return view;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reset before requesting, so a refresh sends commentTime 0 rather than the last card's
        // time.
        mCurrentTime = 0L;
        requestPostsOfCircle();
    }

    public NewAskFragment setEventTrack(String eventTrack) {
        this.mEventTrack = eventTrack;
        return this;
    }

    public String getEventTrack() {
        return mEventTrack;
    }
}
