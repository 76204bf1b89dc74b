/*
 * Lets a user reset a forgotten password by phone number. Tapping the get-code view checks the
 * number and shows a BlockPuzzleDialog. When the puzzle reports a verification string, the code
 * request goes out through Retrofit, and on success a java.util.Timer ticks every second while the
 * Handler turns each tick into the countdown label. The OK button validates the phone, password
 * and code, then sends the reset through BaseActivity.request, whose answers come back in
 * onRequestSuccess or onRequestError keyed by Api. The timer, count and handler are shared by both
 * countdown paths and are torn down in onDestroy.
 */
package com.ralrobex.health.doctor.activities.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.verificationcodejavademo.network.BaseDoctorObserver;
import com.example.verificationcodejavademo.network.RetrofitUtils;
import com.example.verificationcodejavademo.network.RxHelper;
import com.example.verificationcodejavademo.widget.BlockPuzzleDialog;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.MD5Utils;
import com.ralrobex.health.doctor.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MultipartBody;

/**找回密码
 **/
public class ForgetPasswordActivity extends BaseActivity {

	@BindView(R.id.activity_forget_password_phone)
	EditText mPhone;
	@BindView(R.id.activity_forget_password_password)
	EditText mPassword;
	@BindView(R.id.activity_forget_password_ok)
	Button mPasswordOk;
	@BindView(R.id.activity_forget_password_code)
	EditText mCode;
	@BindView(R.id.activity_forget_password_get_code)
	TextView mGetCode;
	@BindView(R.id.activity_forget_password_psw_see)
	ImageView mPasswordSee;
	private Timer timer;
	/**
	 * Seconds left in the code countdown. It is decremented on the Timer thread, shown by the
	 * handler, and reset to 60 only when a tick reaches 0.
	 */
	private int count = 60;
	/**
	 * True while the password field shows readable text; flipped on each tap of the eye icon.
	 */
	private boolean isShowPassword;

