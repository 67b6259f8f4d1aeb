package com.prirero.android.utils.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import com.prirero.android.R
import com.prirero.android.helpers.ThemeHelper
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import shared.logException

@Navigator.Name("chrome")
class ChromeCustomTabsNavigator(private val context: Context) : Navigator<ChromeCustomTabsNavigator.Destination>() {

    companion object {
        const val URI_KEY = "ChromeCustomTabsNavigator.URI_KEY"
    }

    class Destination(navigator: Navigator<out NavDestination>) : NavDestination(navigator)

    override fun createDestination(): Destination = Destination(this)

    override fun navigate(
        destination: Destination,
        args: Bundle?,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ): NavDestination? {

        val themeHelper = ThemeHelper.instance()
        val themeConfig = themeHelper.loadTheme().default
        val navigationBarConfig = themeConfig.path("navigation_bar")
        val navigationBarColor = themeHelper.colorOrDefault(navigationBarConfig.path("background_color").asText(), Color.WHITE)
        val titleColor = themeHelper.colorOrDefault(navigationBarConfig.path("title").path("font_color").asText(), Color.WHITE)

        val builder = CustomTabsIntent.Builder()
        // The navigation bar colour is forced to be fully opaque
        val opaqueNavigationBarColor = navigationBarColor or (0xff shl 24)
        builder.setDefaultColorSchemeParams(
            CustomTabColorSchemeParams.Builder()
                .setToolbarColor(opaqueNavigationBarColor)
                .setSecondaryToolbarColor(titleColor)
                .setNavigationBarColor(opaqueNavigationBarColor)
                .setNavigationBarDividerColor(titleColor)
                .build()
        )

        builder.setShareState(CustomTabsIntent.SHARE_STATE_OFF)
        builder.setStartAnimations(context, R.anim.screen_slide_start, R.anim.screen_slide_start_leave)
        builder.setExitAnimations(context, R.anim.screen_slide_end, R.anim.screen_slide_end_leave)
        val customTabsIntent = builder.build()

        val customTabsUrl = args?.getParcelable<Uri>(URI_KEY) ?: return null

        try {
            customTabsIntent.intent.data = customTabsUrl
            ContextCompat.startActivity(context, customTabsIntent.intent, customTabsIntent.startAnimationBundle)
        } catch (exception: ActivityNotFoundException) {
            exception.logException()
        }

        return null
    }

    override fun popBackStack(): Boolean = true
}
