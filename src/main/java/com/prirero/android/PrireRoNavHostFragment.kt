/*
 * Navigation host fragment that reports the view name "nav-host" and adds a
 * ChromeCustomTabsNavigator to its controller when the controller is created.
 */
package com.prirero.android

import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.utils.fragments.ChromeCustomTabsNavigator
import o.ViewNameProvider

class PrireRoNavHostFragment : NavHostFragment(), ViewNameProvider {

    override fun getViewName(): String = "nav-host"

    override fun onCreateNavHostController(navHostController: NavHostController) {
        super.onCreateNavHostController(navHostController)

        // Registers the Chrome Custom Tabs navigator under its navigator name
        context?.let { popup ->
            val navigator = ChromeCustomTabsNavigator(popup)
            // This step is skipped when the fragment has no context, which leaves the navigator
            // unregistered.
            navHostController.navigatorProvider.addNavigator(navigator)
        }
    }
}
