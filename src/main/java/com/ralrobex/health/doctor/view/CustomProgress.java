/*
 * Shows a modal loading dialog with a rotating spinner image and an optional message, made through
 * one of two static factories that each inflate their own layout, set up the window and show the
 * dialog. The rotation is started from the focus callback rather than at creation, because the
 * spinner view only exists after setContentView. setMessage and onOkDelayClose look views up by id
 * and quietly do nothing when the current layout lacks them. Stopping the dialog or pressing back
 * also dismisses it.
 */
package com.ralrobex.health.doctor.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.ralrobex.health.doctor.R;

public class CustomProgress extends AppCompatDialog {

	public CustomProgress(Context context) {
		super(context);
	}

	public CustomProgress(Context context, int theme) {
		super(context, theme);
	}

	private Animation animation;

	/**
	 * 获得焦点时启动旋转动画
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on every focus change, gained or lost, so the animation is reloaded and restarted
		// each time; the null check covers layouts without a spinner.
		ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
		animation = AnimationUtils.loadAnimation(getContext(),
				R.anim.rotate_anim);/* 我们所设置的动画 */
		if (imageView != null) {
			imageView.startAnimation(animation);
		}
	}

	/**
	 * Null or empty messages are ignored and leave the current text as is. Tries the id used by
	 * the show() layout first, then the one used by the blank layout.
	 */
	public void setMessage(CharSequence message) {
		if (message != null && message.length() > 0) {
			TextView tv_msg = (TextView) findViewById(R.id.message);
			if (tv_msg == null)
				tv_msg = (TextView) findViewById(R.id.tv_msg);
			if (tv_msg == null)
				return;
			tv_msg.setVisibility(View.VISIBLE);
			tv_msg.setText(message);
			tv_msg.invalidate();
		}
	}

	/**
	 * The context must be an Activity, because it is cast to read the screen size. The window is
	 * sized to the full screen width and three quarters of its height; a 1080x1920 screen gives
	 * 1080x1440.
	 */
	public static CustomProgress showBlankProgress(Context context, CharSequence message, boolean cancelable,
												   DialogInterface.OnCancelListener cancelListener) {
		final CustomProgress dialog = new CustomProgress(context, R.style.CustomProgress);
		dialog.setTitle("");
		dialog.setContentView(R.layout.view_blank_progress);
		if (message == null || message.length() == 0) {
			// An empty message hides the text view entirely instead of leaving a blank gap.
			dialog.findViewById(R.id.tv_msg).setVisibility(View.GONE);
		} else {
			TextView txt = (TextView) dialog.findViewById(R.id.tv_msg);
			txt.setText(message);
		}
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		//获取屏幕尺寸
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		dialog.getWindow().setAttributes(lp);
		//设置对话框宽高
		dialog.getWindow().setLayout(metrics.widthPixels, (int) (metrics.heightPixels * 0.75f));
		dialog.show();
		return dialog;
	}

	/**
	 * Unlike showBlankProgress, this keeps the window's own size, centers it and dims what lies
	 * behind it lightly (0.2). Any Context works here.
	 */
	public static CustomProgress show(Context context, CharSequence message, boolean cancelable,
									  DialogInterface.OnCancelListener cancelListener) {
		final CustomProgress dialog = new CustomProgress(context, R.style.CustomProgress);
		dialog.setTitle("");
		dialog.setContentView(R.layout.view_custom_progress);
		if (message == null || message.length() == 0) {
			dialog.findViewById(R.id.message).setVisibility(View.GONE);
		} else {
			TextView txt = (TextView) dialog.findViewById(R.id.message);
			txt.setText(message);
		}
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.2f;
		dialog.getWindow().setAttributes(lp);
		dialog.show();
		return dialog;
	}

	/**
	 * 延迟关闭，显示ok
	 */
	public void onOkDelayClose() {
		ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
		ImageView okImageView = (ImageView) findViewById(R.id.imageView_ok);
		TextView message = (TextView) findViewById(R.id.message);
		if (imageView != null && okImageView != null && message != null) {
			imageView.clearAnimation();
			imageView.setVisibility(View.GONE);
			okImageView.setVisibility(View.VISIBLE);
			message.setText("保存成功");
			// The delayed dismiss is posted on the spinner view's handler, so it runs on the UI
			// thread after the success state has been drawn.
			imageView.postDelayed(() -> dismiss(), 500);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		dismiss();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		dismiss();
	}

}
