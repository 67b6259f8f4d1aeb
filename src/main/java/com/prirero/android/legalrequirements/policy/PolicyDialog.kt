/*
 * Shows a policy page full-screen in a WebView, with a toolbar that closes the dialog or shares a
 * PDF. The fragment is the view side of PolicyContract. onCreateView builds the presenter from the
 * fragment arguments and wires the views, and onViewCreated themes the toolbar and then starts the
 * presenter. The presenter then calls back into the load, title, share-icon, alert and share
 * methods. Every link the WebView would follow goes to the presenter first, and back presses step
 * back through WebView history before the dialog closes.
 */
package com.prirero.android.legalrequirements.policy

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.R
import com.prirero.android.fragments.AlertDialogFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import common.ServiceLocator
import java.io.File
import common.PrireRoApplication as AppContextHolder
import o.Preferences as AppSettingsProvider
import androidx.core.content.ContextCompat as DrawableLoader
import androidx.core.graphics.drawable.DrawableCompat as DrawableTintHelper
import androidx.core.content.FileProvider as FileUriHelper
import androidx.browser.customtabs.CustomTabsIntent.Builder as IntentBuilder
import o.WindowHelper
import androidx.core.view.ViewCompat

class PolicyDialog : DialogFragment(), PolicyContract.PolicyView {

    /**
     * All lateinit fields are set in onCreateView, so calling any view method from the presenter
     * before then throws.
     */
    private lateinit var webView: WebView

