/*
 * Shows the user's collected live videos as a paged list where each item can be opened, removed
 * from the collection or booked and unbooked for broadcast. Refresh and load-more both go through
 * requestData on the collectionVideos API, with an updTime/state cursor. Results arrive through
 * the pull-to-refresh and load-more hooks and through onRequestSuccess, which branches on the Api
 * that answered. A booking change updates the in-memory Video, the AttentionVideosDbHelper store
 * and an ACTION_REFRESH_VIDEO_STATUS event on the default EventBus. Bus registration happens in
 * initView and is undone in onDestroy.
 */
package com.ralrobex.health.doctor.activities;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.MainActivity;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.video.VideoActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.doctor.DoctorInfoLiveComponent;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.bean.db.AttentionVideosBean;
import com.ralrobex.health.doctor.bean.main.MainVideoData;
import com.ralrobex.health.doctor.bean.vedio.Video;
import com.ralrobex.health.doctor.db.AttentionVideosDbHelper;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.widget.CancelCollectDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Date;
import java.util.List;

public class CollectionVideoActivity extends BaseListActivity {

  @Override
  protected BaseAdapter getListAdapter() {
    // Each Video row is drawn by DoctorInfoLiveComponent with its operate icon turned on, which is
    // what makes the img_operate child clicks below possible.
    BaseAdapter adapter = new BaseAdapter() {
    };
    adapter.addItemType(Video.class, R.layout.item_doctor_live_video,
        new DoctorInfoLiveComponent().setShowOperateImg(true));
    return adapter;
  }

  @Override
  protected Object getResource() {
    return R.layout.activity_collect_video;
  }

  /**
   * Delivered on the main thread: after a login the first page is fetched again with the current
   * time and state 1, and when the login flow is closed this screen finishes.
   */
  @Subscribe(threadMode = ThreadMode.MainThread)
  public void onBusMessageEvent(MessageEvent messageEvent) {
    if (MessageManager.ACTION_LOGIN.equals(messageEvent.getAction())) {
      requestData(System.currentTimeMillis(), 1);
    } else if (MessageManager.ACTION_LOGIN_CLOSE.equals(messageEvent.getAction())) {
      finish();
    }
  }

  @Override
  protected void initView() {
    super.initView();
    ButterKnife.bind(this);
    // Registration here is paired with the unregister call in onDestroy.
    EventBusUtil.register(this);
    onRefresh();
  }

  /**
   * updTime and state form the paging cursor: refresh sends the current time with state 1, and
   * load-more sends the last item's insTime and state.
   */
  private void requestData(long updTime, int state) {
    RequestData data = new RequestData(Api.collectionVideos);
    data.addNVP("updTime", updTime);
    data.addNVP("state", state);
    request(data);
  }


  @Override
  public void onRequestSuccess(Api api, Response responseData) {
    super.onRequestSuccess(api, responseData);
    if (api.equals(Api.resNewVideo)) {
      setYuyueState(GsonUtils.parseObject(responseData.data, AttentionVideosBean.class), true);
    } else if (api.equals(Api.delResVideo)) {
      // For delResVideo the response data is the vid itself, so it is wrapped in a bean that
      // setYuyueState can match on.
      AttentionVideosBean videosBean = new AttentionVideosBean();
      videosBean.setVid(responseData.data);
      setYuyueState(videosBean, false);
    } else if (Api.cancelCollect.equals(api)) {
      // The removed id is read back from the request's own dataId parameter and compared as a
      // string, so a Video with vid "42" matches dataId "42"; only the first match is removed.
      String delId = (String) api.getRequestData().getNVP("dataId");
      int removeIndex = -1;
      for (int i = 0; i < mAdapter.getData().size(); i++) {
        Object temp = mAdapter.getData().get(i);
        if (temp instanceof Video) {
          if (delId.equals("" + ((Video) temp).vid)) {
            removeIndex = i;
            break;
          }
        }
      }

      if (removeIndex >= 0) {
        mAdapter.remove(removeIndex);
        // When the last row goes, a refresh is started so the list reloads from the server.
        if (mAdapter.size() == 0) {
          onRefresh();
        }
      }

    }
  }

  @Override
  protected void onPull2LoadMoreSuccess(Api api, Response responseData) {
    List<Video> list = GsonUtils.parseList(responseData.data, Video.class);
    mAdapter.addData(list);
  }

  @Override
  protected void onPull2RefreshSuccess(Api api, Response responseData) {
    List<Video> list = GsonUtils.parseList(responseData.data, Video.class);
    mAdapter.addData(list);
  }

  @Override
  public void onRequestError(Api api, Response response) {
    super.onRequestError(api, response);
    // Only errors from the list request itself show the server message; other APIs are left to the
    // base handling.
    switch (api) {
      case collectionVideos:
        showToast(response.msg);
        break;
    }
  }

  @Override
  public void onRefresh() {
    super.onRefresh();
    requestData(System.currentTimeMillis(), 1);
  }

