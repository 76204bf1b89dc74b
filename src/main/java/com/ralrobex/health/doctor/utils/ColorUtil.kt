/*
 * Resolves a color resource id to its color int, picking the lookup call by platform API level.
 */
package com.ralrobex.health.doctor.utils

import android.content.Context
import android.os.Build

/**
 * Class: ColorUtil  色彩工具类
 */
class ColorUtil {
    companion object {
        /**
         * @param: context
         * @param: colorId
         * @return: Int        获取对应sdk版本的颜色资源
         */
        fun getColorBySDK(context: Context, colorId: Int): Int {
            // Context.getColor exists from API 23. Older levels fall back to Resources.getColor
            // with no theme.
            return if (Build.VERSION.SDK_INT >= 23) {
                context.getColor(colorId)
            } else {
                context.resources.getColor(colorId)
            }
        }
    }

}
