/*
 * Renders the poll results from the state's current result item, and renders nothing while that
 * item is null.
 */
package o

import kotlin.jvm.internal.Intrinsics

// Renders the poll results once they are available.
class PollResultsContent(private val pollState: PollState) : Function3<PollScope, UiComposer, Int, Unit> {
    override fun invoke(scope: PollScope, composer: UiComposer, changed: Int) {
        val tracer = TraceRegistry.current
        if (tracer != null && tracer.isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.ui.livestream.compose.composables.showPoll.<anonymous>.<anonymous>.<anonymous> (Polling.kt:275)",
                "",
            )
        }
        // Reading resultItem once into a local keeps the null check and the render call on the
        // same value.
        val result = pollState.resultItem
        if (result != null) {
            PollingComposables.renderResults(result.results, result.summary, composer, 0)
        }
    }
}