  @Override
  public void onLoadMoreRequested() {
    super.onLoadMoreRequested();
    // Paging continues only if the last item is a MainVideoData; otherwise no request is sent.
    MainVideoData mainVideoData = getLastItem(MainVideoData.class);
    if (mainVideoData != null) {
      requestData(mainVideoData.insTime, mainVideoData.state);
    }
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    Object o = adapter.getData().get(position);
    if (o instanceof Video) {
      Intent intent = new Intent(CollectionVideoActivity.this, VideoActivity.class);
      intent.putExtra("videoId", ((Video) o).vid);
      intent.putExtra("EVENT_TRACKING_FROM", "mineCollectionLive");
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
    }
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    Object o = adapter.getData().get(position);
    int id = view.getId();
    if (id == R.id.img_delete_article) {
      if (o instanceof Video) {
        // The delete icon cancels at once, while the operate icon goes through a
        // CancelCollectDialog confirmation first; both call requestCancelCollect with 1 and the
        // vid as a string.
        requestCancelCollect(1, "" + ((Video) o).vid);
      }
    } else if (id == R.id.img_operate) {
      new CancelCollectDialog().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          requestCancelCollect(1, "" + ((Video) o).vid);
        }
      }).show(getSupportFragmentManager(), "supportFragmentManager");
    } else if (id == R.id.video_yuyue) {
      if (o instanceof Video) {
        Video video = (Video) o;
        // resed at or below zero means not booked, so it books; anything above cancels.
        // setYuyueState later stores 1 for booked and -1 for cancelled.
        if (video.resed <= 0) {
          videoYuyue(video.vid);
        } else {
          videoCancelYuyue(video.vid);
        }
      }
    }
  }

  @BehaviorNeedLogin
  private void videoYuyue(String vid) {
    RequestData data = new RequestData(Api.resNewVideo);
    data.addNVP("vid", vid);
    request(data);
  }

  @BehaviorNeedLogin
  private void videoCancelYuyue(String vid) {
    RequestData data = new RequestData(Api.delResVideo);
    data.addNVP("vid", vid);
    request(data);
  }

  /**
   * aiBoolean true means booked and false means cancelled. An empty list returns early, and the
   * loop stops at the first Video whose vid matches.
   */
  private void setYuyueState(AttentionVideosBean bean, boolean aiBoolean) {
    String vid = bean.getVid();
    if (mAdapter.size() == 0) {
      return;
    }
    List<RecyclerViewItemData> data = mAdapter.getData();
    for (RecyclerViewItemData item : data) {
      if (!(item instanceof Video)) {
        continue;
      }
      Video mainVideoData = ((Video) item);
      if (mainVideoData.vid.equals(vid)) {
        // The adapter position comes from indexOf, and the boolean is passed as the change payload
        // so the row can rebind partially.
        int position = data.indexOf(item);
        if (aiBoolean) {
          mainVideoData.resed = 1L;
          mAdapter.notifyItemChanged(position, aiBoolean);
          AlertDialog.Builder builder = new AlertDialog.Builder(this);
          // The confirmation shows the broadcast's airTime formatted with Utils.mdhm.
          builder.setMessage("已预约 " + Utils.mdhm.format(new Date(mainVideoData.airTime)) + " 的直播");
          builder.setPositiveButton("好的", (dialog, which) -> {
            dialog.dismiss();
          });
          builder.create().show();
          // The booking is also written locally so it persists beside the server state.
          AttentionVideosDbHelper.getInstance(CollectionVideoActivity.this).insert(bean);
        } else {
          mAdapter.notifyItemChanged(position, aiBoolean);
          ToastUtils.showToast("取消预约");
          mainVideoData.resed = -1L;
          AttentionVideosDbHelper.getInstance(CollectionVideoActivity.this).delete(bean);
        }
        // Only vid and resed are copied into a fresh MainVideoData, so listeners of
        // ACTION_REFRESH_VIDEO_STATUS receive just the new booking state.
        MainActivity.UpdateItemInfo updateItemInfo = new MainActivity.UpdateItemInfo();
        MainVideoData videoData = new MainVideoData();
        videoData.vid = mainVideoData.vid;
        videoData.resed = mainVideoData.resed;
        updateItemInfo.itemData = videoData;
        EventBus.getDefault().post(MessageManager.obtain()
            .setAction(MessageManager.ACTION_REFRESH_VIDEO_STATUS)
            .setData(updateItemInfo));
        break;
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  protected void initDatas() {

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any returning result reloads the list, whatever the request or result code.
    onRefresh();
  }

  @Override
  protected View getNodataView() {
    // A custom empty view replaces the default one, with this screen's own image and text.
    View container = LayoutInflater.from(this).inflate(R.layout.item_no_data_commen, null, false);
    ImageView imgNoData = container.findViewById(R.id.img_no_datas);
    imgNoData.setImageResource(R.mipmap.wodeshoucang_zanwukepu);
    ((TextView) container.findViewById(R.id.tv_no_datas)).setText("暂无收藏的直播");
    return container;
  }
}
