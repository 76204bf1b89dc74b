/*
 * Shows a video room's chat as a list, merging pages fetched from the server with messages pushed
 * in through onReceiveMessage. The video's state picks the behavior: state 1 starts from the
 * current time, pages older messages in at the top and jumps to the bottom once; state 3 pages
 * further messages in at the bottom; state 2 gets no scroll listener. Server pages arrive in
 * onRequestSuccess, are converted into tempList and merged by initData around a single load-more
 * row. While a page request is pending, isLoad stops the scroll listeners from sending another.
 * Sender names and avatars come from a per-id cache filled by person requests.
 */
package com.ralrobex.health.doctor.fragments;

import android.os.Bundle;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.ChatAdapter;
import com.ralrobex.health.doctor.bean.LoadMoreData;
import com.ralrobex.health.doctor.bean.UIMessageType;
import com.ralrobex.health.doctor.bean.chat.ChatMessage;
import com.ralrobex.health.doctor.bean.chat.ChatRole;
import com.ralrobex.health.doctor.bean.chat.ChatUIMessage;
import com.ralrobex.health.doctor.bean.chat.ChatUser;
import com.ralrobex.health.doctor.bean.vedio.Video;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.DataChange;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.EndLessOnScrollListener;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.TopEndOnScrollListener;
import com.ralrobex.health.doctor.view.NoExceptionLinearManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoChatFragment extends BaseFragment {

    @BindView(R.id.video_chat_rv)
    RecyclerView recyclerView;
    @BindView(R.id.activity_collect_video_blank)
    TextView activityCollectVideoBlank;
    /**
     * Set in onCreateView and released in onDestroyView, after which the bound view fields are
     * null.
     */
    Unbinder unbinder;

    private Video video;

    private ChatAdapter chatAdapter;
    /**
     * One shared load-more row, found in itemData with indexOf and moved to the top or bottom edge
     * on each page; its state shows loading, finished or error.
     */
    private LoadMoreData loadMoreData = new LoadMoreData();
    private final List<RecyclerViewItemData> itemData = new ArrayList<>();
    /**
     * Holds only the latest page from roomMsgList; it is cleared before each parse and read by
     * initData.
     */
    private List<ChatUIMessage> tempList = new ArrayList<>();
    /**
     * Cache of sender details keyed by fromId, filled from person responses.
     */
    private LongSparseArray<ChatUser> chatUsers = new LongSparseArray<>();

    /**
     * True from sending a roomMsgList request until either callback runs; the scroll listeners
     * read it to skip loads while one is pending.
     */
    private boolean isLoad = false;
    /**
     * Lets the live list jump to its last row only after the first filled page.
     */
    private boolean isFirstLoad = true;

    /**
     * Stores the video under the key that onCreate requires, so the fragment must be built through
     * here or given the same argument.
     */
    public static VideoChatFragment newInstance(Video video) {
        Bundle args = new Bundle();
        args.putSerializable("video", video);
        VideoChatFragment fragment = new VideoChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without the video no request can be built, so the fragment fails at creation rather than
        // later.
        if (args == null || !args.containsKey("video")) {
            throw new IllegalArgumentException("you should put video data first.");
        } else {
            video = (Video) args.getSerializable("video");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_chat, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        // Live rooms ask for messages before the current time; states 2 and 3 start from 0, and
        // any other state also sends 0.
        long insTime = 0;
        if (video.state == 1) {
            insTime = DataUtil.currentTimeMillis();
        } else if (video.state == 2 || video.state == 3) {
            insTime = 0L;
        }
        requestData(insTime, false);

        return view;
    }

    private void initView() {
        recyclerView.setLayoutManager(new NoExceptionLinearManager(getActivity()));
        chatAdapter = new ChatAdapter(getActivity(), itemData);
        recyclerView.setAdapter(chatAdapter);
        //加载更多：直播中从顶部加载，回放从底部加载
        if (video.state == 1) {
            recyclerView.addOnScrollListener(new TopEndOnScrollListener() {
                @Override
                public void onLoad() {
                    ChatUIMessage top = getTopMessage();
                    if (top != null) {
                        requestData(top.insTime, true);
                    }
                }

                @Override
                public boolean getLoadingState() {
                    return isLoad;
                }
            });
        } else if (video.state == 3) {
            recyclerView.addOnScrollListener(new EndLessOnScrollListener() {
                @Override
                public void onLoadMore() {
                    ChatUIMessage bottom = getBottomMessage();
                    if (bottom != null) {
                        requestData(bottom.insTime, true);
                    }
                }

                @Override
                public boolean getLoadingState() {
                    return isLoad;
                }
            });
        }
    }

    /**
     * Converts pushed messages into chat rows and appends them at the bottom. Only messages whose
     * ext nature is 1 and whose sender id is not 0 are kept; fromType 2 shows on the left as
     * Compere, 3 and 1 on the right as Doctor or User, and other values on the right with no role.
     */
    public void onReceiveMessage(List<EMMessage> list) {
        for (EMMessage message : list) {
            //消息实体内容
            EMTextMessageBody body = (EMTextMessageBody) message.getBody();
            //扩展字段
            Map<String, Object> map = message.ext();
            //判断是否为普通文本消息
            long nature = (long) map.get("nature");
            if (nature != 1) {
                continue;
            }
            //消息角色
            long fromType = (long) map.get("fromType");
            long fromId = Long.parseLong(message.getFrom());
            if (fromId == 0) {
                continue;
            }

            ChatUIMessage chatUIMessage = new ChatUIMessage();
            chatUIMessage.fromId = fromId;
            chatUIMessage.audioSec = 0;
            chatUIMessage.audioUrl = "";
            chatUIMessage.text = body.getMessage();
            chatUIMessage.contentType = 1;
            chatUIMessage.picUrl = "";
            chatUIMessage.insTime = message.getMsgTime();

            chatUIMessage.messageType = fromType == 2 ? UIMessageType.Left : UIMessageType.Right;
            if (fromType == 2) {
                chatUIMessage.chatRole = ChatRole.Compere;
            } else if (fromType == 3) {
                chatUIMessage.chatRole = ChatRole.Doctor;
            } else if (fromType == 1) {
                chatUIMessage.chatRole = ChatRole.User;
            }

            // Without a cached sender the row has no name or avatar until the person response
            // fills it; each such message sends its own request until the first reply is cached.
            ChatUser user = chatUsers.get(fromId);
            if (user != null) {
                chatUIMessage.nickname = user.nickname;
                chatUIMessage.avatarUrl = user.avatarUrl;
            } else {
                requestBaseInfo((int) fromType, fromId);
            }

            itemData.add(chatUIMessage);
            chatAdapter.notifyDataSetChanged();

            //已在底部时滚动到最新消息
            if (recyclerView == null) {
                continue;
            }
            // Only follows new messages when the list is already at its bottom, so a reader
            // scrolled up keeps their place; the delayed task checks the view again because it may
            // be destroyed within the 500 ms.
            if (!recyclerView.canScrollVertically(1)) {
                recyclerView.postDelayed(() -> {
                    if (recyclerView != null) {
                        recyclerView.smoothScrollToPosition(itemData.size() - 1);
                    }
                }, 500);
            }
        }
    }

    //根据fromType、fromId向服务器请求对应的角色
    private void requestBaseInfo(int fromType, long fromId) {
        RequestData data = new RequestData(Api.person);
        data.addNVP("fromType", fromType);
        data.addNVP("fromId", fromId);
        request(data);
    }

    /**
     * Sends one roomMsgList page request with the room id, cursor time and state; the result
     * returns through onRequestSuccess or onRequestError.
     */
    private void requestData(long insTime, boolean isLoadMore) {
        if (video == null) {
            throw new IllegalArgumentException("you should put video data first.");
        }

        isLoad = true;
        RequestData data = new RequestData(Api.roomMsgList);
        data.addNVP("vid", video.vid);
        data.addNVP("insTime", insTime);
        data.addNVP("videoState", video.state);
        request(data);
        // When paging, the existing load-more row switches to its loading look in place.
        if (isLoadMore && itemData.indexOf(loadMoreData) != -1) {
            loadMoreData.onLoading();
            chatAdapter.notifyItemChanged(itemData.indexOf(loadMoreData));
        }
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        // Cleared before the code check, so a reply with a non-zero code does not block later
        // loads.
        isLoad = false;
        if (response.code == 0) {
            if (api.equals(Api.roomMsgList)) {
                List<ChatMessage> list = GsonUtils.parseList(response.data, ChatMessage.class);
                tempList.clear();
                for (ChatMessage message : list) {
                    tempList.add(DataChange.get(message));
                }
                initData();
            } else if (api.equals(Api.person)) {
                ChatUser user = GsonUtils.parseObject(response.data, ChatUser.class);
                if (user == null) {
                    return;
                }
                // Caching first lets later pushed messages from this sender get name and avatar at
                // once; the loop then fills rows that arrived earlier.
                chatUsers.put(user.fromId, user);
                //更新已有消息的昵称和头像
                synchronized (itemData) {
                    for (RecyclerViewItemData msg : itemData) {
                        if (msg instanceof ChatUIMessage) {
                            ChatUIMessage chatUIMessage = (ChatUIMessage) msg;
                            if (chatUIMessage.fromId == user.fromId) {
                                chatUIMessage.nickname = user.nickname;
                                chatUIMessage.avatarUrl = user.avatarUrl;
                            }
                        }
                    }
                    chatAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    public void onRequestError(Api api, Response response) {
        // Clears the loading flag and, for a failed page, marks the load-more row as errored.
        isLoad = false;
        showToast(response.toString());
        if (api.equals(Api.roomMsgList)) {
            int index = itemData.indexOf(loadMoreData);
            if (index != -1) {
                loadMoreData.onLoadError();
                chatAdapter.notifyItemChanged(index);
            }
        }
    }

    private void initData() {
        // With nothing shown and nothing fetched, a placeholder replaces the list; its text
        // depends on the state and on whether askable is 0.
        if (itemData.size() == 0 && (tempList == null || tempList.size() == 0)) {
            activityCollectVideoBlank.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            if (video.state == 1 || video.state == 2) {
                if (video.askable == 0) {
                    activityCollectVideoBlank.setText("欢迎来到直播间，直播结束后将上传文字内容。");
                } else {
                    activityCollectVideoBlank.setText("欢迎来到直播间！直播结束前您可以向医生提问，医生将选择典型问题在直播中进行回复。");
                }
            } else if (video.state == 3) {
                activityCollectVideoBlank.setText("欢迎来到直播间，即将上传文字内容。");
            }

            return;
        } else {
            activityCollectVideoBlank.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // The load-more row is taken out first so the page can be added on the right side and the
        // row put back at the new edge; an empty page only removes it.
        int loadMoreIndex = itemData.indexOf(loadMoreData);
        itemData.remove(loadMoreData);
        if (tempList.size() == 0 && loadMoreIndex != -1) {
            chatAdapter.notifyItemRemoved(loadMoreIndex);
        }
        if (tempList.size() != 0) {
            // Fewer than 15 rows marks the row finished, 15 or more leaves it loading for another
            // page: 14 rows gives finished, 15 gives loading.
            if (tempList.size() < 15) {
                // Live rooms put the older page above existing rows with the load-more row at
                // index 0; state 3 appends the page and puts the row last.
                if (video.state == 1) {
                    itemData.addAll(0, tempList);
                    itemData.add(0, loadMoreData.onLoadFinish());
                } else if (video.state == 3) {
                    itemData.addAll(tempList);
                    itemData.add(loadMoreData.onLoadFinish());
                }

            } else {
                if (video.state == 1) {
                    itemData.addAll(0, tempList);
                    itemData.add(0, loadMoreData.onLoading());
                } else if (video.state == 3) {
                    itemData.addAll(tempList);
                    itemData.add(loadMoreData.onLoading());
                }
            }
        }

        // For state 3 the inserted range starts where the load-more row was: with 10 chat rows
        // plus the row, removing it leaves 10, adding 15 gives 25 and the row makes 26, so the
        // start is 26 - 15 - 1 = 10.
        if (video.state == 1) {
            //局部更新
            chatAdapter.notifyItemRangeInserted(0, tempList.size());
            chatAdapter.notifyItemChanged(0);
            //直播有初始位置
            if (isFirstLoad && chatAdapter.getItemCount() > 0) {
                isFirstLoad = false;
                recyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
            }
        }else if (video.state == 3) {
            //局部更新，新消息插在进度条原来所在的位置
            chatAdapter.notifyItemRangeInserted(itemData.size() - tempList.size() - 1, tempList.size());
        }
    }

    /**
     * 获得第一条聊天内容
     */
    private ChatUIMessage getTopMessage() {
        // Skips the load-more row, which sits at index 0 in live rooms, and returns the first chat
        // row, or null when there is none.
        if (itemData.size() == 0) {
            return null;
        }
        for (RecyclerViewItemData item : itemData) {
            if (item instanceof ChatUIMessage) {
                return (ChatUIMessage) item;
            }
        }
        return null;
    }

    /**
     * 获得最后一条聊天内容
     */
    private ChatUIMessage getBottomMessage() {
        // Scans from the end past the trailing load-more row to the last chat row, or returns
        // null.
        if (itemData.size() == 0) {
            return null;
        }
        for (int i = itemData.size() - 1; i >= 0; i--) {
            RecyclerViewItemData item = itemData.get(i);
            if (item instanceof ChatUIMessage) {
                return (ChatUIMessage) item;
            }
        }
        return null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears recyclerView and the placeholder view, which is why the message callbacks check
        // for null.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause under the same class-name key.
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }
}
