/*
 * Confirm/cancel callback: confirm receives the content view and the pressed button, cancel only
 * the content view.
 */
package com.ralrobex.health.doctor.interfaces;

import android.view.View;

public interface OnConfirmClickListener {
    void onConfirm(View contentView, View btn);
    void onCancel(View contentView);
}
