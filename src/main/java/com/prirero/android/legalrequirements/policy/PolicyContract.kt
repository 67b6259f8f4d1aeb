/*
 * Pairs a policy document screen with its presenter. The presenter hears when the view is created,
 * when a URL is about to load and when share is tapped, and it answers only through the view's
 * methods.
 */
package com.prirero.android.legalrequirements.policy

import java.io.File

interface PolicyContract {

    interface PolicyView {
        fun loadUrl(baseUrl: String)
        fun loadUrlWithData(baseUrl: String, data: String)
        fun loadUrlInCustomTabs(url: String)
        fun showToolbarTitle(title: String)
        fun showPdfSharingIcon()
        fun hidePdfSharingIcon()
        fun sharePdfFile(pdfFile: File)
        fun showOfflineAlertDialog(title: String, message: String, buttonLabel: String)
        fun showPreviousWebPageIfPossible(): Boolean
    }

    interface PolicyPresenter {
        fun policyViewCreated()
        fun onOverrideUrlLoading(url: String): Boolean
        fun shareMenuItemClicked()
    }
}
