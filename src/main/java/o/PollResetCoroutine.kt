/*
 * Suspend block launched by PollResetAction; its whole body forwards viewModel and count to
 * PollViewModel.reset.
 */
package o

import kotlinx.coroutines.CoroutineScope

internal class PollResetCoroutine(private val viewModel: PollViewModel, private val count: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PollViewModel.reset(viewModel, count)
    }
}
