/*
 * Bottom-anchored comment input dialog that keeps a draft across openings, enables sending only
 * while text is present, and can require login before handing the comment to OnCommentsListener.
 * onCreateDialog restores the draft saved in SharePreferenceHelp under key mId. dismiss writes the
 * trimmed non-empty text back under that key, and clearInputMsg blanks it. Sending runs on a
 * background thread. If the user is not logged in, that thread opens LoginActivity and blocks on
 * mLock until onActivityResult wakes it, then posts the comment to the UI thread. The soft
 * keyboard is shown 500 ms after the dialog appears and hidden on a touch outside it.
 */
package com.ralrobex.health.doctor.view;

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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.ralrobex.health.doctor.MyLockObject;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.html5.MyX5WebChromeClient;
import com.ralrobex.health.doctor.utils.SharePreferenceHelp;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.Utils;

/**
 * desc : 发布文章评论
 */
public class PostCommentsLayoutDialog extends DialogFragment implements DialogInterface.OnShowListener, TextWatcher, View.OnClickListener {

    private TextView tv_title, tv_send;
    private EditText edit_send_msg;
    private ImageView imgAddCommentPic;
    private OnCommentsListener mOnCommentsListener;
    private String mTitle = "评论", mSendText = "发送", mHintMsg;
    /**
     * mSendTextColor is a color resource resolved through getResources, while mSendTextSelectColor
     * is an ARGB value applied as is.
     */
    private @ColorRes
    int mSendTextColor = R.color.c_9, mTitleColor = R.color.color_3;
    private @ColorInt
    int mSendTextSelectColor = 0xFF03AF68;
    private View mView;
    private Activity mActivity;
    private boolean isCanAddPic = false;
    private float mDimAmount = 0;
    /**
     * Preference key under which the unsent draft is stored; setId must run before the dialog is
     * created for a per-item draft.
     */
    private String mId = "mId";
    /**
     * Shared by the background send thread and onActivityResult; its locking flag stops a second
     * send from opening another login screen while one is already waiting.
     */
    private MyLockObject mLock = new MyLockObject();
    /**
     * 是否能发送
     */
    private volatile boolean canSend = false;
    OnResultCallbackListener mOnResultCallbackListener;

    private int mCommentType = 1;

    public PostCommentsLayoutDialog() {
        // Runs before setId can change mId, so it blanks the draft stored under the default key
        // "mId".
        SharePreferenceHelp.getInstance(MeApplication.getApplication()).setStringValue(mId, "");
    }

    public PostCommentsLayoutDialog setIsCanAddPic(boolean canAddPic) {
        isCanAddPic = canAddPic;
        return this;
    }

    public PostCommentsLayoutDialog setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public PostCommentsLayoutDialog setSendText(String sendText) {
        this.mSendText = sendText;
        return this;
    }

    public PostCommentsLayoutDialog setSendTextColor(@ColorRes int sendTextColor) {
        this.mSendTextColor = sendTextColor;
        return this;
    }

    public PostCommentsLayoutDialog setSendTextSelectColor(@ColorInt int sendTextSelectColor) {
        this.mSendTextSelectColor = sendTextSelectColor;
        return this;
    }

    public PostCommentsLayoutDialog setTitleColor(@ColorRes int titleColor) {
        this.mTitleColor = titleColor;
        return this;
    }

    public void setDimAmount(float dimAmount) {
        this.mDimAmount = dimAmount;
    }

    public boolean isCanSend() {
        return canSend;
    }

    public void setCanSend(boolean canSend) {
        this.canSend = canSend;
        // Before onCreateDialog has found the button only the flag is stored.
        if (tv_send == null) {
            return;
        }
        if (canSend) {
            tv_send.setTextColor(mSendTextSelectColor);
        } else {
            tv_send.setTextColor(getResources().getColor(mSendTextColor));
        }
    }

