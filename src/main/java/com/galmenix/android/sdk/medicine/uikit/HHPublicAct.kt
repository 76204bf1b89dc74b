/*
 * Base activity that takes a toolbar as its action bar. It shows a shadowless back arrow, applies
 * the shared status bar style and closes when the arrow is pressed.
 */
package com.galmenix.android.sdk.medicine.uikit

import android.os.Build
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

open class HHPublicAct : AppCompatActivity() {

    fun initActionBar(toolbar: Toolbar?) {
        if (toolbar == null) return
        setSupportActionBar(toolbar)
        initActionBar()
        HHTheme.setStatusBar(this)
    }

    private fun initActionBar() {
        // Setting elevation needs Lollipop or later; zero removes the bar's shadow.
        supportActionBar ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            supportActionBar!!.elevation = 0f
        }
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        // Other items return false without calling super.
        return false
    }
}
