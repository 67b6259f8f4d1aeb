/*
 * Pairs the licences view with its presenter: the view shows or hides the toolbar title, library
 * list and licence detail, and the presenter takes readiness, item clicks, close and back.
 */
package com.prirero.android.attributions

import com.prirero.android.attributions.data.Component
import com.prirero.android.attributions.data.ComponentLicense

interface OpenSourceContract {

    interface OpenSourceView {
        fun initAdapter(componentLicenses: List<ComponentLicense>)
        fun displayToolbarTitle(title: String)
        fun displayFossList()
        fun hideFossList()
        fun displayFossDetail(text: String)
        fun hideFossDetail()
        fun dismissView()
    }

    interface OpenSourcePresenter {
        fun viewReady()
        fun fossItemClicked(component: Component)
        fun closeButtonClicked()
        fun backButtonClicked()
    }
}
