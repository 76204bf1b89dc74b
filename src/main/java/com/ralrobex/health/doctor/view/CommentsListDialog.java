/*
 * Shows the replies under one parent comment in a tall dialog and lets a logged-in user reply to
 * that comment, reply to another reply, or delete their own reply. The caller sets the parent
 * through the three-argument show before the dialog is built. onCreateDialog then fills the list
 * from the parent's replies and gives each item a click listener. That listener records the
 * target, source and content ids in fields that the send path reads later. Text is typed in a
 * separate CommentsLayoutDialog, which calls back startComments. Deletion comes back from a
 * DeletePop through deleteComment. Every request goes through request(), whose success handler
 * adds the new reply or removes the deleted one in both lists and posts a refresh event on
 * EventBus.
 */
package com.ralrobex.health.doctor.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.adapters.sick_friends_circle.CommentsListAnserAndReplyAdapter;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.NoLoginUser;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.sick_friends.AnserAndReplyData;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.RequestException;
import com.ralrobex.health.doctor.net.RequestManager;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.net.ResultCall;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.widget.DeletePop;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CommentsListDialog extends DialogFragment implements CommentsLayoutDialog.OnCommentsListener, DialogInterface.OnKeyListener, DeletePop.OnDeleteComment {

    /**
     * Reused input dialog for typing a reply, created in onActivityCreated; it hands the typed
     * text back through startComments.
     */
    CommentsLayoutDialog mCommentsLayout;

    private View mView;

    /**
     * Read from the "CARD_ID" argument; sent as the id of the child-comment request and as bizId
     * when posting a reply.
     */
    private String mCardId;
    /**
     * Backing list of the adapter, kept index-for-index in step with mBaseData.replies, so a
     * delete at one position removes the same reply from both.
     */
    private  List<RecyclerViewItemData> mDatas = new ArrayList<>();

    private RecyclerView mRecyclerView;

    private CommentsListAnserAndReplyAdapter mAdapter;

    /**
     * 2 means a reply to the parent comment and 3 a reply to a reply; it is passed to the input
     * dialog as COMMENT_TYPE and comes back through startComments.
     */
    private int mCommentType =  1;

    /**
     * Adapter position of the reply being deleted, stored by deleteComment and used once the
     * delete request succeeds.
     */
    private int  mDeletePosition;

    /**
     * Page number sent with the child-comment request; no code here changes it from 1.
     */
    private int currentPage = 1;

    private EditText input_msg;

    /**
     * These four ids are overwritten by whichever click opened the input, and requestReplayReplay
     * reads them when the text is sent, so they always describe the last target clicked.
     */
    private String contentId;

    private String targetId;
    private String targetName;
    private String sourceId;

    /**
     * Local copy of the reply being sent, built before the request and added to the list with its
     * server id once the request succeeds.
     */
    private AnserAndReplyData mCommentsData = null;

    /**
     * Parent comment whose replies are listed; the input click and every reply listener
     * dereference it, so it must be set before onCreateDialog runs.
     */
    private AnserAndReplyData mBaseData;

    /**
     * Non-null once a delete has been requested; deleteCommentsSuccess returns early while it is
     * null.
     */
    private AnserAndReplyData  mDeleteData;
    private TextView tvTitleCount;

    /**
     * The arguments must carry CARD_ID, because getCardId reads the bundle without a null check.
     */
    public static CommentsListDialog newInstance(Bundle params) {
        CommentsListDialog fragment = new CommentsListDialog();
        if (params != null) {
            fragment.setArguments(params);
        }
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The no-title feature is requested before super.onActivityCreated, because a window
        // feature can only be requested before content is set.
        Dialog dialog =  getDialog();
        if (dialog != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        super.onActivityCreated(savedInstanceState);
        if (dialog != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xfbFFFFFF));
            dialog.getWindow().setWindowAnimations(R.style.animate_dialog);
            dialog.setOnKeyListener(this);

        }
        // The input dialog and delete popup exist only from here on, so the reply and delete
        // handlers depend on this callback having run.
        mCommentsLayout = new CommentsLayoutDialog();
        mCommentsLayout.setOnCommentsListener(this);
        mDeletePop = new DeletePop(getActivity());
        mDeletePop.setOnDeleteComment(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Pins the window to the top with a 200 px offset, at full screen width and 85% of the
            // height; on a 1080×2340 screen that gives 1080×1989 px.
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = Gravity.TOP ;
            params.y = 200;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setLayout(dm.widthPixels, (int)(0.85f*dm.heightPixels) );
        }
    }

    private void getCardId() {
        Bundle bundle = getArguments();
        mCardId = bundle.getString("CARD_ID");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        getCardId();
        // Inflated without a parent, because the AlertDialog below hosts the view through setView.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_comments_list, null, false);
        mRecyclerView = mView.findViewById(R.id.data_list_container);
        tvTitleCount = mView.findViewById(R.id.tv_total_count);

        mView.findViewById(R.id.img_close).setOnClickListener(view -> dismiss());

        input_msg  = mView.findViewById(R.id.input_msg);
        // Tapping the input field replies to the parent comment: the target is the parent's
        // author, and the source and content ids are both the parent id.
        input_msg.setOnClickListener(view -> {
            targetId = mBaseData.replyId;
            targetName = mBaseData.replyName;
            sourceId = mBaseData.id;
            contentId = mBaseData.id;
            sendTwoLevelComments();
        });

        TextView tvTotalCount  =  mView.findViewById(R.id.tv_total_count);
        mAdapter = new CommentsListAnserAndReplyAdapter(getContext(), mDatas);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        // Each reply's listener captures its own data, so a click knows which reply it came from,
        // while contentId is always the parent id.
        if (mBaseData != null) {
            tvTotalCount.setText("所有回复 " + mBaseData.replySize + "条");
            mDatas.clear();
            for (AnserAndReplyData data : mBaseData.replies) {
                data.onItemPositionClickListener = (item, position, holder) -> {
                    targetId = data.replyId;
                    targetName = data.replyName;
                    sourceId = data.id;
                    contentId = mBaseData.id;
                    commentReplyUser(holder, data, position);
                };
                mDatas.add(data);
            }
            mAdapter.notifyDataSetChanged();
        }

        AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(mView).create();
        // Requests the child comments for currentPage as the dialog is created.
        requestChildComments();
        return dialog;
    }

    private void requestChildComments() {
        request(RequestData.newInstance(Api.childComments)
                .addNVP("id" , mCardId)
                .addNVP("pageNum" , currentPage)
                .addNVP("bizName" , "post"));
    }

    /**
     * While the delete popup is open, a tap only closes it. A guest is sent to login. Otherwise
     * the input opens as type 2 with the parent author as hint, and position -1 is passed because
     * the parent is not a list item.
     */
    private void sendTwoLevelComments() {
        if (mDeletePop.isShowing()) {
            mDeletePop.dismiss();
            return;
        }
        if (User.getUser() instanceof NoLoginUser) {
            openActivity(LoginActivity.class);
        }else {
            String hintMsg = mBaseData.replyName;
            mCommentType = 2;
            showCommentLayout(hintMsg,  mBaseData, -1);
        }
    }

    private void openActivity(Class activitiy) {
        Intent intent = new Intent(getActivity(), activitiy);
        getActivity().startActivity(intent);
    }

    /**
     * A reply whose replyId equals the current uid opens the delete popup; any other reply opens
     * the input as type 3. An open popup is closed first and a guest is sent to login.
     */
    private void commentReplyUser(BaseViewHolder holder, AnserAndReplyData data, int position) {
        if (mDeletePop.isShowing()) {
            mDeletePop.dismiss();
            return;
        }
        if (data == null) {
            return;
        }
        if (User.getUser() instanceof NoLoginUser) {
            openActivity(LoginActivity.class);
            return;
        }

        // own reply: offer deletion; someone else's: reply to it
        if(TextUtils.equals(User.getUser().uid, data.replyId)) {
            Utils.hideKey(input_msg);

            View view = holder.getView(R.id.tv_replay);
            int[] contentIntArray = new int[2];
            view.getLocationOnScreen(contentIntArray);
            // The popup is centred horizontally on the reply text and placed 200 px above its top
            // on screen. It receives the reply id, and the parent id as pid, for the delete
            // request.
            mDeletePop.show(view, view.getMeasuredWidth()/2, contentIntArray[1] -200, data.id, mBaseData.id, position, data);
        }else {
            mCommentType = 3;
            showCommentLayout(data.replyName, data, position);
        }

    }

    /**
     * Removes this fragment in a transaction before showing it again; any exception from either
     * step is caught and ignored, and the dialog then does not appear.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {

        }
    }

    /**
     * This overload stores the parent comment first, which onCreateDialog needs to build the list.
     */
    public void show(FragmentManager manager, String tag, AnserAndReplyData data) {
        mBaseData = data;
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {

        }
    }

    /**
     * data and position are not used; the reply target comes from the id fields set by the last
     * click.
     */
    @Override
    public void startComments(int commentType, String msg, AnserAndReplyData data, int position) {
        sendMsg(commentType, msg);
    }

    /**
     * The same input dialog is reused, so its arguments are replaced on every open. The hint is
     * "@" plus the name, or empty when there is no name.
     */
    private void showCommentLayout(String hint, AnserAndReplyData data, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("COMMENT_TYPE" , mCommentType);
        bundle.putString("HINT_MSG" , TextUtils.isEmpty(hint) ? "" : "@" + hint);
        mCommentsLayout.setArguments(bundle);
        mCommentsLayout.show(getFragmentManager(), "CommentsListLayout", data, position);
    }


    /**
     * Maps the dialog type to the server type: 2 becomes 1 and 3 becomes 2; any other value sends
     * nothing.
     */
    private void requestComments(int commentType, String msg) {
        if (User.getUser() instanceof NoLoginUser) {
            openActivity(LoginActivity.class);
            return;
        }
        if(commentType == 2) {
            requestReplayReplay(msg, 1);
        }
        if(commentType == 3) {
            requestReplayReplay(msg, 2);
        }
    }

    /**
     * Builds both the request and the local reply shown on success. The name falls back to the
     * user's mobile masked through Utils.replaceString when no reply name is set. Only type 2
     * carries the target and source fields.
     */
    private void requestReplayReplay(String msg, int type) {
        mCommentsData = new AnserAndReplyData();
        RequestData data = new RequestData(Api.updateComment);
        String replyName = TextUtils.isEmpty(User.getReplyName()) ? Utils.replaceString(User.getUser().mobile, 3, 9, "******") : User.getReplyName() ;
        data.addNVP("id" , contentId);
        data.addNVP("replyId" , User.getUser().uid);
        data.addNVP("replyName" , replyName);
        data.addNVP("comments" , msg);
        data.addNVP("type" , type);
        if (type == 2) {
            data.addNVP("targetId" , targetId);
            data.addNVP("targetName" , targetName);
            data.addNVP("sourceId" , sourceId);
            mCommentsData.targetId = "" + targetId;
            mCommentsData.targetName = targetName;
            mCommentsData.sourceId = sourceId;
        }
        data.addNVP("bizName" , "post")
                .addNVP("bizId" , mCardId);
        mCommentsData.replyId = User.getUser().uid;
        // Placeholder id that saveOneLevelComment overwrites with the id returned by the server.
        mCommentsData.id = mCommentsData.replyId + "";
        mCommentsData.listLevel = 2;
        mCommentsData.comments = msg;
        mCommentsData.replyName = replyName;
        mCommentsData.bizId = mCardId;
        mCommentsData.type = type;
        mCommentsData.insTime = System.currentTimeMillis();
        request(data);
    }
    /**
     * pid is sent only when it is non-empty.
     */
    private void requestDelComment(String id, String pid) {
        RequestData data = RequestData.newInstance(Api.delComment).addNVP("id", id).addNVP("bizName", "post");
        if (!TextUtils.isEmpty(pid)) {
            data.addNVP("pid", pid);
        }
        request(data);
    }

    /**
     * Removes the reply at the stored position from both lists. When none are left, it posts a
     * refresh and closes the whole dialog; otherwise it updates the count title from the list
     * size.
     */
    private void deleteCommentsSuccess(){
        if (mDeleteData == null) {
            return;
        }
        mDatas.remove(mDeletePosition);
        mBaseData.replies.remove(mDeletePosition);

        if (mDatas.size() == 0) {
            EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_REFRESH));
            dismiss();
            return;
        }
        tvTitleCount.setText("所有回复 "+mDatas.size()+"条");
        mAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_REFRESH));
    }
    /**
     * An empty message shows a toast and leaves the input open. Otherwise sending is disabled
     * until a failed request re-enables it.
     */
    private void sendMsg(int commentType, String msg) {
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showToast("请输入您的看法");
            return;
        }
        requestComments(commentType, msg);
        mCommentsLayout.setCanSend(false);
    }

    /**
     * Closes the input dialog only when it is actually showing.
     */
    private void dismissDialog() {
        if (mCommentsLayout != null && mCommentsLayout.getDialog() != null && mCommentsLayout.getDialog().isShowing()) {
            mCommentsLayout.dismiss();
        }
    }

    /**
     * response.data is taken as the new reply's id. The reply is captured in a final local because
     * mCommentsData is replaced by the next send. It gets the same click listener as the loaded
     * replies and is appended to both lists.
     */
    private void saveOneLevelComment(String data) {
        if (mCommentsData != null) {
            mCommentsData.id = data;
            final AnserAndReplyData comment = mCommentsData;
            mCommentsData.onItemPositionClickListener = (item, position, holder) -> {
                targetId = comment.replyId;
                targetName = comment.replyName;
                sourceId = comment.id;
                contentId = mBaseData.id;
                commentReplyUser(holder, comment, position);
            };

            mCommentsData.replyId = User.getUser().uid;
            mDatas.add(mCommentsData);
            mBaseData.replies.add(mCommentsData);
            tvTitleCount.setText("所有回复 "+mDatas.size()+"条");
        }
        mAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_REFRESH));
    }

    /**
     * Routes success and failure back to this dialog. Of the exceptions, only tokenError is
     * reported, with a toast saying the account signed in elsewhere.
     */
    public void request(final RequestData request) {
        request.setResultCall(new ResultCall() {
            @Override
            public void onRequestSuccess(Api api, Response response) {
                CommentsListDialog.this.onRequestSuccess(api, response);
            }

            @Override
            public void onRequestFail(Api api, Response response) {
                CommentsListDialog.this.onRequestError(api, response);
            }

            @Override
            public void onRequestException(Api api, RequestException.NormalException normal) {
                if (normal == RequestException.NormalException.tokenError) {
                    ToastUtils.showToast("您的账号已在别的设备登录，您已退出");
                }
            }
        });
        RequestManager.getInstance().doMainRequest(request);
    }

    /**
     * A zero code is dispatched by comparing the api's get() value against the update and delete
     * endpoints. Any other code shows the server's msg as a toast.
     */
    public void onRequestSuccess(Api api, Response response) {
        if (response.code == 0) {
            if (api.get().equals(Api.updateComment.get())) {
                dismissDialog();
                saveOneLevelComment(response.data);
            }else if (api.get().equals(Api.delComment.get())) {
                deleteCommentsSuccess();
            }else if (Api.childComments.equals(api)) {

            }
        } else {
            ToastUtils.showToast(response.msg);
        }
    }

    /**
     * Re-enables sending after any failed request, including delete and list requests.
     */
    public void onRequestError(Api api, Response response) {
        mCommentsLayout.setCanSend(true);
    }

    /**
     * Every key event closes the input dialog and the delete popup. Returning false leaves the key
     * unconsumed, so normal handling such as back still runs.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        dismissDialog();
        if (mDeletePop != null&& mDeletePop.isShowing()) {
            mDeletePop.dismiss();
        }
        return false;
    }

    private DeletePop mDeletePop;
    @Override
    public void deleteComment(String id, String pid, int position, AnserAndReplyData deleteData) {
        mDeletePosition = position;
        mDeleteData = deleteData;
        requestDelComment(id, pid);
    }

}
