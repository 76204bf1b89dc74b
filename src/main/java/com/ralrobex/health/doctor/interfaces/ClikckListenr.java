/*
 * Callback pair reporting whether the user declined or accepted the privacy agreement.
 */
package com.ralrobex.health.doctor.interfaces;

public interface ClikckListenr {
    //取消隐私协议
    public void unAgree();
    //同意隐私政策
    public void agree();
}
