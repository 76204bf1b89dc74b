/*
 * Shows a grid of either shortcut entries or upcoming live videos, chosen by the Parcelable passed
 * under the "mainFirstConfigData" argument. Tapping an entry routes through ArouterControler, and
 * tapping a video opens VideoActivity. A video's reserve button sends a reserve or cancel request,
 * and the response arrives in onRequestSuccess. setYuyueState then marks the video, updates the
 * local store and posts a refresh event through EventBus. Every registered instance, this one
 * included, receives that event and updates the matching row in updateItem.
 */
package com.ralrobex.health.doctor.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.MainActivity;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.activities.video.VideoActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.main.MainConfigComponent;
import com.ralrobex.health.doctor.adapters.component.main.MainFirstOrientationVideoComponent;
import com.ralrobex.health.doctor.bean.MainConfigBean;
import com.ralrobex.health.doctor.bean.NoLoginUser;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.db.AttentionVideosBean;
import com.ralrobex.health.doctor.bean.main.MainFirstConfigData;
import com.ralrobex.health.doctor.bean.main.MainFirstVideoData;
import com.ralrobex.health.doctor.bean.main.MainVideoData;
import com.ralrobex.health.doctor.bean.vedio.Video;
import com.ralrobex.health.doctor.controler.ArouterControler;
import com.ralrobex.health.doctor.db.AttentionVideosDbHelper;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.utils.Utils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Date;
import java.util.List;

public class MainConfigFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener{
	RecyclerView recyclerView;
	/**
	 * Span count and orientation are read only in initView, so the setters take effect only when
	 * called before the view is created. The default is four columns laid out vertically.
	 */
	private int mSpanCount = 4;
	private int mOrientation = GridLayoutManager.VERTICAL;
	
	/**
	 * Returns this so the call can be chained right after construction, before the fragment is
	 * attached.
	 */
	public MainConfigFragment setSpanCount(int spanCount) {
		this.mSpanCount = spanCount;
		return this;
	}
	
