/*
 * Holds a view's deferred request result and, when disposed, removes itself from that view's
 * ViewRequests, clearing them all when the removal reports false.
 */
package o

import android.view.View
import kotlinx.coroutines.Deferred

class WordCloudDisposer(
    private val view: View,
    @Volatile
    var job: Deferred<RequestResult>
) : RequestDisposable {
    override fun dispose() {
        return if (ViewRequests.of(view).removeDisposable(this)) {
            return
        } else ViewRequests.of(view).clear()
    }
}
