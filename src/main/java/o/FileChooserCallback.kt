/*
 * Receives a map of named Boolean flags and either opens the owner's file chooser or cancels the
 * pending chooser request.
 */
package o

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import com.prirero.android.PrireRoActivity

class FileChooserCallback(
    private val owner: EventWebView,
    private val activity: PrireRoActivity,
    private val callback: ValueCallback<Array<Uri>>?,
    private val params: WebChromeClient.FileChooserParams?
) : (Map<String, Boolean>) -> Unit {
    override fun invoke(map: Map<String, Boolean>) {
        // An empty map also passes, since all() is true when there are no entries.
        if (map.values.all { it }) {
            owner.openFileChooser(activity, callback, params)
        } else {
            callback?.onReceiveValue(null)
            owner.resetFileChooser(activity)
        }
    }
}
