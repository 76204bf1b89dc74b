package com.galmenix.android.sdk.medicine.order

import android.content.Intent
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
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

import com.galmenix.android.sdk.medicine.uikit.HHPublicAct
import com.galmenix.android.sdk.medicine.uikit.UIHelper
import com.galmenix.android.sdk.medicine.uikit.widget.HHStatusLayout
import com.galmenix.android.sdk.medicine.utils.UrlUtils
import com.galmenix.sdk.hhmedicinesdk.R
import com.orhanobut.logger.Logger

class OrdersAct : HHPublicAct() {

    private var toolbar: Toolbar? = null
    private var hhWebView: WebView? = null
    private var hhWbProgressbar: ProgressBar? = null
    private var hhStatus: HHStatusLayout? = null

    private var mFailUrl: String? = null

    /**
     * This is read from the intent in loadUrl before the first page loads. It stays null when
     * ORoute passed no id.
     */
    private var mOrderId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hh_activity_web_layout)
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

        // The progress split works as in AddressAct. Until the first load reaches 100, the status
        // layout hides the page, and later navigations use the thin bar.
        hhWebView?.webChromeClient = object : WebChromeClient() {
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

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                handler.cancel()
            }

            // Valid web URLs load in place. Every other URL, including null, is consumed by
            // returning true, so the WebView never tries to load it itself.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if(URLUtil.isValidUrl(url)) {
                    return false
                } else {
                    if(TextUtils.equals(url?.toLowerCase(),"hhsdkpay://SUCCESS".toLowerCase())) {
                        doSuccess()
                    } else {
                        startThirdActivity(url)
                    }
                    return true
                }
            }
        }
    }

    /**
     * The listener gets mOrderId before finish. onDestroy then clears the listener, so the success
     * is delivered only once per page.
     */
    private fun doSuccess(){
        OrderObserver.callSuccess(mOrderId)
        finish()
    }

    private fun loadUrl() {
        val url = intent.getStringExtra(OKeys.url)
        mOrderId = intent.getStringExtra(OKeys.orderId)
        Logger.e("url------>$url")
        doLoadUrl(url)
    }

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
     * Intent.parseUri with URI_INTENT_SCHEME turns the URL into an intent. Adding
     * CATEGORY_BROWSABLE and clearing the component and selector limit it to activities that
     * accept browsable links, rather than a target named inside the URI. A parse failure or a
     * missing target activity is only logged, and the page stays open.
     */
    private fun startThirdActivity(url: String?) {
        if(TextUtils.isEmpty(url)){
            return
        }
        try {
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            startActivity(intent)
        }catch (e: Exception){
            Log.e("HH webError",e.message?:"")
        }
    }

    override fun onBackPressed() {
        if (hhWebView?.canGoBack() == true) {
            hhWebView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Clearing OrderObserver here means a listener set before this page opened is gone once the
     * page closes, whether or not payment succeeded.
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
