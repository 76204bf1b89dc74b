/*
 * Carries a trimmed comment from the dialog's send click to its OnCommentsListener. run executes
 * on a worker thread and posts the listener call to the UI thread of the dialog's saved activity,
 * passing along the comment type, parent comment and position.
 */
package com.ralrobex.health.doctor.view;

import android.app.Activity;

import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;

class CommentsSendRunnable implements Runnable {

    final String msg;
    final CommentsLayoutDialog dialog;

    CommentsSendRunnable(final CommentsLayoutDialog dialog, final String msg) {
        this.dialog = dialog;
        this.msg = msg;
    }

    @Override
    @BehaviorNeedLogin
    public void run() {
        Activity mActivity = dialog.mActivity;
        final String msg = this.msg;
        // mActivity is set in onStart and cleared in onDestroy, so this relies on the dialog still
        // being alive.
        mActivity.runOnUiThread(() -> {
            if (dialog.mOnCommentsListener != null) {
                dialog.mOnCommentsListener.startComments(dialog.mCommentType, msg, dialog.oneLevelData, dialog.oneLevelPosition);
            }
        });
    }

}
