package com.prirero.android

import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.utils.fragments.ChromeCustomTabsNavigator
import common.NamedView
import o.`ViewFactoryHolder$updateBlock$1`
import o.setUpdateBlock

class PrireRoNavHostFragment : NavHostFragment(), NamedView {

    override val viewName: String
        get() = "nav-host"

    override fun onCreateNavHostController(systemUiController: setUpdateBlock) {
        super.onCreateNavHostController(systemUiController)

        // Registers the Chrome Custom Tabs navigator under its navigator name
        context?.let { popup ->
            val navigator = ChromeCustomTabsNavigator(popup)
            systemUiController.IconCompatParcelizer_3.RemoteActionCompatParcelizer(
                `ViewFactoryHolder$updateBlock$1`.AudioAttributesCompatParcelizer.read(navigator.javaClass),
                navigator
            )
        }
    }
}