	private BlockPuzzleDialog blockPuzzleDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		ButterKnife.bind(this);
		// Created once here and reused for every get-code tap, so doSendCode only re-shows it and
		// replaces its listener.
		blockPuzzleDialog = new BlockPuzzleDialog(this);
	}

	@OnClick({R.id.activity_forget_password_back, R.id.activity_forget_password_ok, R.id.activity_forget_password_get_code, R.id.activity_forget_password_psw_see})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.activity_forget_password_back:
				finish();
				break;
			case R.id.activity_forget_password_get_code:
				doSendCode();
				break;
			case R.id.activity_forget_password_ok:
				doForgetPassWord();
				break;
			case R.id.activity_forget_password_psw_see:
				// PasswordTransformationMethod masks the characters and
				// HideReturnsTransformationMethod leaves them readable, so the two branches switch
				// the masking and the icon together.
				if (isShowPassword) {
					isShowPassword = false;
					mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
					mPasswordSee.setImageResource(R.mipmap.mima_yincang);
				} else {
					isShowPassword = true;
					mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					mPasswordSee.setImageResource(R.mipmap.denglu_mimaxianshi);
				}
				break;
		}
	}

	private void doSendCode() {
		String mobile = mPhone.getText().toString().trim();
		// Checked before the puzzle is shown, so an invalid number never opens the dialog.
		if (!Utils.isMobile(mobile)) {
			showToast("请输入正确的手机号！");
			return;
		}

		blockPuzzleDialog.show();
		// The listener is set after show() and replaced on every tap, so the puzzle result reaches
		// the one set most recently.
		blockPuzzleDialog.setOnResultsListener(new BlockPuzzleDialog.OnResultsListener() {
			@Override
			public void onResultsClick(String captchaVerification) {
				// The form carries the mobile and the puzzle's captchaVerification string, plus
				// the device fields from RequestData and a millisecond timestamp.
				MultipartBody multipartBody = new MultipartBody.Builder()
						.setType(MultipartBody.FORM)
						.addFormDataPart("captchaType","blockPuzzle")
						.addFormDataPart("mobile",mobile)
						.addFormDataPart("captchaVerification",captchaVerification)
						.addFormDataPart("osType",RequestData.osType)
						.addFormDataPart("model",RequestData.model)
						.addFormDataPart("v",RequestData.v)
						.addFormDataPart("clientType","1")
						.addFormDataPart("timestamp",System.currentTimeMillis() + "")
						.addFormDataPart("deCode",RequestData.deCode)
						.addFormDataPart("appId", "2")
						.addFormDataPart("codeType", "2")
						.build();

				RetrofitUtils.getServerApi().sendVerifyCodeWithCaptcha(multipartBody)
						.compose(RxHelper.observableIO2Main(ForgetPasswordActivity.this))
						.subscribe(new BaseDoctorObserver<String>(ForgetPasswordActivity.this, true) {
							@Override
							public void onSuccess(String data) {
								showToast("验证码已发送，请注意查收");
								// Disabled so the label can't be tapped again while the countdown
								// runs; the handler re-enables it at 0.
								mGetCode.setEnabled(false);
								// Any earlier timer is cancelled first, so two tasks never
								// decrement count at once.
								if (timer != null) {
									timer.cancel();
								}
								timer = new Timer();
								TimerTask timerTask = new TimerTask() {
									@Override
									public void run() {
										count--;
										Message message = Message.obtain();
										message.arg1 = count;
										message.what = 1;
										handler.sendMessage(message);
									}
								};
								// With zero delay the first tick fires at once. The label reads
								// 59s immediately, 58s one second later, and 0s after about 59
								// seconds.
								timer.schedule(timerTask, 0, 1000);
							}

							@Override
							public void onFailure(Throwable e, String errorMsg) {
								mGetCode.setEnabled(true);
								mGetCode.setText("重新获取");
								showToast(errorMsg);
							}
						});
			}
		});
	}

	/**
	 * Checks run in order and stop at the first failure: blank phone, bad phone format, blank
	 * password, Utils.isInvalidPassword, blank code.
	 */
	private void doForgetPassWord() {
		String mobile = mPhone.getText().toString().trim();
		if (Utils.isBlank(mobile)) {
			showToast("请输入手机号");
			return;
		}
		if (!Utils.isMobile(mobile)) {
			showToast("请输入正确的手机号");
			return;
		}
		String password = mPassword.getText().toString().trim();
		if (Utils.isBlank(password)) {
			showToast("请输入密码");
			return;
		}
		if (Utils.isInvalidPassword(password)) {
			showToast("请输入6-16位英文或数字的密码");
			return;
		}
		String idCode = mCode.getText().toString().trim();
		if (Utils.isBlank(idCode)) {
			showToast("请输入验证码");
			return;
		}
		RequestData request = new RequestData(Api.forgetPassword);
		request.addNVP("mobile", mobile);
		// The password is sent only after passing through MD5Utils.md5, not as typed.
		request.addNVP("pwd", MD5Utils.md5(password));
		request.addNVP("idCode", idCode);
		request(request);
		// The progress indicator is closed again in onRequestSuccess or onRequestError.
		showProgress();
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views even though the messages come from the Timer thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				int arg1 = msg.arg1;
				mGetCode.setText(arg1 + "s");
				// At 0 the timer stops, the view is re-enabled and count goes back to 60, ready
				// for the next send.
				if (arg1 == 0) {
					timer.cancel();
					mGetCode.setEnabled(true);
					mGetCode.setText("重新获取");
					count = 60;
				}
				// 58 is the second tick, about one second after the countdown starts, so this
				// toast follows shortly after the send succeeds.
				if(arg1 == 58){
					showToast("验证码已经发送，请注意查收");
				}
			}
		}
	};

	@Override
	public void onRequestSuccess(final Api api, Response response) {
		if (response.isSuccess()) {
			closeProgress();
			// A successful Api.sendCode response with code 0 starts the same countdown that
			// doSendCode's onSuccess starts.
			if (api.equals(Api.sendCode)) {
				if (response.code == 0) {
					timer = new Timer();
					TimerTask timerTask = new TimerTask() {
						@Override
						public void run() {
							count--;
							Message message = Message.obtain();
							message.arg1 = count;
							message.what = 1;
							handler.sendMessage(message);
						}
					};
					timer.schedule(timerTask, 0, 1000);
				} else {
					mGetCode.setEnabled(true);
					mGetCode.setText("重新获取");
					showToast(response.msg);

				}

			} else if (api.equals(Api.forgetPassword)) {
				showToast("找回成功");
				finish();
			}
		} else {
			closeProgress();
			// Codes 5 and 22 both get the fixed code-error toast; any other failure shows the
			// server's msg.
			if (response.code == 5 || response.code == 22) {
				showToast("验证码有误，请重新输入");
			} else {
				showToast(response.msg);
			}
		}

	}

	@Override
	public void onRequestError(Api api, Response response) {
		closeProgress();
		// Only a send-code error restores the get-code view; a reset error just shows the message.
		if (api.equals(Api.sendCode)) {
			mGetCode.setEnabled(true);
			mGetCode.setText("获取");
			showToast(response.msg);
		} else if (api.equals(Api.forgetPassword)) {
			showToast(response.msg);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops new ticks, and clearing the handler drops ticks already
		// queued, so no queued message updates views after destruction.
		if (timer != null) {
			timer.cancel();
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
