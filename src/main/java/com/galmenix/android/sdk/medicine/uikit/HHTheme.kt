/*
 * Keeps one global status bar mode and applies it to any given activity.
 */
package com.galmenix.android.sdk.medicine.uikit

import android.app.Activity

import com.galmenix.android.sdk.uikit.utils.HHStatusBarHelper

object HHTheme {
    var theme = StatusMode.DARK
    fun setStatusBar(act: Activity?) {
        act ?: return
        // LIGHT calls the helper's dark-mode method and DARK its light-mode method.
        when(theme) {
            StatusMode.LIGHT -> HHStatusBarHelper.setStatusBarDarkMode(act)
            StatusMode.DARK -> HHStatusBarHelper.setStatusBarLightMode(act)
        }
    }
}
