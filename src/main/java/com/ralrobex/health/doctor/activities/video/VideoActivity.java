/*
 * Plays one video chosen by id and shows its info, chat room and optional question wall as tabbed
 * pages, with like, collect, share, reservation and question-posting controls. onCreate reads the
 * required videoId extra and then fires requests for the video, its collected state and its like
 * state. Every reply arrives in onRequestSuccess, which dispatches on the Api value and updates
 * shared fields such as mVideo, collectId, isCollect and the like id kept as tvZan's tag. Once the
 * video arrives, initData configures the player by video state and builds the pages; for state 1
 * it logs into the chat service, whose success callback joins the room and registers msgListener
 * to route incoming messages to the chat and question fragments. Share callbacks toggle
 * sharePlayerState, which onResume checks before restarting playback, and onDestroy removes the
 * listeners, leaves the room and logs out.
 */
package com.ralrobex.health.doctor.activities.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.CustomViewClick;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;
import cn.jzvd.OnCustomViewClickListener;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.ralrobex.health.doctor.MainActivity;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseServiceActivity;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.adapters.VideoTagAdapter;
import com.ralrobex.health.doctor.aop_lib.CommentType;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.aop_lib.anotation.CommentBehavior;
import com.ralrobex.health.doctor.aop_lib.anotation.NotifyBehavior;
import com.ralrobex.health.doctor.aop_lib.anotation.QuickClickBehavior;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.bean.NoLoginUser;
import com.ralrobex.health.doctor.bean.Tag;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.main.MainVideoData;
import com.ralrobex.health.doctor.bean.vedio.Video;
import com.ralrobex.health.doctor.bean.vedio.VideoQuestion;
import com.ralrobex.health.doctor.constant.GoldType;
import com.ralrobex.health.doctor.db.health.HeathRewardDbHelper;
import com.ralrobex.health.doctor.dialogs.ShareDialog;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.fragments.VideoChatFragment;
import com.ralrobex.health.doctor.fragments.VideoInfoFragment;
import com.ralrobex.health.doctor.fragments.VideoQuestionFragment;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.RequestException;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.otherapp.em.EMUtil;
import com.ralrobex.health.doctor.otherapp.um.UMShareUtil;
import com.ralrobex.health.doctor.utils.DataPreferenceManager;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.ShareListener;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.TimeUtil;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.view.FlawLayout.TagAdapter;
import com.ralrobex.health.doctor.view.FlawLayout.TagFlowLayout;
import com.ralrobex.health.doctor.view.dachshundtablayout.DachshundTabLayout;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Acts as the editor action listener for the question input's send key and as the share listener
 * whose callbacks track whether a share flow is in progress.
 */
public class VideoActivity extends BaseServiceActivity implements TextView.OnEditorActionListener, ShareListener.OnShareListener {

