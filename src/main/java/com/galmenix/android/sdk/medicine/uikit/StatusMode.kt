/*
 * The two status bar modes HHTheme.theme can hold; DARK is the default.
 */
package com.galmenix.android.sdk.medicine.uikit

enum class StatusMode {
    DARK,
    LIGHT
}
