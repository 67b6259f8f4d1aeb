/*
 * Creates the web view in code and adds it to the container of the inflated layout, so it exists
 * only while the fragment has a view. It is kept in navView so onDestroyView can destroy it, and
 * each new view builds and loads a fresh one.
 */
package com.prirero.android.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.prirero.android.databinding.FragmentWebviewNavBinding
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.utils.RenderValues
import com.prirero.sanofi17.R
import shared.TemplateRenderer

/**
 * Shows a web view nav doc ("webview_nav", "mail_nav"): the doc's URL, rendered against its page
 * params, in a web view with the doc's request headers and cache setting; the doc's on-load script
 * runs each time a page has finished loading.
 */
open class WebViewNavFragment : NavFragment<WebViewNavDoc, WebView>() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflateFragmentView(inflater, container, R.layout.fragment_webview_nav)
        val webView = WebView(requireContext())
        // JavaScript must be on for the on-load script below to run through evaluateJavascript,
        // and DOM storage lets the pages use their local storage.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        if (navDoc.isNoCache) {
            webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                navDoc.onLoadJs?.takeIf { it.isNotEmpty() }?.let { view.evaluateJavascript(it, null) }
            }
        }
        root?.let { FragmentWebviewNavBinding.bind(it).webViewContainer }?.addView(
            webView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        navView = webView

        val url = TemplateRenderer.render(navDoc.url, RenderValues(navDoc.pageParams))
        // Header values can be of any type, so each one is turned into text; a doc without headers
        // sends none.
        val headers = navDoc.requestHeaders?.mapValues { it.value.toString() } ?: emptyMap()
        webView.loadUrl(url, headers)
        return root
    }

    override fun onDestroyView() {
        // Destroying the web view frees what it holds, and clearing navView keeps the fragment
        // from holding the dead view.
        navView?.destroy()
        navView = null
        super.onDestroyView()
    }
}
