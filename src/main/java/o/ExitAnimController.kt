package o

import java.util.concurrent.Executor
import kotlinx.coroutines.Job

/**
 * Items are scanned in order, so the earliest ExitAnim wins when a snapshot holds several.
 */
class ExitAnimController(val source: StateSource, val executor: Executor) {
    var job: Job? = null
    var listener: Listener? = null

    interface Listener {
        fun onExitAnim(anim: ExitAnim)
    }

    companion object {
        // First exit animation among the snapshot's items, or null if there is none.
        @JvmStatic
        fun findExitAnim(anim: TransitionState.Snapshot): ExitAnim? {
            for (item in anim.items) {
                if (item is ExitAnim) {
                    return item
                }
            }
            return null
        }
    }
}
