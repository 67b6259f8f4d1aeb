/*
 * Hands the fragment's navDoc to its view model to load navigation.
 */
package com.prirero.android.spotmanmenu

internal fun SpotManMenuComposeFragment.loadNavigation() {
    viewModel.loadNavigation(navDoc = navDoc)
}
