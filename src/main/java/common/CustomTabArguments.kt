package common

import android.net.Uri
import android.os.Bundle

/** Arguments of the custom tab destination (R.id.to_custom_tab): the page to open. */
object CustomTabArguments {
    /** ChromeCustomTabsNavigator.URI_KEY: the navigator reads the page's Uri under this key. */
    const val URI_KEY = "ChromeCustomTabsNavigator.URI_KEY"

    @JvmStatic
    fun forUrl(url: String): Bundle = Bundle().apply { putParcelable(URI_KEY, Uri.parse(url)) }
}
