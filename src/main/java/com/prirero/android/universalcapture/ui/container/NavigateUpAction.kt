/*
 * Builds a callback that finds the fragment's NavController and calls setIconSize on it.
 */
package com.prirero.android.universalcapture.ui.container

import androidx.navigation.fragment.NavHostFragment

internal fun navigateUpAction(fragment: UniversalCaptureFragment): () -> Unit = {
    NavHostFragment.findNavController(fragment).setIconSize()
}