    private lateinit var presenter: PolicyContract.PolicyPresenter
    private lateinit var toolbar: Toolbar
    private lateinit var shareMenuItem: MenuItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before onCreateDialog, which reads the resulting `theme`.
        setFullScreenDialogStyle()
    }

    private fun setFullScreenDialogStyle() {
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.policy_dialog, container, false)
        // The presenter must exist before initWebView and initListeners, because both hand it
        // work. initToolbar must come before initListeners, which needs toolbar and shareMenuItem.
        presenter = PolicyPresenterImpl(this, arguments)
        initToolbar(view)
        initWebView(view)
        initListeners()
        view.requestFocus()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        themeToolbar()
        // This runs after onCreateView returns, so `view` is non-null and themeToolbar can colour
        // the frame layout.
        presenter.policyViewCreated()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The callback is tied to viewLifecycleOwner and removed with the view. It closes the
        // dialog only when the WebView has no page to go back to.
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, true) {
                if (!showPreviousWebPageIfPossible()) {
                    dismiss()
                }
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses sent to the dialog window use this override, so they also walk WebView
        // history first.
        return object : Dialog(requireContext(), theme) {
            @Suppress("DEPRECATION")
            @Deprecated("Deprecated in Java")
            override fun onBackPressed() {
                if (!showPreviousWebPageIfPossible()) {
                    super.onBackPressed()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        WindowHelper.updateFullscreen(activity as Context?, view)
    }

    private fun initToolbar(view: View) {
        toolbar = ViewCompat.requireViewById(view, R.id.toolbar)
        // The icon is tinted before it is set. A null drawable makes tintToolbarButton throw.
        val closeIcon = DrawableLoader.getDrawable(requireContext(), R.drawable.close)
        tintToolbarButton(toolbar, closeIcon)
        toolbar.navigationIcon = closeIcon
        // The menu is inflated first so findItem can return the share item. The presenter later
        // toggles its visibility.
        toolbar.inflateMenu(R.menu.policy_menu)
        shareMenuItem = toolbar.menu.findItem(R.id.policy_menu_share)
    }

    private fun themeToolbar() {
        ThemeHelper.instance().let { themeHelper ->
            val hasDarkModeOverride = AppSettingsProvider.settings().themeOverride != null
            if (hasDarkModeOverride) {
                val themeData: JsonNode? = themeHelper.loadTheme().default
                themeData?.let { Themer.applyToolbar("navigation_bar", toolbar, it) }
            } else {
                // Jackson's path() returns a missing node instead of null, so absent keys do not
                // throw here.
                val unprocessedColor = themeHelper.loadTheme().default.path("navigation_bar")
                    .path("background_color").asText()
                // A non-default contrast appearance takes Background3. Otherwise the theme's
                // colour string is used, and both paths fall back to white.
                val color =
                    if (ServiceLocator.contrastModeHelper()
                            .appearance != ContrastModeHelper.Appearance.Default
                    )
                        ServiceLocator.contrastModeHelper()
                            .getColor(ContrastModeColor.Background3, Color.WHITE)
                    else
                        themeHelper.colorOrDefault(unprocessedColor, Color.WHITE)

                toolbar.setBackgroundColor(color)
                // The frame layout gets the same colour so it matches the toolbar.
                view?.findViewById<FrameLayout>(R.id.frameLayout)?.setBackgroundColor(color)
            }
        }
    }

    private fun tintToolbarButton(toolbar: Toolbar, buttonDrawable: Drawable?) {
        // Reads colorControlNormal from the toolbar's theme, defaulting to white. The TypedArray
        // must be recycled after reading.
        val typedArray: TypedArray =
            toolbar.context.obtainStyledAttributes(intArrayOf(R.attr.colorControlNormal))
        val textColor = typedArray.getColor(0, Color.WHITE)
        typedArray.recycle()
        DrawableTintHelper.setTint(DrawableTintHelper.wrap(buttonDrawable!!), textColor)
    }

    private fun initWebView(view: View) {
        webView = ViewCompat.requireViewById(view, R.id.webview)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = initWebViewClient()
    }

    fun initListeners() {
        toolbar.setNavigationOnClickListener { dismiss() }
        shareMenuItem.setOnMenuItemClickListener {
            presenter.shareMenuItemClicked()
            true
        }
    }

    private fun initWebViewClient(): WebViewClient {
        return object : WebViewClient() {

            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                // The older single-URL overload also routes to the presenter. Returning true stops
                // the WebView from loading the URL itself.
                return presenter.onOverrideUrlLoading(url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // A null request returns false, so the WebView loads the page normally.
                request?.let {
                    return presenter.onOverrideUrlLoading(it.url.toString())
                }
                return false
            }
        }
    }

    override fun loadUrlInCustomTabs(url: String) {
        // Opens the URL in a Custom Tab, then closes this dialog.
        val customTabIntent = IntentBuilder().build()
        customTabIntent.intent.data = Uri.parse(url)
        requireActivity().startActivity(customTabIntent.intent)
        dismiss()
    }

    override fun showOfflineAlertDialog(title: String, message: String, buttonLabel: String) {
        AlertDialogFragment().apply {
            setTitle(title)
            setMessage(message)
            setSingleButton(buttonLabel)
            // It is shown through the child fragment manager, so the alert belongs to this dialog.
            show(this@PolicyDialog.childFragmentManager, "NoInternetConnection")
        }
    }

    /**
     * Returns true when a back step consumed the press; the back handlers close the dialog only on
     * false.
     */
    override fun showPreviousWebPageIfPossible(): Boolean {
        if (webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return false
    }

    override fun loadUrlWithData(baseUrl: String, data: String) {
        // Loads an HTML string, with baseUrl used to resolve its relative links.
        webView.loadDataWithBaseURL(
            baseUrl,
            data,
            MIME_TYPE,
            ENCODING,
            HISTORY_URL_EMPTY
        )
    }

    override fun loadUrl(baseUrl: String) {
        webView.loadUrl(baseUrl)
    }

    override fun showToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun showPdfSharingIcon() {
        shareMenuItem.isVisible = true
    }

    override fun hidePdfSharingIcon() {
        shareMenuItem.isVisible = false
    }

    override fun sharePdfFile(pdfFile: File) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "application/pdf"
        intent.putExtra(
            Intent.EXTRA_STREAM,
            FileUriHelper.getUriForFile(
                AppContextHolder.getContext(),
                "com.prirero.sanofi17.fileprovider",
                pdfFile
            )
        )
        // Lets the receiving app read the content URI.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        val chooser =
            Intent.createChooser(intent, "Share PDF file")
        startActivity(chooser)
    }

    companion object {
        const val MIME_TYPE = "text/html; charset=utf-8"
        const val HISTORY_URL_EMPTY = ""
        const val ENCODING = "utf-8"
        const val PRIRERO_POLICY_LINK_COLOR = "#fb4f15"
    }
}
