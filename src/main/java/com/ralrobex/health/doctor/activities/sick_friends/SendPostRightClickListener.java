/*
 * Handles the title bar's right button: content shorter than 10 characters shows a toast and
 * unchecks send, otherwise it calls requestAddPost.
 */
package com.ralrobex.health.doctor.activities.sick_friends;

import android.view.View;

import com.ralrobex.health.doctor.aop_lib.anotation.QuickClickBehavior;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.view.TitleBar;

class SendPostRightClickListener implements TitleBar.OnRightClickLisenner {

	final SendPostActivity activity;

	SendPostRightClickListener(final SendPostActivity activity) {
		this.activity = activity;
	}

	@Override
	@QuickClickBehavior(intervalTime = 1000)
	public void onRightClick(View view) {
		// Checks the untrimmed length, so padding spaces pass here and are rejected by the trimmed
		// check in requestAddPost.
		if (activity.editContent.getText().length() < 10) {
			ToastUtils.showToast("内容请至少输入10个字");
			activity.btnSend.setChecked(false);
			return;
		}
		activity.requestAddPost();
	}
}
