/*
 * Shows the address web page whose URL arrives in the launching intent's OKeys.url extra;
 * ORoute.addressWeb starts it. onCreate binds the views, installs the chrome and view clients, and
 * then loads the URL with UrlUtils common parameters appended. The HHStatusLayout covers the page
 * until the first load reaches 100, and it shows a retry screen on a load error. That retry
 * reloads the URL kept in mFailUrl. Back and the toolbar home button step back through WebView
 * history before they finish the activity, and the close menu item finishes it at once.
 */
package com.galmenix.android.sdk.medicine.addressweb

import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.appcompat.widget.Toolbar

import com.galmenix.android.sdk.medicine.order.OKeys
import com.galmenix.android.sdk.medicine.order.OrderObserver
import com.galmenix.android.sdk.medicine.uikit.HHPublicAct
import com.galmenix.android.sdk.medicine.uikit.UIHelper
import com.galmenix.android.sdk.medicine.uikit.widget.HHStatusLayout
import com.galmenix.android.sdk.medicine.utils.UrlUtils
import com.galmenix.sdk.hhmedicinesdk.R
import com.orhanobut.logger.Logger

class AddressAct : HHPublicAct() {
    private var toolbar: Toolbar? = null
    private var hhWebView: WebView? = null
    private var hhWbProgressbar: ProgressBar? = null
    private var hhStatus: HHStatusLayout? = null

    /**
     * This holds the last URL the WebView reported as failing, and the error screen's retry loads
     * it again. It stays null until an error occurs, so a retry before then does nothing.
     */
    private var mFailUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address)
        initView()
        loadUrl()
    }

    private fun initView() {
        title = getString(R.string.hh_content_load)
        hhWebView = findViewById(R.id.hh_webView)
        toolbar = findViewById(R.id.toolbar)
        hhStatus = findViewById(R.id.hh_status)
        hhWbProgressbar = findViewById(R.id.hh_wb_progressbar)
        UIHelper.configWeb(hhWebView)
        initActionBar(toolbar)

        hhWebView?.webChromeClient = object : WebChromeClient() {
            // While the status layout still shows loading, progress is ignored until it reaches
            // 100, which reveals the content. After that, progress drives the thin bar instead.
            // For example, a later navigation at 40 shows the bar at 40, and reaching 100 hides
            // it.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                if (hhStatus?.isLoading == true) {
                    if (newProgress == 100) {
                        hhStatus?.showContent()
                    }
                } else {
                    hhWbProgressbar?.progress = newProgress
                    hhWbProgressbar?.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
                }
            }

            // A page title replaces the placeholder loading title set in initView. A null or empty
            // title keeps the current one.
            override fun onReceivedTitle(view: WebView?, wtitle: String?) {
                if (!TextUtils.isEmpty(wtitle)) {
                    title = wtitle
                }
            }
        }

        hhWebView?.webViewClient = object : WebViewClient() {

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                mFailUrl = failingUrl
                loadError()
            }

            // Cancelling aborts the load on any certificate error instead of proceeding.
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                handler.cancel()
            }

            // Returning true stops the WebView from loading any URL that URLUtil does not accept
            // as valid, such as a custom scheme, and nothing else is done with it. Valid URLs load
            // in place.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return !URLUtil.isValidUrl(url)
            }
        }
    }

    private fun loadUrl() {
        val url = intent.getStringExtra(OKeys.url)
        Logger.e("url------>$url")
        doLoadUrl(url)
    }

    /**
     * Showing loading first sends the next progress updates to the status layout rather than the
     * bar. An empty URL starts no load.
     */
    private fun doLoadUrl(url: String?) {
        hhStatus?.showLoading()
        if (!TextUtils.isEmpty(url)) {
            hhWebView?.loadUrl(UrlUtils.addCommonParams(url))
        }
    }

    private fun loadError() {
        hhStatus?.showError(R.drawable.hh_status_loading_error, getString(R.string.hh_load_error), View.OnClickListener { reLoad() })
    }

    private fun reLoad() {
        if (!TextUtils.isEmpty(mFailUrl)) {
            doLoadUrl(mFailUrl)
        }
    }

    /**
     * Back walks the WebView history first and leaves the activity only when there is no earlier
     * page.
     */
    override fun onBackPressed() {
        if (hhWebView?.canGoBack() == true) {
            hhWebView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Destroying the WebView releases it once the activity is gone. Clearing OrderObserver drops
     * any registered listener, so a later callSuccess reaches no one.
     */
    override fun onDestroy() {
        super.onDestroy()
        hhWebView?.destroy()
        OrderObserver.clear()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.hh_menu_close, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The toolbar home button behaves like back, while the close item always finishes without
     * walking the history. Any other item returns false so it is not consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            if (hhWebView?.canGoBack() == true) {
                hhWebView?.goBack()
            } else {
                finish()
            }
            return true
        } else if (id == R.id.close) {
            finish()
            return true
        }
        return false
    }
}
