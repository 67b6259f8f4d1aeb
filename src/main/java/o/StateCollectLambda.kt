/*
 * Connects a controller's StateSource to its listener for one activity by observing snapshots,
 * picking out exit animations and calling the listener.
 */
package o

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

class StateCollectLambda(private val controller: ExitAnimController, private val activity: Activity) {
    // Forwards each distinct exit animation found in the activity's snapshots to the controller's listener.
    suspend fun invoke() {
        // invoke suspends for as long as this snapshot flow keeps emitting.
        val snapshots = controller.source.observe(activity)
        // A snapshot with no ExitAnim emits nothing, and one with several passes on only the
        // first.
        val exitAnims = object : Flow<ExitAnim> {
            override suspend fun collect(collector: FlowCollector<ExitAnim>) {
                snapshots.collect(object : FlowCollector<TransitionState.Snapshot> {
                    override suspend fun emit(value: TransitionState.Snapshot) {
                        val exitAnim = ExitAnimController.findExitAnim(value)
                        if (exitAnim != null) {
                            collector.emit(exitAnim)
                        }
                    }
                })
            }
        }.distinctUntilChanged()
        exitAnims.collect(object : FlowCollector<ExitAnim> {
            override suspend fun emit(value: ExitAnim) {
                // The listener is read again for each value, so a change takes effect on the next
                // emission. Values that arrive while it is null are dropped, not kept.
                val listener = controller.listener
                if (listener != null) {
                    listener.onExitAnim(value)
                }
            }
        })
    }
}