    /**
     * Receives the comment tag adapter in initCommentTag; it is not bound by ButterKnife, so it
     * must be assigned before that method runs.
     */
    TagFlowLayout tagFlowLayout;
    private VideoTagAdapter mTagAdapter;
    private List<Tag> mTagList;
    /**
     * Stays -1 until the first onPause sets it to 1, so onResume only restarts playback after a
     * real pause and not on the first resume after creation.
     */
    int currentPalyPosion = -1;
    /**
     * Null until the getVideoById reply is parsed; the input click handler and onResume check for
     * null, while liveYy and the reservation replies assume it is already set.
     */
    Video mVideo;
    @BindView(R.id.activity_video_player)
    public JZVideoPlayerStandard player;
    @BindView(R.id.activity_video_tab)
    DachshundTabLayout tabLayout;
    @BindView(R.id.activity_video_vp)
    ViewPager viewpager;
    @BindView(R.id.tv_video_title)
    TextView tvVideoTitle;
    @BindView(R.id.tv_video_see_count)
    TextView tvVideoSeeCount;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.activity_video_share)
    View activityVideoShare;
    @BindView(R.id.activity_video_collect)
    TextView videoCollect;
    @BindView(R.id.activity_video_input)
    EditText videoInput;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.activity_video_button)
    View videoBottom;
    @BindView(R.id.blank_view)
    RelativeLayout blankView;
    @BindView(R.id.activity_video_normal)
    LinearLayout videoNormal;
    private VideoInfoFragment videoInfoFragment;
    private VideoChatFragment videoChatFragment;
    private VideoQuestionFragment videoQuestionFragment;
    /**
     * Page titles appended in initData in the same order as the fragment list; the pager adapter
     * takes its page count and titles from this list.
     */
    private List<String> tabs = new ArrayList<>();
    /**
     * Server id of the collect record, taken from the collectedState or collect reply and sent
     * back by requestCancelCollect to undo it.
     */
    private long collectId;
    private boolean isCollect = false;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private OnCustomViewClickListener onCustomViewClickListener;

    private String videoId;
    private String chatRoomId;
    @BindView(R.id.layout_zan)
    LinearLayout layoutZan;
    private boolean isZaning;
    private ShareDialog shareDialog;
    private UMShareUtil.ShareContent shareContent;
    /**
     * Set in onPause to whether the player was playing at the moment the screen was paused.
     */
    boolean lastPlayerState = false;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the screen can be started from a non-activity context; the
     * videoId extra is mandatory, because onCreate throws when it is absent.
     */
    public static void open(Context context, String videoId) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("videoId", videoId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        // A chat SDK init failure is only logged, so the video, info and request features still
        // open without chat.
        try {
            EMUtil.emInit(getApplication());
        } catch (Exception e) {
            LogUtil.e("EMUtil",e.toString());
        }
        // Views are bound before anything touches them, and the event bus registration lets
        // onBusMessageEvent refresh state after a login or registration.
        ButterKnife.bind(this);
        EventBusUtil.register(this);
        Intent intent = getIntent();
        // A missing extra throws and aborts creation; open always supplies it.
        if (intent != null && intent.hasExtra("videoId")) {
            videoId = intent.getStringExtra("videoId");
        } else {
            throw new IllegalArgumentException("you must put videoId first.");
        }
        // Listeners are installed before the three requests go out so every reply finds its views
        // ready; the collect and like state requests return early for users who are not logged in.
        initView();
        requestVideoInfo();
        requestCollectState();
        requestZanCount();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts only after a pause, when no share flow is open, once the video has
        // loaded, and when its state is not 2, for which no URL was set up. For a state-1 video
        // the stored progress is cleared first so the player does not seek to an old position; the
        // 300 ms delay defers the start click.
        if (currentPalyPosion > 0 && !sharePlayerState && mVideo != null && mVideo.state != 2) {//如果大于0，则说明是恢复数据
            player.postDelayed(() -> {
                if (mVideo != null && mVideo.state == 1)
                    JZVideoPlayer.clearSavedProgress(VideoActivity.this, mVideo.url);
                player.startButton.performClick();
            }, 300);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Marks that a pause happened, records whether the player was playing, and pauses the
            // shared player; any exception is swallowed so pausing can never crash the screen.
            currentPalyPosion = 1;
            if (player != null && player.isCurrentPlay()) {
                lastPlayerState = true;
            } else {
                lastPlayerState = false;
            }
            JZVideoPlayer.goOnPlayOnPause();
            closeProgress();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown mirrors setup: the bus, the player's custom click listener, the chat message
        // listener, the chat room (chatRoomId stays null if the room was never joined), the chat
        // login, all player instances and the send button's throttle on tvSend.
        EventBus.getDefault().unregister(this);
        if (onCustomViewClickListener != null)
            player.removeOnCustomViewClickListener(onCustomViewClickListener);
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        EMClient.getInstance().chatroomManager().leaveChatRoom(chatRoomId);
        EMUtil.logout();
        viewpager.removeOnPageChangeListener(onPageChangeListener);
        JZVideoPlayerStandard.releaseAllVideos();
        TimeUtil.releaseView(tvSend);
    }

    /**
     * The dialog is created once and reused, and only after initShareContent has built
     * shareContent, so a tap before the video loads opens nothing. Setting sharePlayerState keeps
     * onResume from restarting playback when sharing leaves and re-enters the screen; the
     * analytics event fires on every call.
     */
    private void doShare() {


        if (shareContent != null) {
            if (shareDialog == null) {
                shareDialog = new ShareDialog(VideoActivity.this, shareContent);
            }
            if (!shareDialog.isShowing()) {
                shareDialog.show();
            }
            sharePlayerState = true;
        }
        UMUtil.onEvent(VideoActivity.this, "EID_SHARE_LIVE");
    }

    private void initView() {
        // The player's own back control returns to the main screen and finishes this one, while
        // its share control reuses doShare.
        onCustomViewClickListener = click -> {

            if (click.equals(CustomViewClick.backView)) {
                openMain();
                finish();
            } else if (click.equals(CustomViewClick.shareView)) {
                doShare();
            }

        };
        player.addOnCustomViewClickListener(onCustomViewClickListener);
        videoInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Works on trimmed text: any non-blank input swaps collect, like and share for the
                // send button, and clearing it swaps them back. Input over 300 characters is cut
                // to its first 300, for example a 320-character paste keeps 300, with the watcher
                // removed during setText so the change does not re-enter this method, and the
                // cursor placed at the end.
                String inputText = videoInput.getText().toString().trim();
                int length = inputText.length();
                if (length > 0) {
                    tvSend.setVisibility(View.VISIBLE);
                    videoCollect.setVisibility(View.GONE);
                    tvZan.setVisibility(View.GONE);
                    activityVideoShare.setVisibility(View.GONE);
                    if (length > 300) {
                        ToastUtils.showToast("最多输入300字");
                        videoInput.removeTextChangedListener(this);
                        videoInput.setText(inputText.substring(0, 300));
                        videoInput.setSelection(300);
                        videoInput.addTextChangedListener(this);
                    }
                } else {
                    tvSend.setVisibility(View.GONE);
                    videoCollect.setVisibility(View.VISIBLE);
                    tvZan.setVisibility(View.VISIBLE);
                    activityVideoShare.setVisibility(View.VISIBLE);
                }
            }

        });
        // Gatekeeper for typing: guests are sent to login, and videos with askable 0 or state 3
        // get a toast; each blocked case turns off focus in touch mode so the keyboard stays
        // hidden. Only the remaining case opens the keyboard.
        videoInput.setOnClickListener(new View.OnClickListener() {
            @CommentBehavior(commentType = CommentType.QUESTIONABLE)
            @Override
            public void onClick(View v) {
                if (mVideo == null) return;
                if (!User.isLogin()) {
                    videoInput.setFocusableInTouchMode(false);
                    toLoginActivity();
                } else if (mVideo.askable == 0) {
                    showToast("本场直播不可提问");
                    videoInput.setFocusableInTouchMode(false);
                } else if (mVideo.state == 3) {
                    showToast("直播结束，无法进行提问");
                    videoInput.setFocusableInTouchMode(false);
                } else {
                    Utils.showKey(videoInput);
                }
            }
        });
        videoInput.setOnEditorActionListener(this);
        // Page positions follow the fragment order built in initData: 0 info, 1 chat, 2 question
        // wall when present. Each selection logs an analytics event, and the bottom input bar is
        // hidden only on page 0.
        viewpager.addOnPageChangeListener(onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    UMUtil.onEvent(VideoActivity.this, "EID_LIVE_ROOM");
                } else if (position == 1) {
                    UMUtil.onEvent(VideoActivity.this, "EID_LIVE_ROOM_ASK_WALL");
                } else if (position == 2) {
                    UMUtil.onEvent(VideoActivity.this, "EID_LIVE_ROOM_MATERIAL");
                }
                if (position == 0) {
                    videoBottom.setVisibility(View.GONE);
                } else {
                    videoBottom.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A static player setting, so it affects every player instance, not just this screen's.
        JZVideoPlayer.setVideoImageDisplayType(JZVideoPlayer.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);

    }

    /**
     * Fixed quick-reply texts; each one's index becomes its tagId in initCommentTag.
     */
    List<String> tagLists = Arrays.asList("老师讲的很好", "学习了", "很有帮助", "赞");

    /**
     * 初始化评论标签
     */
    private void initCommentTag() {
        // Each tag carries its own click listener that posts the tag's text as a question through
        // sendQuestion, with login-required and 1000 ms quick-click annotations on that listener.
        // The adapter's tag click handler only forwards to the tapped tag's own listener, so the
        // behaviour lives on each tag.
        mTagList = new ArrayList<>();
        for (int i = 0; i < tagLists.size(); i++) {
            Tag tag = new Tag();
            tag.tagId = i;
            tag.tagName = tagLists.get(i);
            tag.mOnTagClickListener = new VideoTagAdapter.OnTagClickListener<Tag>() {
                @Override
                @BehaviorNeedLogin
                @QuickClickBehavior(intervalTime = 1000)
                public void onTagClick(Tag data, View view) {

                    sendQuestion(data.tagName);
                }
            };
            mTagList.add(tag);
        }
        if (mTagList != null && mTagList.size() > 0) {
            mTagAdapter = new VideoTagAdapter(this, mTagList).setResId(R.layout.item_article_tag);
            mTagAdapter.setOnItemClickListener(new TagAdapter.OnItemClickListener<Tag>() {
                @Override
                public void onItemClick(View parent, Tag data, int position) {
                    if (data.onTagClickListener != null) {
                        data.onTagClickListener.onItemClick(parent, data, position);
                    }
                }
            });
            mTagAdapter.setOnTagClickListener((data, view) -> {
                if (data instanceof Tag) {
                    Tag tag = (Tag) data;
                    if (tag.mOnTagClickListener != null) {
                        tag.mOnTagClickListener.onTagClick(tag, view);
                    }
                }
            });

            tagFlowLayout.setAdapter(mTagAdapter);
        }
    }

    private void initData(Video video) {

        // Static orientation globals for the player: landscape when fullscreen and sensor-driven
        // portrait otherwise.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

        player.backButton.setOnClickListener(view -> {
            this.finish();
            UMUtil.onEvent(this, "EID_LIVE_ROOM_BACK");
        });
        // Any state other than 2 loads the video URL after resetting progress and clearing stored
        // progress, so playback starts from the beginning, and shows the play count formatted by
        // DataUtil; state 2 hides the count and loads no URL.
        player.setPlayStatus(video.state);
        if (video.state != 2) {
            player.resetProgressAndTime();
            JZVideoPlayer.clearSavedProgress(this, video.url);
            player.setUp(video.url, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
            tvVideoSeeCount.setVisibility(View.VISIBLE);
            tvVideoSeeCount.setText(DataUtil.getStringByLong(video.rNum) + "次播放");
        } else {
            tvVideoSeeCount.setVisibility(View.GONE);
        }
        tvVideoTitle.setText(video.vname);

        // State 2 turns the player into a preview: the retry layout is hidden, touch and click
        // listeners are removed, the scheduled airTime (epoch millis) is shown formatted, and the
        // reservation icon reflects whether resed is above 0. Tapping it goes through liveYy.
        if (video.state == 2) {
            player.mRetryLayout.setVisibility(View.GONE);
            player.backButton.setVisibility(View.GONE);
            player.share.setVisibility(View.GONE);
            player.backButton.setVisibility(View.VISIBLE);
            player.share.setVisibility(View.VISIBLE);
            player.setOnTouchListener(null);
            player.setOnClickListener(null);
            player.time_parent.setVisibility(View.VISIBLE);
            player.tvStartTime.setText("直播时间: " + DataUtil.FORMAT_YYYY_MM_DD_HH_MM_SS.format(new Date(video.airTime)));

            // Reads mVideo instead of the parameter; the only call passes mVideo itself, so both
            // refer to the same object.
            if (mVideo.resed != null && mVideo.resed > 0) {
                player.img_yy.setImageResource(R.mipmap.shouye_yiyuyue);
            } else {
                player.img_yy.setImageResource(R.mipmap.shouye_yuyue);
            }
            player.img_yy.setOnClickListener(view -> liveYy());


        }


        GlideUtils.loadImage(this, video.foreImg, player.thumbImageView);
        // For a playable video on a network type other than 1 the player's network dialog is shown
        // instead of starting; the delayed start click below needs the player to be laid out
        // first.
        if (Utils.getAPNType(this) != 1 && video.state != 2) {
            player.showWifiDialog();
        } else if (video.state != 2) { // wifi下自动开始加载视频
            player.postDelayed(() -> {
                player.startButton.performClick();
                player.resetProgressAndTime();
            }, 300);
        }

        if (video.state == 3) {
            videoInput.setHint("直播结束，无法进行提问");
            videoInput.setFocusableInTouchMode(false);
        }

        // Info and chat pages are always present; the question wall is added only when askable is
        // not 0, giving two or three pages. Tab titles are appended in the same order so titles
        // line up with fragments.
        List<Fragment> list = new ArrayList<>();
        videoInfoFragment = VideoInfoFragment.newInstance(video);
        list.add(videoInfoFragment);
        tabs.add("资料");
        videoChatFragment = VideoChatFragment.newInstance(video);
        list.add(videoChatFragment);
        tabs.add("直播间");

        //0：没有提问墙
        if (video.askable == 0) {
            videoInput.setHint("本场直播不可提问");
            videoInput.setFocusableInTouchMode(false);
        } else {
            videoQuestionFragment = VideoQuestionFragment.newInstance(video);
            list.add(videoQuestionFragment);
            tabs.add("问题墙");
            videoInput.setEnabled(true);
        }
        viewpager.setAdapter(new FragmentContentAdapter(getSupportFragmentManager(), list));
        tabLayout.setupWithViewPager(viewpager);
        // Keeping every page alive lets the chat and question fragments keep receiving messages
        // while off screen; a state-2 video opens on the chat page.
        viewpager.setOffscreenPageLimit(list.size());
        if (video.state == 2) {
            viewpager.setCurrentItem(1);
        }
        tvZan.setText(DataUtil.getStringByLong(video.lNum));
        // Share content is built only here, so sharing becomes available once the video has
        // loaded.
        initShareContent(video);
        // Only state-1 videos log into the chat service; the info fragment receives the current
        // reservation flag.
        if (video.state == 1) {
            loginEm();
            videoInfoFragment.isYY(mVideo.resed);
        }
    }

    /**
     * Guests use a guest id stored in preferences, -1 meaning none yet: then a guest is registered
     * first and the registerGuest reply stores the id and logs in. Logged-in users log in with
     * their uid; both paths end in emLoginCallBack.
     */
    private void loginEm() {
        User user = User.getUser();
        if (user instanceof NoLoginUser) {
            long guestId = DataPreferenceManager.getLong("guestId", -1);
            if (guestId == -1) {
                request(new RequestData(Api.registerGuest));
            } else {
                EMUtil.login(String.valueOf(guestId), emLoginCallBack);
            }
        } else {
            EMUtil.login(String.valueOf(user.uid), emLoginCallBack);
        }
    }

    /**
     * Toggles the reservation by resed: above 0 cancels, while null, 0 or negative reserves. The
     * replies set resed to 1 or -1, so repeated taps alternate between the two requests.
     */
    @BehaviorNeedLogin
    @NotifyBehavior
    @QuickClickBehavior(intervalTime = 1000)
    public void liveYy() {
        if (mVideo.resed != null && mVideo.resed > 0) {
            videoCancelYuyue(mVideo.vid);
        } else {
            videoYuyue(mVideo.vid);
        }
    }

    private void videoYuyue(String vid) {

        RequestData requestData = new RequestData(Api.resNewVideo);
        requestData.addNVP("vid", vid);
        request(requestData);
    }

    private void videoCancelYuyue(String vid) {
        RequestData requestData = new RequestData(Api.delResVideo);
        requestData.addNVP("vid", vid);
        request(requestData);
    }

    private void requestVideoInfo() {
        RequestData requestData = new RequestData(Api.getVideoById);
        requestData.addNVP("vid", videoId);
        request(requestData);
    }

    /**
     * dataType 1 is the value this screen sends with every collect, like and state request for the
     * video.
     */
    private void requestCollect() {
        RequestData collect = new RequestData(Api.collect);
        collect.addNVP("dataType", 1);
        collect.addNVP("dataId", videoId);
        request(collect);
    }

    private void requestCollectState() {
        if (!User.isLogin()) return;
        RequestData collectedState = new RequestData(Api.collectedState);
        collectedState.addNVP("dataType", 1);
        collectedState.addNVP("dataId", videoId);
        request(collectedState);
    }

    /**
     * setBounds is needed because setCompoundDrawables does not size the drawable itself; the icon
     * goes above the text, and both the collect and like buttons use it.
     */
    public void setCollectDrawable(TextView videoCollect, int id) {
        Drawable collectIcon = MeApplication.getApplication().getDrawable(id);
        collectIcon.setBounds(0, 0, collectIcon.getIntrinsicWidth(), collectIcon.getIntrinsicHeight());
        videoCollect.setCompoundDrawables(null, collectIcon, null, null);
    }


    /**
     * Sends the collectId from the last collectedState or collect reply; guests are ignored.
     */
    private void requestCancelCollect() {
        if (User.getUser() instanceof NoLoginUser) return;
        RequestData cancelCollect = new RequestData(Api.collectCancel);
        cancelCollect.addNVP("id", collectId);
        request(cancelCollect);
    }

    /**
     * The like button stays unclickable until the delLike success reply or onRequestError
     * re-enables it, so only one request is in flight at a time.
     */
    private void requestCancelZan(String id) {
        RequestData delLike = new RequestData(Api.delLike);
        delLike.addNVP("id", id);
        delLike.addNVP("dataType", 1);
        delLike.addNVP("dataId", videoId);
        request(delLike);
        tvZan.setClickable(false);
    }

    /**
     * Despite the name, this fetches both the like count and this user's like id; guests are
     * skipped and refreshed after login through onBusMessageEvent.
     */
    private void requestZanCount() {
        if (!User.isLogin()) return;
        RequestData requestData = new RequestData(Api.isLiked);
        requestData.addNVP("dataType", 1);
        requestData.addNVP("dataId", videoId);
        request(requestData);
    }

    /**
     * Blank descriptions and titles fall back to fixed texts; the link is the share base URL with
     * the video id appended, and the listener routes share callbacks back to this activity.
     */
    private void initShareContent(Video video) {
        String descr = video.descr;
        if (Utils.isBlank(descr)) {
            descr = "欢迎查看医生的视频";
        }
        shareContent = new UMShareUtil.ShareContent();
        shareContent.activity = this;
        shareContent.link = HostManager.HostList.ShareVideoBaseUrl + videoId;
        shareContent.title = Utils.isBlank(video.vname) ? "人民好医生" : video.vname;
        shareContent.imageUrl = "";
        shareContent.text = descr;
        shareContent.listener = new ShareListener().setOnShareListener(this);

    }

    /**
     * Only code 0 is a success; any other code just shows the server message. Successes dispatch
     * on the Api value below.
     */
    @Override
    public void onRequestSuccess(Api api, Response response) {
        if (response.code == 0) {
            if (api.equals(Api.getVideoById)) {
                videoNormal.setVisibility(View.VISIBLE);
                blankView.setVisibility(View.INVISIBLE);
                // mVideo must be assigned before initData, which reads mVideo.resed and other
                // fields through it.
                mVideo = GsonUtils.parseObject(response.data, Video.class);
                initData(mVideo);
            } else if (api.equals(Api.zan)) {
                try {
                    UMUtil.onEvent(VideoActivity.this, "EID_ZAN_LIVE");
                    //成功
                    tvZan.setClickable(true);
                    // The new count is derived from the displayed text, e.g. "12" becomes "13". If
                    // the text is not a plain integer, parseInt throws and the catch skips the
                    // rest, including storing the lkId tag that lets the next tap cancel the like.
                    int zanCount = Integer.parseInt(tvZan.getText().toString());
                    tvZan.setText(zanCount + 1 + "");
                    setCollectDrawable(tvZan, R.mipmap.article_bottom_zan);
                    String zid = GsonUtils.parseString(response.data, "lkId");
                    tvZan.setTag(zid);
                    ToastUtils.showToast("已点赞");
                } catch (Exception e) {
                    Utils.error("NumberFormatException==> " + e.toString());
                }
            } else if (api.equals(Api.isLiked)) {
                // The state is applied 300 ms later on the UI thread. Blank data means not liked;
                // otherwise lNum replaces the shown count and lkId is kept as the tag, with a
                // positive id showing the liked icon. A non-null tag makes the next tap send
                // delLike instead of a new like.
                ThreadUtil.run(() -> {
                    ThreadUtil.sleep(300);
                    runOnUiThread(() -> {
                        try {
                            if (Utils.isBlank(response.data)) {
                                setCollectDrawable(tvZan, R.mipmap.article_bottom_un_zan);
                                tvZan.setTextColor(0xff333333);
                            } else {
                                int zanCount = Integer.parseInt(GsonUtils.parseString(response.data, "lNum"));
                                Utils.debug("NumberFormatException=> zanCount= " + zanCount);
                                tvZan.setText(String.valueOf(zanCount));
                                String lId = GsonUtils.parseString(response.data, "lkId");
                                if (TextUtils.isEmpty(lId)) {
                                    setCollectDrawable(tvZan, R.mipmap.article_bottom_un_zan);
                                    tvZan.setTag(null);
                                } else {
                                    long likeId = Long.parseLong(lId);
                                    tvZan.setTag(lId);
                                    if (likeId > 0) {
                                        setCollectDrawable(tvZan, R.mipmap.article_bottom_zan);
                                    } else {
                                        setCollectDrawable(tvZan, R.mipmap.article_bottom_un_zan);
                                    }
                                }

                                if (!Utils.isBlank(lId)) {//如果已经点赞了
                                    tvZan.setTag(lId);
                                    tvZan.setClickable(true);
                                }
                            }
                        } catch (NumberFormatException e) {
                            Utils.error("NumberFormatException=> " + e.toString());
                        }

                    });
                });
            } else if (api.equals(Api.collectedState)) {
                //收藏，可根据data是否为空判断是否收藏了
                if (Utils.isBlank(response.data)) {
                    isCollect = false;
                    setCollectDrawable(videoCollect, R.mipmap.icon_un_collected_new);
                } else {
                    isCollect = true;
                    collectId = Long.parseLong(response.data);
                    setCollectDrawable(videoCollect, R.mipmap.icon_collected_new);
                }
            } else if (api.equals(Api.collect)) {
                //收藏成功
                if (!Utils.isBlank(response.data)) {
                    isCollect = true;
                    collectId = Long.parseLong(GsonUtils.parseString(response.data, "id"));
                    setCollectDrawable(videoCollect, R.mipmap.icon_collected_new);
                    showToast("已收藏");
                }
                UMUtil.onEvent(this, "EID_COLLECT_LIVE");
            } else if (api.equals(Api.collectCancel)) {
                //取消收藏
                isCollect = false;
                setCollectDrawable(videoCollect, R.mipmap.icon_un_collected_new);
                showToast("取消收藏");
            } else if (api.equals(Api.chatToRoom)) {
                //发布提问
                UMUtil.onEvent(this, "EID_LIVE_ROOM_ASK_QUESTION");
                showToast("发布成功");
                TimeUtil.releaseView(tvSend);
                // After a successful post, when not already on page 2, a local copy of the
                // question is added to the question wall and the pager moves to page 2. The input
                // is cleared afterwards, so the text is copied first.
                if (viewpager.getCurrentItem() != 2) {
                    VideoQuestion question = new VideoQuestion();
                    question.nickname = User.getUser().nickname;
                    question.avatarUrl = User.getUser().avatarUrl;
                    question.insTime = System.currentTimeMillis();
                    question.text = videoInput.getText().toString();
                    question.state = 0;
                    question.answer = null;
                    question.insTime = -1;
                    if (videoQuestionFragment != null)
                        videoQuestionFragment.addItem(-1, question);
                    viewpager.setCurrentItem(2, true);
                }
                videoInput.setText("");
                Utils.hideKey(videoInput);
            } else if (api.equals(Api.delLike)) {
                //取消点赞成功
                setCollectDrawable(tvZan, R.mipmap.article_bottom_un_zan);
                // Decrements the displayed count but never below zero: "5" becomes "4" and "0"
                // stays "0". Clearing the tag makes the next tap a new like.
                int zanCount = Integer.parseInt(tvZan.getText().toString());
                tvZan.setText(zanCount - 1 >= 0 ? zanCount - 1 + "" : 0 + "");
                tvZan.setTag(null);
                tvZan.setClickable(true);
                ToastUtils.showToast("取消点赞");
            } else if (Api.award.equals(api)) {
                // Reply to the award request sent after a successful share.
                showHealthCodeDialog("健康值+1");
            } else if (api.equals(Api.resNewVideo)) {
                // Sets resed to 1, updates the icon and info fragment, and posts
                // ACTION_REFRESH_VIDEO_STATUS with vid and resed so other screens can update the
                // same video's item.
                showToast("预约成功");
                player.img_yy.setImageResource(R.mipmap.shouye_yiyuyue);
                mVideo.resed = 1L;
                videoInfoFragment.isYY(mVideo.resed);
                MainActivity.UpdateItemInfo updateItemInfo = new MainActivity.UpdateItemInfo();
                MainVideoData mainVideoData = new MainVideoData();
                mainVideoData.vid = mVideo.vid;
                mainVideoData.resed = mVideo.resed;
                updateItemInfo.itemData = mainVideoData;
                EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_REFRESH_VIDEO_STATUS).setData(updateItemInfo));
            } else if (api.equals(Api.delResVideo)) {
                // Same flow as a reservation but with resed -1 and the unreserved icon.
                showToast("取消预约");


                MainActivity.UpdateItemInfo updateItemInfo = new MainActivity.UpdateItemInfo();
                mVideo.resed = -1L;
                player.img_yy.setImageResource(R.mipmap.shouye_yuyue);
                videoInfoFragment.isYY(mVideo.resed);
                MainVideoData mainVideoData = new MainVideoData();
                mainVideoData.vid = mVideo.vid;
                mainVideoData.resed = mVideo.resed;
                updateItemInfo.itemData = mainVideoData;
                EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_REFRESH_VIDEO_STATUS).setData(updateItemInfo));

            } else if (api.equals(Api.registerGuest)) {
                // The guest id is persisted so later visits skip registration; a blank gid leaves
                // the chat logged out.
                String guestId = GsonUtils.parseString(response.data, "gid");
                if (!Utils.isBlank(guestId)) {
                    DataPreferenceManager.putLong("guestId", Long.parseLong(guestId));
                    EMUtil.login(guestId, emLoginCallBack);
                }
            }
        } else {
            showToast(response.msg);
        }
    }

    /**
     * A failed video load shows the blank view instead of the content; any error re-enables the
     * like button, and a failed question post releases the send throttle.
     */
    @Override
    public void onRequestError(Api api, Response response) {
        if (api.equals(Api.getVideoById)) {
            videoNormal.setVisibility(View.INVISIBLE);
            blankView.setVisibility(View.VISIBLE);
        } else {
            showToast(response.msg);
        }
        tvZan.setClickable(true);
        if (api.equals(Api.chatToRoom)) {
            TimeUtil.releaseView(tvSend);
        }
    }

    /**
     * Also runs the base handling; the send throttle must be released here too, or the send button
     * stays locked after a request exception.
     */
    @Override
    public void onRequestException(Api api, RequestException.NormalException response) {
        super.onRequestException(api, response);
        if (api.equals(Api.chatToRoom)) {
            TimeUtil.releaseView(tvSend);
        }
    }


    /**
     * Returns true, consuming the send key, only when sendQuestion actually sent; when validation
     * blocked it, false lets the keyboard's default handling continue.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            return !sendQuestion(videoInput.getText().toString().trim());
        }
        return false;
    }

    /**
     * Returns true when the question was blocked and false when the request went out. Guests get a
     * cleared input and the login screen; blank or over-300-character text gets a toast. Otherwise
     * the text is posted to the room with nature 2, the same value msgListener routes to the
     * question wall.
     */
    final boolean sendQuestion(String videoContent) {
        User user = User.getUser();
        if (user instanceof NoLoginUser) {
            videoInput.setText("");
            Utils.hideKey(videoInput);
            openActivity(LoginActivity.class);
            return true;
        }
        if (Utils.isBlank(videoContent)) {
            showToast("问题不能为空");
            return true;
        } else if (videoContent.length() > 300) {
            showToast("问题不能超过300个字符");
            return true;
        }
        RequestData requestData = new RequestData(Api.chatToRoom);
        requestData.addNVP("fromId", user.uid);
        requestData.addNVP("fromType", 1);
        requestData.addNVP("to", videoId);
        requestData.addNVP("contentType", 1);
        requestData.addNVP("text", videoContent);
        requestData.addNVP("nature", 2);
        uploadFile(requestData);
        Utils.hideKey(videoInput);
        return false;
    }

    /**
     * The player takes back presses first, for example to leave fullscreen; only when it does not
     * handle one does the screen close.
     */
    @Override
    public void onBackPressed() {
        if (JZVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * A global fast-click check drops rapid taps. Collect toggles on isCollect, and like disables
     * itself and then either cancels using the like id stored in the tag or sends a new like when
     * no tag is set; guests go to login in both cases.
     */
    @OnClick({R.id.activity_video_collect, R.id.activity_video_share, R.id.tv_zan})
    public void onViewClicked(View view) {
        if (TimeUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.activity_video_collect:
                //收藏点击
                if (User.getUser() instanceof NoLoginUser) {
                    openActivity(LoginActivity.class);
                } else {
                    if (!isCollect) {
                        requestCollect();
                    } else {
                        requestCancelCollect();
                    }
                }
                break;
            case R.id.activity_video_share:
                doShare();
                break;
            case R.id.tv_zan:
                if (User.getUser() instanceof NoLoginUser) {
                    openActivity(LoginActivity.class);
                } else {
                    tvZan.setClickable(false);
                    Object zanId = tvZan.getTag();
                    if (zanId != null) {
                        requestCancelZan((String) zanId);
                    } else {
                        RequestData zan = new RequestData(Api.zan);
                        zan.addNVP("dataType", 1);
                        zan.addNVP("dataId", videoId);
                        request(zan);
                    }
                }
                break;
        }
    }

    /**
     * Share results from other apps come back here and must be forwarded to the share SDK for the
     * share listener to fire.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses the per-view fast-click check on tvSend, which the chatToRoom replies and onDestroy
     * release.
     */
    @OnClick(R.id.tv_send)
    public void onViewClicked() {
        if (TimeUtil.isFastClick(tvSend))
            return;
        sendQuestion(videoInput.getText().toString().trim());
    }

    /**
     * True while a share is in progress; set by doShare and onStartShare and cleared by the
     * result, error and cancel callbacks, and it blocks the auto-restart in onResume.
     */
    private boolean sharePlayerState = false;

    @Override
    public void onStartShare() {
        sharePlayerState = true;
    }

    /**
     * A completed share reports the award and a share record with the platform code, then clears
     * the share flag so playback can resume.
     */
    @Override
    public void onResultShare(int platform) {
        requestAward(4, 1, "" + videoId, 1);
        requestShare("" + videoId, 1, platform);
        sharePlayerState = false;
    }

    @Override
    public void onErrorShare() {
        sharePlayerState = false;
    }

    @Override
    public void onCancelShare() {
        sharePlayerState = false;
    }

    @Override
    public void requestShare(String dataId, int dataType, int platform) {
        request(RequestData.newInstance(Api.share)
                .addNVP("dataId", dataId)
                .addNVP("dataType", dataType)
                .addNVP("platform", platform));
    }

    /**
     * Shared by every login path, so a login for a registered guest, a stored guest or a user
     * always ends in initEm.
     */
    private EmLoginCallBack emLoginCallBack = new EmLoginCallBack();

    private class EmLoginCallBack implements EMCallBack {

        @Override
        public void onSuccess() {
            // Joins the room of mVideo, which initData set before starting the login.
            initEm(mVideo);

        }

        @Override
        public void onError(int i, String s) {
            Utils.debug("登录聊天服务器失败！" + "code:" + i + " : " + s);
        }

        @Override
        public void onProgress(int i, String s) {

        }
    }

    /**
     * The page count comes from tabs rather than mFragments; initData fills both lists in step, so
     * they have the same length.
     */
    class FragmentContentAdapter extends FragmentStatePagerAdapter {
        List<Fragment> mFragments;

        FragmentContentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {

            return mFragments.get(i);
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position);
        }
    }

    //////////////////////////////////////直播间代码/////////////////////////////////////////////////////////
    private void initEm(Video video) {
        LogUtil.d("chatRoomId", chatRoomId = video.chid);
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
        EMClient.getInstance().chatroomManager().joinChatRoom(video.chid, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom emChatRoom) {
                Utils.debug("加入聊天室成功");
            }

            @Override
            public void onError(final int i, String s) {
                Utils.debug("加入聊天室失败");
            }
        });

    }

    /**
     * Splits each batch by the ext "nature" value: 2 and 3 go to the question wall and 1 to the
     * chat, while messages without ext or with other values are dropped. The value must arrive as
     * a Long because of the cast. The fragments are updated on the main thread, and the question
     * fragment is null when the video has no question wall.
     */
    EMMessageListener msgListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            Utils.debug("!!!!!!! 收到消息" + list.toString());
            List<EMMessage> chatRoomList = new ArrayList<>();
            List<EMMessage> questionList = new ArrayList<>();

            //问题数据和群聊天数据区分开
            for (EMMessage emMessage : list) {
                Map<String, Object> ext = emMessage.ext();
                if (ext == null || ext.size() == 0 || !ext.containsKey("nature")) {
                    Utils.debug("Message: ext is null");
                    continue;
                }
                int nature = (int) (long) ext.get("nature");
                switch (nature) {
                    case 2:
                    case 3:
                        questionList.add(emMessage);
                        break;
                    case 1:
                        chatRoomList.add(emMessage);
                        break;
                }

            }
            new Handler(Looper.getMainLooper()).post(() -> {
                videoChatFragment.onReceiveMessage(chatRoomList);
                if (videoQuestionFragment != null)
                    videoQuestionFragment.onReceiveMessage(questionList);
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
            Utils.debug("!!!!!!! 收到透传消息" + list.toString());
        }

        @Override
        public void onMessageRead(List<EMMessage> list) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {

        }

        @Override
        public void onMessageChanged(EMMessage emMessage, Object o) {

        }
    };


    /**
     * After a login or registration the like and collect states are fetched again, since both
     * requests were skipped while the user was a guest.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBusMessageEvent(MessageEvent messageEvent) {
        if (MessageManager.ACTION_LOGIN.equals(messageEvent.getAction())
                || MessageManager.ACTION_REGISTER.equals(messageEvent.getAction())) {
            requestZanCount();
            requestCollectState();
        }
    }

    /**
     * The stay time passed in is stored in the reward database under the VIDEO type.
     */
    @Override
    protected void setStayTime(int stayTime) {
        HeathRewardDbHelper.getInstance(this).insertValue(GoldType.VIDEO, stayTime);
    }

    @Override
    protected boolean isCalculateTime() {
        return true;
    }
}
