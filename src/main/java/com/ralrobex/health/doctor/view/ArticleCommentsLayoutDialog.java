/*
 * Bottom-anchored comment input dialog. It inflates the comment layout, optionally binds a tag
 * row, and keeps a text draft in shared preferences under mId, restoring it in onCreateDialog and
 * saving the trimmed text in onDismiss. Typing drives the canSend flag and a 150-character cap,
 * and a click on the send view checks that flag and the text before moving to a worker thread. If
 * the user is not logged in, that thread opens the login screen and blocks on mLock until
 * onActivityResult or onDestroy wakes it, then hands the text to OnCommentsListener on the UI
 * thread. The keyboard is raised 500 ms after the dialog shows and hidden on dismiss or on a touch
 * outside.
 */
package com.ralrobex.health.doctor.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ralrobex.health.doctor.MyLockObject;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.adapters.VideoTagAdapter;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.bean.Tag;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.SharePreferenceHelp;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.FlawLayout.TagAdapter;
import com.ralrobex.health.doctor.view.FlawLayout.TagFlowLayout;

import java.util.List;

/**
 * 评论弹窗
 */
public class ArticleCommentsLayoutDialog extends DialogFragment implements DialogInterface.OnShowListener,
        TextWatcher, View.OnClickListener {
    private View mView;
    private EditText edit_send_msg;
    private TextView tv_title;
    private String mHintMsg;
    private TagFlowLayout tagFlowLayout;
    private VideoTagAdapter mTagAdapter;
    private List<Tag> mTagList;
    private TextView tv_send;
    /**
     * Captured in onStart; the send thread posts its last step through it, so it is set before any
     * send click can happen.
     */
    private Activity mActivity;
    /**
     * 监听器
     */
    private OnCommentsListener mOnCommentsListener;
    private String mTitle = "评论";
    private String mSendText = "发送";
    /**
     * Color resource id, resolved through getResources() in setCanSend, unlike
     * mSendTextSelectColor, which is used directly as a color value.
     */
    private int mSendTextColor = R.color.c_9;
    private int mSendTextSelectColor = 0xFF03AF68;
    private int mTitleColor = R.color.color_3;

    /**
     * Applied to the window in onStart, so it must be set before the dialog starts; 0 leaves the
     * content behind the dialog undimmed.
     */
    private float mDimAmount = 0.0f;
    /**
     * Preferences key of the draft text; the default key is the one the constructor blanks.
     */
    private String mId = "mId";
    /**
     * Monitor shared by the send worker thread, onActivityResult and onDestroy; its locking flag
     * marks that one send is already waiting for login.
     */
    private MyLockObject mLock = new MyLockObject();

    /**
     * Chained setter; the title is copied into the view only in onCreateDialog, so a later call
     * does not change a dialog that is already built.
     */
    public ArticleCommentsLayoutDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public ArticleCommentsLayoutDialog setSendText(String sendText) {
        mSendText = sendText;
        return this;
    }

    public ArticleCommentsLayoutDialog setSendTextColor(int sendTextColor) {
        mSendTextColor = sendTextColor;
        return this;
    }

    public ArticleCommentsLayoutDialog setSendTextSelectColor(int sendTextSelectColor) {
        mSendTextSelectColor = sendTextSelectColor;
        return this;
    }

    public ArticleCommentsLayoutDialog setTitleColor(int titleColor) {
        mTitleColor = titleColor;
        return this;
    }

    public void setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
    }

    public boolean isCanSend() {
        return canSend;
    }

    /**
     * Before onCreateDialog only the flag changes. Once the views exist, true paints the send view
     * with the raw mSendTextSelectColor and false resolves the mSendTextColor resource.
     */
    public void setCanSend(boolean canSend) {
        this.canSend = canSend;
        if (tv_send == null) {
            return;
        }
        if (canSend) {
            tv_send.setTextColor(mSendTextSelectColor);
        } else {
            tv_send.setTextColor(getResources().getColor(mSendTextColor));
        }

    }

    /**
     * 点击发送按钮是否可用
     */
    private volatile boolean canSend = false;
    private int mCommentType = 1;


    public ArticleCommentsLayoutDialog() {
        // Runs before setId can be called, so it always blanks the draft stored under the default
        // key "mId".
        SharePreferenceHelp.getInstance(MeApplication.getApplication()).setStringValue(mId, "");
    }

    /**
     * A null bundle leaves the arguments unset instead of storing an empty one.
     */
    public static ArticleCommentsLayoutDialog newInstance(Bundle param) {
        ArticleCommentsLayoutDialog dialog = new ArticleCommentsLayoutDialog();
        if (param != null) {
            dialog.setArguments(param);
        }
        return dialog;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The transparent background lets the inflated layout's own shape show, and the
            // animation style applies when the window is shown and dismissed.
            dialog.getWindow().setWindowAnimations(R.style.animate_dialog);
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 判断软键盘是否弹出
     *
     * @param activity
     * @return
     */
    private boolean isSoftShowing(Activity activity) {
        //获取当前屏幕内容的高度
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom: getWindowVisibleDisplayFrame()
        Rect rect = new Rect();
        // The keyboard counts as open when the visible frame ends above two thirds of the decor
        // height. For example, with a height of 1800 the threshold is 1200: a bottom of 1000 gives
        // true, and a bottom of 1800 gives false.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // 若 可见区域 bottom 小于总体 的2/3，说明被弹出了
        return screenHeight * 2 / 3 > rect.bottom;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置宽度为屏宽, 靠近屏幕底部。
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.dimAmount = mDimAmount;
            dialog.getWindow().setAttributes(wlp);
            // Width is taken from the display metrics, so the dialog spans the screen; height
            // wraps the content.
            dialog.getWindow().setLayout(dm.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        mActivity = getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Tags are bound only if mTagList is non-empty at this point; otherwise tagFlowLayout and
        // mTagAdapter stay null and updateTag does nothing.
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_article_comments, null, false);
        edit_send_msg = mView.findViewById(R.id.edit_send_msg);
        tv_title = mView.findViewById(R.id.tv_title);
        tv_title.setText(mTitle);
        mView.findViewById(R.id.img_close).setOnClickListener(this);
        tv_send = mView.findViewById(R.id.tv_send);
        if (mTagList != null && mTagList.size() > 0) {

            tagFlowLayout = mView.findViewById(R.id.tag_container);

            mTagAdapter = new VideoTagAdapter(getContext(), mTagList);
            mTagAdapter.setResId(R.layout.item_article_tag);
            // Item clicks are forwarded to the listener stored on the clicked Tag; a tag without
            // one ignores the click.
            mTagAdapter.setOnItemClickListener(new TagAdapter.OnItemClickListener<Tag>() {
                @Override
                public void onItemClick(View parent, Tag data, int position) {
                    if (data.onTagClickListener != null) {
                        data.onTagClickListener.onItemClick(parent, data, position);
                    }
                }
            });
            // A second route through each tag's own mOnTagClickListener; objects that are not Tag
            // are ignored.
            mTagAdapter.setOnTagClickListener((o, view) -> {
                if (o instanceof Tag) {
                    Tag tag = (Tag) o;
                    if (tag.mOnTagClickListener != null) {
                        tag.mOnTagClickListener.onTagClick(tag, view);
                    }
                }

            });
            tagFlowLayout.setAdapter(mTagAdapter);
        }
        /**
         * 监听文本变化 实现发送按钮
         */
        edit_send_msg.addTextChangedListener(this);

        /**
         * 点击发送事件
         */
        tv_send.setOnClickListener(this);

        // Restores the draft saved under mId and puts the cursor after its last character.
        String defaultMsg = SharePreferenceHelp.getInstance(MeApplication.getApplication()).getStringValue(mId, "");
        if (!TextUtils.isEmpty(defaultMsg)) {
            edit_send_msg.setText(defaultMsg);
            edit_send_msg.setSelection(defaultMsg.length());
        }
        if (!Utils.isEmpty(mHintMsg)) {
            edit_send_msg.setHint(mHintMsg);
        }

        // The fragment itself is both the show listener (to raise the keyboard) and the dismiss
        // listener (to hide it and save the draft).
        MyDialog dialog = new MyDialog(getActivity());
        dialog.setView(mView);
        dialog.setOnShowListener(this);
        dialog.setOnDismissListener(this);
        return dialog;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Trimmed non-empty text overwrites the stored draft. An empty field leaves any earlier draft
     * in place, so only clearInputMsg or the constructor blanks it.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        ((MyDialog) getDialog()).hideKeyBoard();
        String textMsg = edit_send_msg.getText().toString().trim();
        if (!TextUtils.isEmpty(textMsg)) {
            LogUtil.d("dismiss==", "mId=" + mId);
            SharePreferenceHelp.getInstance(MeApplication.getApplication()).setStringValue(mId, textMsg);
        } else {
            LogUtil.d("dismiss==", "mId=   666666666666666");
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // 弹出软键盘
        ThreadUtil.run(() -> {
            // The 500 ms wait runs off the UI thread. Activity and dialog are re-checked
            // afterwards because the dialog may be dismissed or detached during the delay.
            ThreadUtil.sleep(500);
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    if (getDialog() != null) {
                        ((MyDialog) getDialog()).showKeyBoard();
                        edit_send_msg.requestFocus();
                    }
                });
            }

        });


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Uses the untrimmed length, so whitespace alone sets canSend; onClick trims and rejects that
     * case. The send color is not refreshed here, only the flag.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (s.length() > 0) {
            canSend = true;
        } else {
            canSend = false;
        }
    }

    /**
     * Text whose trimmed length exceeds 150 is replaced by its first 150 trimmed characters with
     * the cursor at the end; for example, 151 characters become 150 and leading spaces are
     * dropped. The listener is removed around setText so this callback does not run again on its
     * own change.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String message = edit_send_msg.getText().toString().trim();
        if (isExceedingMaxChars(message, 150)) {
            ToastUtils.showToast("评论超出150个字");
            edit_send_msg.removeTextChangedListener(this);
            edit_send_msg.setText(message.substring(0, 150));
            edit_send_msg.setSelection(150);
            edit_send_msg.addTextChangedListener(this);

        }
    }

    /**
     * A strict comparison, so exactly maxChars characters are allowed.
     */
    private boolean isExceedingMaxChars(String string, int maxChars) {
        return string.length() > maxChars;
    }

    /**
     * The close view dismisses. Any other click is a send, gated in order by canSend, non-empty
     * trimmed text and the length toast.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.img_close) {
            dismiss();
        } else {
            if (!canSend) {
                return;
            }
            String message = edit_send_msg.getText().toString().trim();
            if (TextUtils.isEmpty(message)) {
                ToastUtils.showToast("请输入您的评论");
                return;
            }
            if (isExceedingMaxChars(message, 150)) {
                ToastUtils.showToast("评论超出150个字");
            }

            // Off the UI thread because a logged-out user may block here on mLock while the login
            // screen is open.
            ThreadUtil.run(() -> {
                if (!User.isLogin()) {
                    try {
                        synchronized (mLock) {
                            // Another send is already waiting for login, so this one is dropped
                            // rather than opening a second login screen.
                            if (mLock.isLocking()) {
                                // 正在等待
                                return;
                            }
                            // 进行等待
                            mLock.setLocking(true);
                            // 未登录 点击登录
                            toLogin();
                            // wait releases mLock and sleeps until onActivityResult(123) or
                            // onDestroy calls notifyAll; the login state is then checked again,
                            // and a still logged-out user ends the send.
                            mLock.wait();
                        }
                        //没有登录 取消操作 直接返回
                        if (!User.isLogin()) {
                            return;
                        }
                    } catch (InterruptedException e) {
                        // An interrupted wait falls through to the UI-thread post below without a
                        // fresh login check.
                        e.printStackTrace();
                    }
                }
                mActivity.runOnUiThread(() -> {
                    // onDestroy also wakes a waiting send; it is dropped once this dialog is gone.
                    if (!isAdded()) {
                        return;
                    }
                    if (mOnCommentsListener != null) {
                        mOnCommentsListener.startComments(message);
                    }
                    // Cleared after delivery, so further clicks are ignored until typing sets the
                    // flag again.
                    canSend = false;
                });
            });
        }
    }

    private void toLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // Request code 123 is what onActivityResult matches to release the waiting send thread.
        startActivityForResult(intent, 123);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Wakes the waiting thread for any result code; the thread decides by checking
        // User.isLogin itself.
        if (requestCode == 123) {
            // 登录回调 解除等待
            try {
                synchronized (mLock) {
                    mLock.notifyAll();
                    mLock.setLocking(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (mLock) {
            // Without this notify, a send thread waiting for login would stay blocked after the
            // fragment is gone.
            mLock.notifyAll();
            mLock.setLocking(false);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Commits a removal of this instance, then shows it; any exception from either step is
            // swallowed, so a failed show produces no error.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }

    /**
     * 重写dialog 点击dialog外区域时隐藏软键盘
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


        /**
         * A down event outside the window plus slop hides the keyboard, and the event still goes
         * to the AlertDialog handling.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (isShowing()) {

                if (shouldCloseOnTouch(getContext(), event)) {
                    hideKeyBoard();
                }
            }
            return super.onTouchEvent(event);
        }

        /**
         * True only for ACTION_DOWN outside the bounds and only once the decor view exists.
         */
        public boolean shouldCloseOnTouch(Context context, MotionEvent event) {
            return event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(context, event) && getWindow().peekDecorView() != null;
        }

        private boolean isOutOfBounds(Context context, MotionEvent event) {
            final int x = (int) event.getX();
            final int y = (int) event.getY();
            final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
            final View decorView = getWindow().getDecorView();
            // For example, with slop 8 and a width of 1080, x = -9 or x = 1089 is outside, while x
            // = -8 is not.
            return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                    || (y > (decorView.getHeight() + slop));
        }

        public void hideKeyBoard() {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            boolean isOpen = inputMethodManager.isActive();
            // 隐藏软键盘
            if (isOpen && isSoftShowing(getActivity())) {
                // toggleSoftInput flips the keyboard state, so it is called only when
                // isSoftShowing reports the keyboard open; otherwise this call would open it.
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }

        }

        public void showKeyBoard() {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            boolean isOpen = inputMethodManager.isActive();
            // 显示软键盘
            if (isOpen && !isSoftShowing(getActivity())) {
                // The mirror of hideKeyBoard: it toggles only while the keyboard is judged closed.
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }

    }

    /**
     * Receives the trimmed comment text, called on the UI thread once login, if needed, has
     * succeeded.
     */
    public interface OnCommentsListener {
        /**
         * 开始评论
         *
         * @param text
         */
        void startComments(String text);
    }

    public ArticleCommentsLayoutDialog setOnCommentsListener(OnCommentsListener onCommentsListener) {
        mOnCommentsListener = onCommentsListener;
        return this;
    }


    /**
     * Read in onCreateDialog, so it must be set before the dialog is created; later edits to the
     * same list are shown through updateTag.
     */
    public void setTagList(List<Tag> tagList) {
        mTagList = tagList;
    }

    /**
     * Key used both to restore the draft in onCreateDialog and to save it in onDismiss, so it is
     * set before creation to pick up the right draft.
     */
    public void setId(String id) {
        mId = id;
    }

    /**
     * Blanks only the stored draft; the text field is untouched, and a non-empty field is saved
     * again on the next dismiss.
     */
    public void clearInputMsg() {
        SharePreferenceHelp.getInstance(MeApplication.getApplication()).setStringValue(mId, "");
    }

    public void setHintMsg(String hintMsg) {
        mHintMsg = hintMsg;
    }


    /**
     * Redraws from mTagList only when the dialog exists and tags were bound at creation.
     */
    public void updateTag() {
        if (getDialog() != null) {
            if (mTagList != null && tagFlowLayout != null && mTagAdapter != null) {

                mTagAdapter.notifyDataChanged();
            }
        }
    }
}
