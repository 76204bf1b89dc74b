/*
 * Bottom-docked comment input dialog with a text box, an optional picture picker with preview and
 * optional tags. An unsent draft is kept in shared preferences under the id from setId; it is
 * saved on dismiss and restored when the dialog is built. Id, hint, tags and the picture option
 * are read in onCreateDialog, so they must be set before show. Send trims the text and runs
 * CommentsSendRunnable on a worker thread, which calls OnCommentsListener on the UI thread. A
 * login result for request 123 wakes threads waiting on mLock.
 */
package com.ralrobex.health.doctor.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.ralrobex.health.doctor.MyLockObject;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.adapters.VideoTagAdapter;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.bean.Tag;
import com.ralrobex.health.doctor.bean.sick_friends.AnserAndReplyData;
import com.ralrobex.health.doctor.html5.MyX5WebChromeClient;
import com.ralrobex.health.doctor.utils.SharePreferenceHelp;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.view.FlawLayout.TagAdapter;
import com.ralrobex.health.doctor.view.FlawLayout.TagFlowLayout;

import java.util.List;

public class CommentsLayoutDialog extends DialogFragment implements DialogInterface.OnShowListener,
        TextWatcher, View.OnClickListener {

    private View mView;
    private ImageView imgAddCommentPic, imgUpdate, imgDeleteImg;
    private EditText edit_send_msg;
    private boolean isCanAddPic = false;
    private TextView tv_send;
    private TagFlowLayout tagFlowLayout;
    private VideoTagAdapter mTagAdapter;
    private List<Tag> mTagList;
    private String mId;

    public CommentsLayoutDialog() {
        SharePreferenceHelp.getInstance(MeApplication.getApplication()).setStringValue(mId, "");
    }

    String hint;

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * True while the box holds any characters, as tracked by onTextChanged.
     */
    public boolean isCanSend() {
        return canSend;
    }

    public CommentsLayoutDialog setIsCanAddPic(boolean isCanAddPic) {
        this.isCanAddPic = isCanAddPic;
        return this;
    }

    public void setCanSend(boolean canSend) {
        this.canSend = canSend;
        if (this.tv_send == null) {
            return;
        }
    }

    /**
     * Written on the UI thread by onTextChanged; volatile makes the latest value visible to reads
     * from other threads.
     */
    private volatile boolean canSend = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {

            // requestFeature only takes effect before the window content is set, so it runs ahead
            // of the super call.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            //动画
            dialog.getWindow().setWindowAnimations(R.style.animate_dialog);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void dismiss() {
        ((MyDialog) getDialog()).hideKeyBoard();
        // Only non-empty trimmed text is saved, so an empty box leaves any earlier draft for this
        // id in place; clearInputMsg is what erases it.
        String msg = edit_send_msg.getText().toString().trim();
        if (!TextUtils.isEmpty(msg)) {
            SharePreferenceHelp.getInstance(MeApplication.getApplication()).setStringValue(mId, msg);
        }
        super.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MyDialog) getDialog()).hideKeyBoard();
        // Same draft saving as dismiss, because a dismissal by back key or outside touch reaches
        // onDismiss without going through dismiss.
        String msg = edit_send_msg.getText().toString().trim();
        if (!TextUtils.isEmpty(msg)) {
            SharePreferenceHelp.getInstance(MeApplication.getApplication()).setStringValue(mId, msg);
        }
        super.onDismiss(dialog);
    }

    private boolean isSoftShowing(Activity act) {
        //获取当前根视图在屏幕上显示的大小
        Rect r = new Rect();
        Window window = act.getWindow();
        int screenHeight = window.getDecorView().getHeight();
        window.getDecorView().getWindowVisibleDisplayFrame(r);

        // The keyboard counts as open when the visible frame ends above two thirds of the decor
        // height. With a 1920-pixel decor the cutoff is 1280, so a frame bottom of 1000 means
        // shown and 1920 means hidden.
        if (screenHeight * 2 / 3 > r.bottom) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Docks the window to the bottom at full screen width with content height and a light
            // dim.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.dimAmount = 0.3f;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Saved so the worker threads in onShow and CommentsSendRunnable can reach the UI thread;
        // onDestroy clears it.
        mActivity = getActivity();
    }

    Activity mActivity;

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity = null;
    }

    OnCommentsListener mOnCommentsListener;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_post_comments, null, false);
        edit_send_msg = mView.findViewById(R.id.edit_send_msg);
        imgDeleteImg = mView.findViewById(R.id.img_delete_img);
        imgDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the picture clears the preview and resets the upload url to empty,
                // which is what getUploadUrl then reports.
                imgUpdate.setImageDrawable(null);
                imgDeleteImg.setVisibility(View.GONE);
                mUploadUrl = "";
            }
        });
        tv_send = mView.findViewById(R.id.tv_send);
        imgUpdate = mView.findViewById(R.id.img_update);
        imgAddCommentPic = mView.findViewById(R.id.img_add_comment_pic);
        imgAddCommentPic.setVisibility(isCanAddPic ? View.VISIBLE : View.GONE);
        edit_send_msg.addTextChangedListener(this);
        tv_send.setOnClickListener(this);
        imgAddCommentPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyX5WebChromeClient.showPicExplore(CommentsLayoutDialog.this, mOnResultCallbackListener);
            }
        });

        // The tag row is wired only when tags were supplied before the dialog was built.
        if (mTagList != null && mTagList.size() > 0) {
            tagFlowLayout = mView.findViewById(R.id.tag_container);
            mTagAdapter = new VideoTagAdapter(getContext(), mTagList);
            mTagAdapter.setResId(R.layout.item_article_tag);
            mTagAdapter.setOnItemClickListener(new TagAdapter.OnItemClickListener<Tag>() {
                @Override
                public void onItemClick(View parent, Tag data, int position) {
                    // Each tag carries its own click handlers, and the dialog only forwards the
                    // click to whichever handler the tag has set.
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

        if (!TextUtils.isEmpty(hint)) {
            edit_send_msg.setHint(hint);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle without COMMENT_TYPE yields -1 and throws; with no arguments at all the
            // default type 1 is kept.
            mCommentType = bundle.getInt("COMMENT_TYPE", -1);
            if (mCommentType < 0) {
                throw new RuntimeException("评论类型错误");
            }

        }

        // Reply depth sets the line limit: top-level comments allow 300 lines and second-level
        // replies allow 150.
        if (oneLevelData != null) {
            if (oneLevelData.listLevel == 1) { //一级评论
                edit_send_msg.setMaxLines(300);
            } else if (oneLevelData.listLevel == 2) { //二级评论
                edit_send_msg.setMaxLines(150);
            }
        }

        // Restores the saved draft for this id and puts the cursor at its end.
        String msg = SharePreferenceHelp.getInstance(MeApplication.getApplication()).getStringValue(mId, "");
        if (!TextUtils.isEmpty(msg)) {
            edit_send_msg.setText(msg);
            edit_send_msg.setSelection(msg.length());
        }

        // The dialog reports its own show, cancel and dismiss to this fragment, so onShow can
        // raise the keyboard and onDismiss can save the draft.
        MyDialog myDialog = new MyDialog(getActivity());
        myDialog.setView(mView);
        myDialog.setOnShowListener(this);
        myDialog.setOnCancelListener(this);
        myDialog.setOnDismissListener(this);
        return myDialog;
    }

    public void setTagList(List<Tag> tagList) {
        this.mTagList = tagList;
    }

    /**
     * Redraws the tags after their selection changed; does nothing before the tags are shown.
     */
    public void notifyDataSetChanged() {
        if (mTagAdapter != null) mTagAdapter.notifyDataChanged();
    }

    @Override
    public void onShow(DialogInterface dialog) {

        // Waits 500 ms off the UI thread, then raises the keyboard and focuses the box. The
        // activity is read once into a local because onDestroy may clear the field meanwhile, and
        // getDialog returns null if the dialog went away during the wait.
        ThreadUtil.run(() -> {
            ThreadUtil.sleep(500);
            Activity activity = mActivity;
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    Dialog dialog1 = getDialog();
                    if (dialog1 == null) {
                        return;
                    }
                    ((MyDialog) dialog1).showKeyBoard();
                    edit_send_msg.requestFocus();
                });
            }
        });
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any character counts, so a box holding only spaces enables sending even though onClick
        // trims it to an empty message.
        if (s.length() > 0) {
            canSend = true;
        } else {
            canSend = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    private void toLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // Request code 123 has to match the check in onActivityResult.
        startActivityForResult(intent, 123);
    }

    private MyLockObject mLock = new MyLockObject();

    @Override
    public void onClick(View v) {
        String msg = edit_send_msg.getText().toString().trim();
        // The trimmed text is captured here on the UI thread, and the runnable delivers it later.
        ThreadUtil.run(new CommentsSendRunnable(this, msg));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            try {
                // notifyAll needs the monitor, hence the synchronized block. It wakes any thread
                // waiting on mLock and clears its locking flag.
                synchronized (mLock) {
                    mLock.notifyAll();
                    mLock.setLocking(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    AnserAndReplyData oneLevelData;
    int oneLevelPosition;

    public void show(FragmentManager manager, String tag, AnserAndReplyData oneLevelData, int position) {
        this.oneLevelData = oneLevelData;
        this.oneLevelPosition = position;
        try {
            FragmentTransaction ft = manager.beginTransaction();
            // This fragment is removed before it is shown again. Any exception, such as one from
            // committing after state was saved, is swallowed, and the dialog then does not appear.
            ft.remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }

    public void setOnCommentsListener(OnCommentsListener onCommentsListener) {
        this.mOnCommentsListener = onCommentsListener;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void clearInputMsg() {
        // Acts only once the views exist, and then clears the text, the picture url and the stored
        // draft together.
        if (edit_send_msg != null) {
            edit_send_msg.setText("");
            mUploadUrl = "";
            SharePreferenceHelp.getInstance(MeApplication.getApplication()).setStringValue(mId, "");
        }
    }

    int mCommentType = 1;

    public interface OnCommentsListener {

        void startComments(int type, String msg, AnserAndReplyData oneLevelData, int level);

    }

    /**
     * Non-static inner class, so it can call the fragment's isSoftShowing and getActivity.
     */
    public class MyDialog extends AlertDialog {
        protected MyDialog(Context context) {
            super(context);
        }

        protected MyDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        protected MyDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // A touch down outside the window hides the keyboard, and the event still goes on to
            // the normal handling.
            if (isShowing() && shouldCloseOnTouch(getContext(), event)) {
                hideKeyBoard();
            }
            return super.onTouchEvent(event);
        }

        public boolean shouldCloseOnTouch(Context context, MotionEvent event) {
            return event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(context, event) &&
                    getWindow().peekDecorView() != null;
        }

        private boolean isOutOfBounds(Context context, MotionEvent event) {
            final int x = (int) event.getX();
            final int y = (int) event.getY();
            final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
            final View decorView = getWindow().getDecorView();
            // Coordinates are window-relative. With a slop of 16 and a 1080-wide decor, an x of
            // -20 or 1100 is outside, while an x of -10 is not.
            return (x < -slop) || (y < -slop)
                    || (x > (decorView.getWidth() + slop))
                    || (y > (decorView.getHeight() + slop));
        }

        public void hideKeyBoard() {
            InputMethodManager imm = (InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard state, so each method checks the current state
            // first; otherwise a hide request could open the keyboard, or a show request close it.
            if (imm.isActive()) {
                if (isSoftShowing(getActivity())) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
            }
        }

        public void showKeyBoard() {
            InputMethodManager imm = (InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                if (!isSoftShowing(getActivity())) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
            }
        }
    }

    OnResultCallbackListener mOnResultCallbackListener;

    public CommentsLayoutDialog setOnResultCallbackListener(OnResultCallbackListener onResultCallbackListener) {
        this.mOnResultCallbackListener = onResultCallbackListener;
        return this;
    }

    /**
     * The preview updates only when the views exist, but the url is stored either way for
     * getUploadUrl.
     */
    public void onUpLoadFinish(String imgRealUrl) {
        if (imgUpdate != null) {
            GlideUtils.loadImage(getContext(), imgRealUrl, imgUpdate);
            imgDeleteImg.setVisibility(View.VISIBLE);
        }
        this.mUploadUrl = imgRealUrl;
    }

    private String mUploadUrl;

    public String getUploadUrl() {
        return this.mUploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.mUploadUrl = uploadUrl;
    }
}
