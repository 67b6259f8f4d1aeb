/*
 * Opens the value of the uri parameter in a custom tab through the nav controller of the
 * fragment's nav host.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.prirero.sanofi17.R
import common.CustomTabArguments

class OpenExternalUriFunction : PrireRoFunction() {

    override fun execute(fragment: Fragment) {
        // Does nothing when no uri is given; a value that is not a String fails the cast.
        parameters[uriParameter]?.let { uri ->
            val navController = NavHostFragment.findNavController(fragment)
            navController.navigate(R.id.to_custom_tab, CustomTabArguments.forUrl(uri as String), null, null)
        }
    }

    companion object {
        const val uriParameter = "uri"
    }
}
