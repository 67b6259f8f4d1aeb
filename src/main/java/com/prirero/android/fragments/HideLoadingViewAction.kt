/*
 * Hides the fragment's loading view when invoked with screen data, which it ignores; nothing
 * happens if the nav view or its loading view is null.
 */
package com.prirero.android.fragments

import android.view.View

import core.NavBarView

class HideLoadingViewAction(private val fragment: CarouselNavFragment) : suspend (List<Map<String, Any?>>) -> Unit {
    override suspend fun invoke(screenData: List<Map<String, Any?>>) {
        val navView = fragment.navView as NavBarView?
        if (navView != null && navView.binding().loadingView != null) {
            navView.binding().loadingView.visibility = View.GONE
        }
    }
}
