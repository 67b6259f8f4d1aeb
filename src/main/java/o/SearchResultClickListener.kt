/*
 * Forwards any click to the handler's onSearchResult.
 */
package o

import android.view.View

class SearchResultClickListener
(
    private val notifier: SearchResultHandler
) : View.OnClickListener {
    override fun onClick(v: View) = notifier.onSearchResult()
}