	public MainConfigFragment setOrientation(int orientation)
	{
		this.mOrientation = orientation;
		return this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    // Inflated with a null root, so the layout_ attributes on the XML root are not resolved
	    // against the container.
	    View view = inflater.inflate(R.layout.rl_main_config,null);
		initView(view);
		// Registration here is paired with the unregister in onDestroy.
		EventBusUtil.register(this);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onReceiveEventMessage(MessageEvent event){
		// updateItem finds the row by video id, so the position 4 passed here plays no part in the
		// lookup. The data is the UpdateItemInfo posted by setYuyueState.
		if (MessageManager.ACTION_REFRESH_VIDEO_STATUS.equals(event.getAction()))
			updateItem(4, ((MainActivity.UpdateItemInfo) event.getData()).itemData);
	}

	@Override
	public void updateItem(int position, Object itemData) {
		// The list is searched and the adapter notified on the UI thread.
		new Handler(Looper.getMainLooper()).post(() -> {
			List datas = baseAdapter.getData();
			if (itemData instanceof MainVideoData) {
				MainVideoData updateData = (MainVideoData) itemData;
				for (int i = 0; i < datas.size(); i++) {
					Object item = datas.get(i);
					if (item instanceof MainFirstVideoData.FirstVideo) {
						MainFirstVideoData.FirstVideo video = (MainFirstVideoData.FirstVideo) item;
						if (TextUtils.equals(video.id, updateData.vid)) {
							if (updateData.resed != null && updateData.resed < 0) {
								video.video.resed = -1L;
							} else {
								video.video.resed = 1L;
							}
							int changedPosition = i;
							// Rebinds only the changed row, so the rest of the grid keeps its
							// state.
							baseAdapter.notifyItemChanged(changedPosition);
							break;
						}
					}
				}
			}
		});
	}

	/**
	 * The adapter picks a layout and component from each item's class, so only MainConfigBean and
	 * FirstVideo items can be shown. getArguments must be non-null. If the argument is neither
	 * type, the grid stays empty.
	 */
	private void initView(View view) {
		recyclerView = (RecyclerView) view.findViewById(R.id.datas_container);
    	recyclerView.setNestedScrollingEnabled(false);
		GridLayoutManager manager = new GridLayoutManager(getContext(), mSpanCount);
		manager.setOrientation(mOrientation);
		recyclerView.setLayoutManager(manager);
		baseAdapter.addItemType(MainConfigBean.class, R.layout.item_main_config, new MainConfigComponent());
		baseAdapter.addItemType(MainFirstVideoData.FirstVideo.class, R.layout.item_main_last_video, new MainFirstOrientationVideoComponent());
		baseAdapter.setOnItemChildClickListener(this);
		baseAdapter.setOnItemClickListener(this);
		recyclerView.setAdapter(baseAdapter);
		// The adapter is a fragment field that outlives the view, so without this clear a
		// recreated view would add the argument items a second time.
		baseAdapter.getData().clear();
		Parcelable data = getArguments().getParcelable("mainFirstConfigData");
		if (data instanceof MainFirstConfigData) {
			List<MainConfigBean> mainConfigBeans = ((MainFirstConfigData) data).mainConfigBeans;
			baseAdapter.addData(mainConfigBeans);
		} else if (data instanceof MainFirstVideoData) {
			baseAdapter.addData(((MainFirstVideoData) data).videos);
		}
		baseAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		// Only the reserve button inside a video row acts. Other child views and other item types
		// are ignored.
		Object o = adapter.getData().get(position);
		LogUtil.d("onItemChildClick", o.getClass().toString());
		if (view.getId() == R.id.video_yuyue) {
			if (o instanceof MainFirstVideoData.FirstVideo) {
				MainFirstVideoData.FirstVideo video = (MainFirstVideoData.FirstVideo) o;
				// A resed of 0 or -1 counts as not reserved and sends a reserve request. A resed
				// of 1 sends a cancel request.
				if (video.video.resed <= 0) {
					videoYuyue(video.video.vid);
				} else {
					videoCancelYuyue(video.video.vid);
				}
			}
		}
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		Object o = adapter.getData().get(position);
		// Shortcut entries are routed by their bean, while videos log an analytics event and then
		// open by the FirstVideo id.
		if (o instanceof MainConfigBean)
			ArouterControler.arouter(getActivity(), ((MainConfigBean) o));
		else if (o instanceof MainFirstVideoData.FirstVideo){
			UMUtil.onEvent(getContext(), "EID_INDEX_LIVING_ROOM2");
			VideoActivity.open(getActivity(), ((MainFirstVideoData.FirstVideo) o).id);
		}
	}

	/**
	 * A single adapter is created with the fragment and reused by every view it inflates.
	 */
	BaseAdapter baseAdapter = new BaseAdapter() {};

	@Override
	public void onRequestSuccess(Api api, Response responseData) {
		if (api.equals(Api.resNewVideo)) {
			setYuyueState(GsonUtils.parseObject(responseData.data, AttentionVideosBean.class), true);
		} else if (api.equals(Api.delResVideo)) {
			AttentionVideosBean bean = new AttentionVideosBean();
			bean.setVid(responseData.data);
			setYuyueState(bean, false);
		}
	}

	private void videoYuyue(String vid) {
	    // A guest user is sent to LoginActivity instead of sending the request.
	    if(User.getUser() instanceof NoLoginUser)
            openActivity(LoginActivity.class);
	    else {
            RequestData d = new RequestData(Api.resNewVideo);
            d.addNVP("vid", vid);
            request(d);
        }
	}

	private void videoCancelYuyue(String vid) {
		// Cancelling checks login through User.isLogin and uses toLoginActivity.
		if (!User.isLogin()) {
			toLoginActivity();
		} else {
			RequestData d = new RequestData(Api.delResVideo);
			d.addNVP("vid", vid);
			request(d);
		}
	}

	/**
	 * 查找某个视频在列表中并作更新操作
	 * @param attentionVideosBean	预约的视频
	 * @param isYuyueVideo	true 为预约，false 为取消预约
	 */
	private void setYuyueState(AttentionVideosBean attentionVideosBean, boolean isYuyueVideo) {
		// Matching here uses the Video's own vid, unlike updateItem, which compares the FirstVideo
		// id.
		String vid = attentionVideosBean.getVid();
		if (baseAdapter.size() == 0) return;
		List allDatas = baseAdapter.getData();
		for (RecyclerViewItemData otherViewHolderData : (List<RecyclerViewItemData>) allDatas) {
			if (otherViewHolderData instanceof MainFirstVideoData.FirstVideo) {
				Video video = ((MainFirstVideoData.FirstVideo) otherViewHolderData).video;
				if (video.vid.equals(vid)) {
					allDatas.indexOf(otherViewHolderData);
					FragmentActivity activity = getActivity();
					// When reserving, the dialog and the local insert both need a live activity.
					// The in-memory mark of 1 and the event are applied even when the activity is
					// null.
					if (isYuyueVideo) {
						video.resed = 1L;
						if (activity != null) {
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							// airTime is taken as epoch milliseconds and formatted with the shared
							// mdhm pattern.
							builder.setMessage("已预约 " + Utils.mdhm.format(new Date(video.airTime)) + " 的直播");
							builder.setPositiveButton("好的", (dialog1, which) -> dialog1.dismiss());
							builder.create().show();
							AttentionVideosDbHelper.getInstance(getActivity()).insert(attentionVideosBean);
						}
					} else {
						ToastUtils.showToast("取消预约");
						video.resed = -1L;
						// Cancelling sets -1, which onItemChildClick later treats as not reserved,
						// and removes the record from the local store.
						AttentionVideosDbHelper.getInstance(getActivity()).delete(attentionVideosBean);
					}
					// This method does not notify the adapter itself. Redrawing relies on the
					// event coming back through onReceiveEventMessage to updateItem.
					MainActivity.UpdateItemInfo updateItemInfo = new MainActivity.UpdateItemInfo();
					MainVideoData updateData = new MainVideoData();
					updateData.vid = video.vid;
					updateData.resed = video.resed;
					updateItemInfo.itemData = updateData;
					EventBus.getDefault().post(MessageManager.obtain()
							.setAction(MessageManager.ACTION_REFRESH_VIDEO_STATUS)
							.setData(updateItemInfo));
					// Stops at the first match, so only one row per vid is updated.
					break;
				}
			}
		}
	}
}
