/*
 * Lists content for one subject type and loads it a page at a time. Setters must fix the type,
 * category id and tracking tag before initView, because initView sends the first request. The
 * video type pages through getVideosByCidNew with an airTime/sort cursor taken from the last
 * video. Every other type pages through contentList with an insTime cursor and a page counter.
 * Responses are parsed as Video, SubjectData2 (study type) or SubjectData, and the adapter picks a
 * layout by item class. Tapping a video's reserve button sends a reserve or cancel request; the
 * reply updates the item and the local attention-video table, and shows a dialog or a toast.
 */
package com.ralrobex.health.doctor.fragments.sick_friends_circle;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.sick_friends.ShareContentActivity;
import com.ralrobex.health.doctor.activities.video.VideoActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.doctor.DoctorInfoLiveComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.DoctorPatientHealthScienceComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.SubjectNewComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.SubjectNewComponent2;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.bean.article.Article;
import com.ralrobex.health.doctor.bean.db.AttentionVideosBean;
import com.ralrobex.health.doctor.bean.sick_friends.SubjectData;
import com.ralrobex.health.doctor.bean.sick_friends.SubjectData2;
import com.ralrobex.health.doctor.bean.vedio.Video;
import com.ralrobex.health.doctor.db.AttentionVideosDbHelper;
import com.ralrobex.health.doctor.fragments.BaseListFragment;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.Utils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {

  /**
   * These values are both the type numbers sent to the server and the keys of titles.
   */
  public static final int SUBJECT_SCIENCE = 1; // 科普
  public static final int SUBJECT_STUDY = 2; // 学术
  public static final int SUBJECT_ACTIVE = 3; // 活动
  public static final int SUBJECT_VIDEO = 4; // 视频
  public static final int SUBJECT_HOSPITLE = 5; // 医院
  public static final int SUBJECT_STUDY_ACT = 6; // 学术
  public static final int SUBJECT_HEALTH_SCIENCE = 7; // 科普故事
  private String articleId;
  String eventTrak = "";
  /**
   * Shared by every instance and filled once in the static block; a type without an entry yields
   * null from get.
   */
  private static final Map<Integer, String> titles = new HashMap<>();
  /**
   * Cursor for video paging, together with sort: 0 and -1 on the first and refreshed request, then
   * the last loaded video's values.
   */
  private long airTime = 0;
  private long sort = -1;
  /**
   * -1 matches no constant, so an unset type falls through to the contentList request and
   * SubjectData parsing.
   */
  private int mSujectType = -1;
  /**
   * Cursor for contentList paging; it starts at creation time and is reset to the current time on
   * each refresh.
   */
  private long insTime = DataUtil.currentTimeMillis();

  @Deprecated
  boolean isPatientPost;

  static {
    titles.put(SUBJECT_SCIENCE, "科普文章");
    titles.put(SUBJECT_STUDY, "学术研究");
    titles.put(SUBJECT_ACTIVE, "活动报道");
    titles.put(SUBJECT_VIDEO, "直播视频");
    titles.put(SUBJECT_HOSPITLE, "医院动态");
    titles.put(SUBJECT_STUDY_ACT, "学术动态");
    titles.put(SUBJECT_HEALTH_SCIENCE, "科普故事");
  }

  private String searchText;

  public SubjectFragment() {
  }


  /**
   * 获取资源
   */
  @Override
  protected Object getResource() {
    return R.layout.fragment_subject;
  }

  public SubjectFragment setArticleId(String articleId) {
    this.articleId = articleId;
    return this;
  }

  /**
   * Must be called before initView, which reads it to choose between the video and content
   * requests.
   */
  public SubjectFragment setSujectType(int type) {
    this.mSujectType = type;
    return this;
  }

  public SubjectFragment setEventTrak(String eventTrak) {
    this.eventTrak = eventTrak;
    return this;
  }


  @Deprecated
  public SubjectFragment setIsPatientPost(boolean isPatientPost) {
    this.isPatientPost = isPatientPost;
    return this;
  }

  @Override
  protected BaseAdapter getListAdapter() {
    // Each registered class gets its own layout and binding component, so every type parsed in the
    // success callbacks must be registered here.
    BaseAdapter adapter = new BaseAdapter(){};

    adapter.addItemType(SubjectData.class, R.layout.item_subject, new SubjectNewComponent())
            .addItemType(Video.class, R.layout.item_doctor_live_video, new DoctorInfoLiveComponent())
            .addItemType(Article.class, R.layout.item_doctor_patient_science, new DoctorPatientHealthScienceComponent())
            .addItemType(SubjectData2.class, R.layout.item_subject2,new SubjectNewComponent2());
    return adapter;
  }

  @Override
  protected void onPull2LoadMoreSuccess(Api api, Response responseData) {
    // Parsing follows the subject type: video to Video, study to SubjectData2, everything else to
    // SubjectData.
    if (mSujectType == SUBJECT_VIDEO) {
      List<Video> datas = GsonUtils.parseList(responseData.data, Video.class);
      mAdapter.addData(datas);
    } else if (mSujectType == SUBJECT_STUDY) {
      List<SubjectData2> datas = GsonUtils.parseList(responseData.data, SubjectData2.class);
      mAdapter.addData(datas);
    } else {
      List<SubjectData> datas = GsonUtils.parseList(responseData.data, SubjectData.class);
      mAdapter.addData(datas);
    }
  }

  @Override
  protected void onPull2RefreshSuccess(Api api,
      Response responseData) {
    // Uses the same type-to-class parsing as onPull2LoadMoreSuccess, so a change to one must be
    // made in the other too.
    if (mSujectType == SUBJECT_VIDEO) {
      List<Video> datas = GsonUtils.parseList(responseData.data, Video.class);
      mAdapter.addData(datas);
    } else if (mSujectType == SUBJECT_STUDY) {
      List<SubjectData2> datas = GsonUtils.parseList(responseData.data, SubjectData2.class);
      mAdapter.addData(datas);
    } else {
      List<SubjectData> datas = GsonUtils.parseList(responseData.data, SubjectData.class);
      mAdapter.addData(datas);
    }
  }

  @Override
  public void onRequestSuccess(Api api, Response response) {
    // The base list handling runs first; the two reservation apis are then handled on top of it.
    super.onRequestSuccess(api, response);
    if (api.equals(Api.resNewVideo)) {
      AttentionVideosBean data = GsonUtils.parseObject(response.data, AttentionVideosBean.class);
      setYuyueState(data, true);
    } else if (api.equals(Api.delResVideo)) {
      // For a cancel, the response data is taken as the video id; the bean only carries that id to
      // find the item and the stored row.
      AttentionVideosBean data = new AttentionVideosBean();
      data.setVid(response.data);
      setYuyueState(data, false);
    }
  }


  @Override
  protected void initView(View view) {
    super.initView(view);
    // Only the first page is requested here; later pages come from onLoadMoreRequested and
    // restarts from onRefresh.
    if (mSujectType == SUBJECT_VIDEO) {
      requestVideos();
    } else {
      requestContentList();
    }
    mAdapter.setOnItemChildClickListener(this);
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    Object item = adapter.getData().get(position);
    // The detail screen gets the subject type and its title from titles, which is null for unmapped
    // types.
    if (item instanceof SubjectData) {
      SubjectData itemData = (SubjectData) item;
      Bundle bundle = new Bundle();
      bundle.putInt("SUBJECT_TYPE", mSujectType);
      bundle.putString("TITLE", titles.get(mSujectType));
      bundle.putLong("ID", itemData.id);
      // Every SubjectData item is opened with TYPE "1", whatever the subject type.
      bundle.putString("TYPE", "1");
      bundle.putBoolean("IS_POST", isPatientPost);
      bundle.putString("EVENT_TRACKING_FROM", mEventTrack);
      openActivity(ShareContentActivity.class, bundle);

    } else if (item instanceof Video) {
      Intent go = new Intent(getActivity(), VideoActivity.class);
      go.putExtra("videoId", ((Video) item).vid);
      go.putExtra("EVENT_TRACKING_FROM", mEventTrack);
      // Starts the video screen with the new-task flag rather than in the current task's default
      // way.
      go.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(go);
    }
  }

  @Override
  public void onLoadMoreRequested() {
    super.onLoadMoreRequested();
    // The next cursor is read from the last item of the expected class; if there is none, nothing
    // is requested.
    if (mSujectType == SUBJECT_VIDEO) {
      Video lastData = getLastItem(Video.class);
      if (lastData == null) return;
      airTime = lastData.airTime;
      sort = lastData.sort;
      requestVideos();
    } else {
      SubjectData lastData = mSujectType == SUBJECT_STUDY ? getLastItem(SubjectData2.class) : getLastItem(SubjectData.class);
      if (lastData == null) return;
      // Only content lists count pages. For example, if the last loaded item has insTime 500, the
      // next request sends insTime=500 with the page one higher.
      currentPage++;
      insTime = lastData.insTime;
      requestContentList();
    }
  }

  private void requestContentList() {
    // Marks a load in progress for the base list.
    isLoadingData = true;
    // 科普故事按科普类型请求
    int subjecType = mSujectType == SUBJECT_HEALTH_SCIENCE ? SUBJECT_SCIENCE : mSujectType;
    RequestData req = RequestData.newInstance(Api.contentList)
            .addNVP("cid", articleId)
            .addNVP("type", subjecType)
            .addNVP("insTime", insTime);

    // The search text goes out as "title" only when it is not empty, so clearing it brings back
    // the unfiltered list.
    if (!Utils.isEmpty(searchText))
      req.addNVP("title", searchText);

    request(req);
  }

  private void requestVideos() {
    RequestData req = RequestData.newInstance(Api.getVideosByCidNew)
            .addNVP("cid", articleId)
            .addNVP("airTime", airTime)
            .addNVP("sort", sort);
    // Video searches send the same text under "vname" instead of "title".
    if (!Utils.isEmpty(searchText))
      req.addNVP("vname", searchText);
    request(req);
  }

  public void searchByStr(String s) {
    searchText = s;
    // Going through onRefresh resets the cursors, so results start again from the first page.
    onRefresh();
  }


  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    if (view.getId() == R.id.video_yuyue) {
      Object item = adapter.getData().get(position);
      if (!(item instanceof Video)) return;
      Video video = (Video) item;
      // Only a negative resed sends a reserve: -1 reserves, while 1 or null sends a cancel.
      if (video.resed != null && video.resed < 0) {
        videoYuyue(video.vid);
      } else {
        videoCancelYuyue(video.vid);
      }
    }
  }

  @BehaviorNeedLogin
  private void videoYuyue(String vid) {
    RequestData req = new RequestData(Api.resNewVideo);
    req.addNVP("vid", vid);
    request(req);
  }

  @BehaviorNeedLogin
  private void videoCancelYuyue(String vid) {
    RequestData req = new RequestData(Api.delResVideo);
    req.addNVP("vid", vid);
    request(req);
  }


  private void setYuyueState(AttentionVideosBean attentionVideosBean, boolean isyuyue) {
    String vid = attentionVideosBean.getVid();
    // Returns at once if the list is empty; otherwise only the first Video with the matching id is
    // updated, then the loop stops.
    if (mAdapter.size() == 0) return;
    List datas = mAdapter.getData();
    for (Object item : datas) {
      if (item instanceof Video) {
        Video video = (Video) item;
        if (!video.vid.equals(vid)) {
          continue;
        }
        int position = datas.indexOf(item);
        FragmentActivity activity = getActivity();
        // On reserve, resed becomes 1 even with no activity. The row redraw, dialog and database
        // insert happen only while an activity is attached.
        if (isyuyue) {
          video.resed = 1L;
          if (activity == null) {
            break;
          } else {
            mAdapter.notifyItemChanged(position, isyuyue);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // The message shows the video's airTime formatted with Utils.mdhm.
            builder.setMessage("已预约 " + Utils.mdhm.format(new Date(video.airTime)) + " 的直播");
            builder.setPositiveButton("好的", (dialog, which) -> dialog.dismiss());
            builder.create().show();
            AttentionVideosDbHelper.getInstance(getActivity()).insert(attentionVideosBean);
          }
        } else {
          // On cancel, the row is redrawn and a toast shown, then resed goes to -1 and the stored
          // row is deleted.
          mAdapter.notifyItemChanged(position, isyuyue);
          ToastUtils.showToast("取消预约");
          video.resed = -1L;
          AttentionVideosDbHelper.getInstance(getActivity()).delete(attentionVideosBean);
        }
        break;
      }
    }
  }


  @Override
  protected View getNodataView() {
    FragmentActivity activity = getActivity();
    // A detached fragment gets no empty view at all.
    if (activity == null) return null;
    View emptyView = null;
    // Health science uses another layout; both layouts must hold tv_no_datas for the lookup below.
    if (mSujectType == SUBJECT_HEALTH_SCIENCE) {
      emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.post_no_data, null, false);
    } else {
      emptyView = LayoutInflater.from(activity).inflate(R.layout.subject_fragment_no_data, null, false);
    }
    TextView tv = (TextView) emptyView.findViewById(R.id.tv_no_datas);
    // Builds the text from the type's title, so a type missing from titles shows "null" after the
    // prefix.
    tv.setText("暂无" + titles.get(mSujectType));
    return emptyView;
  }

  @Override
  public void onRefresh() {
    // The base refresh runs first. Then videos restart from airTime 0 and sort -1, and content
    // restarts from the current time.
    super.onRefresh();
    if (mSujectType == SUBJECT_VIDEO) {
      airTime = 0;
      sort = -1;
      requestVideos();
    } else {
      insTime = DataUtil.currentTimeMillis();
      requestContentList();
    }
  }


  /**
   * Passed to the detail and video screens as EVENT_TRACKING_FROM; it is separate from the
   * eventTrak field.
   */
  private String mEventTrack;

  public SubjectFragment setEventTrack(String eventTrack) {
    mEventTrack = eventTrack;
    return this;
  }

  public String getEventTrack() {
    return mEventTrack;
  }

}