    public static PostCommentsLayoutDialog newInstance(Bundle bundle) {
        PostCommentsLayoutDialog dialog = new PostCommentsLayoutDialog();
        if (bundle != null) {
            dialog.setArguments(bundle);
        }
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // These window changes come before super.onActivityCreated, which attaches the dialog
        // content; requestFeature is rejected once content has been added.
        if (dialog != null) {
            //去掉 dialog 的标题
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            //设置 dialog 的背景透明
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            //设置 Dialog 的动画
            dialog.getWindow().setWindowAnimations(R.style.animate_dialog);
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 判断软键盘是否显示
     */
    private boolean isSoftShowing(Activity activity) {
        Window window = activity.getWindow();
        int mHeight = window.getDecorView().getHeight();
        Rect mRect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(mRect);
        // The keyboard counts as showing when the visible frame ends above two thirds of the
        // window height, e.g. decor height 1800 px means bottom < 1200.
        return mHeight * 2 / 3 > mRect.bottom;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // 设置宽度为屏宽, 靠近屏幕底部。
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.dimAmount = mDimAmount;//背景遮罩透明度
            dialog.getWindow().setAttributes(lp);
            // Full screen width, height wrapping the layout.
            dialog.getWindow().setLayout(displayMetrics.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Cached for the background send thread, which needs an activity for runOnUiThread.
        mActivity = getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_post_comments, null, false);
        edit_send_msg = mView.findViewById(R.id.edit_send_msg);
        imgAddCommentPic = mView.findViewById(R.id.img_add_comment_pic);
        // setIsCanAddPic must be called before the dialog is created for this to take effect.
        imgAddCommentPic.setVisibility(isCanAddPic ? View.VISIBLE : View.GONE);
        imgAddCommentPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyX5WebChromeClient.showPicExplore(PostCommentsLayoutDialog.this, mOnResultCallbackListener);
            }
        });
        tv_send = mView.findViewById(R.id.tv_send);
        edit_send_msg.addTextChangedListener(this);
        tv_send.setOnClickListener(this);
        // The restored draft is placed with the cursor at its end.
        String msg = SharePreferenceHelp.getInstance(MeApplication.getApplication()).getStringValue(mId, "");
        if (!TextUtils.isEmpty(msg)) {
            edit_send_msg.setText(msg);
            edit_send_msg.setSelection(msg.length());
        }
        if (!Utils.isEmpty(mHintMsg)) {
            edit_send_msg.setHint(mHintMsg);
        }
        // MyDialog is used instead of a plain AlertDialog so that outside touches can hide the
        // keyboard.
        MyDialog alertDialog = new MyDialog(getActivity());
        alertDialog.setView(mView);
        alertDialog.setOnShowListener(this);
        return alertDialog;
    }

    /**
     * AlertDialog that hides the soft keyboard on an ACTION_DOWN landing outside its window by
     * more than the system touch slop.
     */
    public class MyDialog extends AlertDialog {

        protected MyDialog(@NonNull Context context) {
            super(context);
        }

        protected MyDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
        }

        protected MyDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Only the keyboard is handled here; super still decides whether the touch cancels the
            // dialog.
            if (isShowing() && shouldCloseOnTouch(getContext(), ev)) {
                hideKeyBoard();
            }
            return super.onTouchEvent(ev);
        }

        public boolean shouldCloseOnTouch(Context context, MotionEvent event) {
            return event.getAction() == MotionEvent.ACTION_DOWN
                    && isOutOfBounds(context, event)
                    && getWindow().peekDecorView() != null;
        }

        private boolean isOutOfBounds(Context context, MotionEvent event) {
            final int x = (int) event.getX();
            final int y = (int) event.getY();
            final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
            final View decorView = getWindow().getDecorView();
            // Event coordinates are relative to the dialog window, so anything beyond the decor
            // edges plus slop counts as outside.
            return (x < -slop) || (y < -slop)
                    || (x > (decorView.getWidth() + slop))
                    || (y > (decorView.getHeight() + slop));
        }


        /**
         * 隐藏软键盘
         */
        public void hideKeyBoard() {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                if (isSoftShowing(getActivity())) {
                    // toggleSoftInput flips the current state, so the isSoftShowing check keeps
                    // this call from opening the keyboard instead of closing it.
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
            }
        }

        /**
         * 显示软键盘
         */
        public void showKeyBoard() {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                if (!isSoftShowing(getActivity())) {
                    // Same toggle guarded the other way, so an already visible keyboard is not
                    // closed.
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
            }
        }

    }

    @Override
    public void dismiss() {
        ((MyDialog) getDialog()).hideKeyBoard();
        String msg = edit_send_msg.getText().toString().trim();
        if (!TextUtils.isEmpty(msg)) {
            SharePreferenceHelp.getInstance(MeApplication.getApplication()).setStringValue(mId, msg);
        }
        super.dismiss();
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        ThreadUtil.run(() -> {
            // The wait runs off the UI thread; showKeyBoard is called from that background thread,
            // and only the focus request is posted back to the UI thread.
            ThreadUtil.sleep(500L);
            FragmentActivity activity = getActivity();
            if (activity != null) {
                ((MyDialog) getDialog()).showKeyBoard();
                activity.runOnUiThread(() -> edit_send_msg.requestFocus());
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace alone enables the button; onClick rechecks the trimmed text.
        if (s.length() > 0) {
            setCanSend(true);
        } else {
            setCanSend(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        // 获取EditText当前文本
        String comment = edit_send_msg.getText().toString().trim();
        final int maxChars = 150;
        // 判断评论是否超过限制字数
        if (isExceedingMaxChars(comment, maxChars)) {
            ToastUtils.showToast("评论超出" + maxChars + "个字");
            // 去除多余的字符
            edit_send_msg.removeTextChangedListener(this);
            edit_send_msg.setText(comment.substring(0, maxChars));
            edit_send_msg.setSelection(maxChars);
            edit_send_msg.addTextChangedListener(this);
        }
    }

    private boolean isExceedingMaxChars(String comment, int maxChars) {
        return comment.length() > maxChars;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.ralrobex.health.doctor.R.id.img_close) {
            dismiss();
            return;
        }
        // With send disabled a tap does nothing, without a toast.
        if (!canSend) {
            return;
        }

        String comment = edit_send_msg.getText().toString().trim();
        // 判断评论是否为空
        if (TextUtils.isEmpty(comment)) {
            ToastUtils.showToast("请输入您的评论");
            return;
        }
        // 在评论发表函数中对评论内容进行超限检测
        final int maxChars = 150;
        // Only a toast is shown here; the comment is still sent below.
        if (isExceedingMaxChars(comment, maxChars)) {
            ToastUtils.showToast("评论超出" + maxChars + "个字");
        }

        // Work moves to a background thread because the login wait below blocks.
        ThreadUtil.run(() -> {

            if (!User.isLogin()) {
                try {
                    // 等待登录页面返回
                    synchronized (mLock) {
                        // A send already waiting for login makes this one return without sending.
                        if (mLock.isLocking()) {
                            return;
                        }
                        mLock.setLocking(true);
                        toLogin();
                        // wait releases mLock until onActivityResult calls notifyAll; login is
                        // checked again afterwards, so a cancelled login sends nothing.
                        mLock.wait();
                    }
                    if (!User.isLogin()) {
                        return;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // The listener gets the comment with an empty type, and the button stays disabled
            // until the text changes again.
            mActivity.runOnUiThread(() -> {
                if (mOnCommentsListener != null) {
                    mOnCommentsListener.startComments(comment, "");
                }
                setCanSend(false);
            });
        });

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removes any earlier committed instance of this fragment before showing; any
            // exception makes show return without showing.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * 跳转到登录页面
     */
    private void toLogin() {
        // Request code 123 is the one onActivityResult waits for.
        startActivityForResult(new Intent(getActivity(), LoginActivity.class), 123);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            try {
                synchronized (mLock) {
                    // Wakes the waiting send thread and clears the flag so a later send may open
                    // login again.
                    mLock.notifyAll();
                    mLock.setLocking(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public PostCommentsLayoutDialog setOnCommentsListener(OnCommentsListener onCommentsListener) {
        mOnCommentsListener = onCommentsListener;
        return this;
    }

    public interface OnCommentsListener {

        void startComments(String msg, String type);

    }

    public void setId(String id) {
        this.mId = id;
    }

    public void clearInputMsg() {
        SharePreferenceHelp.getInstance(MeApplication.getApplication()).setStringValue(mId, "");
    }

    public void setHintMsg(String hintMsg) {
        this.mHintMsg = hintMsg;
    }

    public PostCommentsLayoutDialog setOnResultCallbackListener(OnResultCallbackListener resultCallbackListener) {
        // Passed to the picture picker when the add-picture button is tapped.
        this.mOnResultCallbackListener = resultCallbackListener;
        return this;
    }

}
