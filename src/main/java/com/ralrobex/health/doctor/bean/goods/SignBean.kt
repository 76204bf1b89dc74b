/*
 * Carries a coin amount, day number and sign flag, extending BaseListBean.
 */
package com.ralrobex.health.doctor.bean.goods

import com.ralrobex.health.doctor.bean.BaseListBean

data class SignBean(
        var coin: Int,
        var day: Int,
        var isSign: Boolean) : BaseListBean()
