/*
 * Opens a Uri through the navigation graph's to_custom_tab action, passing the Uri in the
 * arguments bundle under a fixed string key.
 */
package com.prirero.android.ui.livestream

import android.net.Uri
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.prirero.sanofi17.R

@JvmInline
value class RedirectAction(private val fragment: LiveStreamComposeFragment) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        // findNavController throws if the fragment has no NavController above it, so this needs an
        // attached, navigation-hosted fragment.
        NavHostFragment.findNavController(
            fragment,
        ).navigate(
            R.id.to_custom_tab,
            bundleOf("ChromeCustomTabsNavigator.URI_KEY" to uri),
        )
    }
}
