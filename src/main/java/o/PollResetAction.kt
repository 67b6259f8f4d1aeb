/*
 * Clears the word cloud state's visible and loading holders at once, then launches
 * PollResetCoroutine in scope, so PollViewModel.reset with count runs asynchronously afterwards.
 */
package o

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PollResetAction(private val state: WordCloudState, private val scope: CoroutineScope, private val viewModel: PollViewModel, private val count: Int) : () -> Unit  {
    override fun invoke() {
        state.visible.read(false)
        state.loading.read(false)
        scope.launch(block = PollResetCoroutine(viewModel, count))
    }
}
