package com.prirero.android.utils.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import com.prirero.android.R
import com.prirero.android.helpers.ThemeHelper
import o.ActivityOptionsFactory
import o.ActivityStarter
import o.ColorSchemeParams
import o.CustomTabsIntent
import o.NavDestination
import o.NavOptions
import o.Navigator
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
        val themeConfig = themeHelper.themeConfig.default
        val navigationBarConfig = themeConfig.path("navigation_bar")
        val navigationBarColor = themeHelper.parseColor(navigationBarConfig.path("background_color").asText(), Color.WHITE)
        val titleColor = themeHelper.parseColor(navigationBarConfig.path("title").path("font_color").asText(), Color.WHITE)

        val builder = CustomTabsIntent.Builder()
        val colorSchemeParams = ColorSchemeParams.Builder()
        // The navigation bar colour is forced to be fully opaque
        val opaqueNavigationBarColor = navigationBarColor or (0xff shl 24)
        colorSchemeParams.toolbarColor = opaqueNavigationBarColor
        colorSchemeParams.titleColor = titleColor
        colorSchemeParams.navigationBarColor = opaqueNavigationBarColor
        colorSchemeParams.navigationBarDividerColor = titleColor
        builder.defaultColorSchemeBundle = ColorSchemeParams(
            colorSchemeParams.toolbarColor,
            colorSchemeParams.titleColor,
            colorSchemeParams.navigationBarColor,
            colorSchemeParams.navigationBarDividerColor
        ).toBundle()

        builder.shareState = 2
        builder.intent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", false)
        builder.startAnimationBundle = ActivityOptionsFactory.makeCustomAnimation(
            context,
            R.anim.screen_slide_start,
            R.anim.screen_slide_start_leave
        )
            .toBundle()
        val exitAnimationBundle = ActivityOptionsFactory.makeCustomAnimation(
            context,
            R.anim.screen_slide_end,
            R.anim.screen_slide_end_leave
        )
            .toBundle()
        builder.intent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE", exitAnimationBundle)
        val customTabsIntent = builder.build()

        val customTabsUrl = args?.getParcelable<Uri>(URI_KEY) ?: return null

        try {
            customTabsIntent.intent.data = customTabsUrl
            ActivityStarter.startActivity(context, customTabsIntent.intent, customTabsIntent.startAnimationBundle)
        } catch (exception: ActivityNotFoundException) {
            logException(exception)
        }

        return null
    }

    override fun popBackStack(): Boolean = true
}
