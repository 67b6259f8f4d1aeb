/*
 * Refreshes the items, waits 2000 ms, then hides the banner.
 */
package o

import kotlinx.coroutines.delay

class DelayedRefresh(private val viewModel: BannerViewModel) {
    suspend fun run() {
        viewModel.itemSource.refresh()
        delay(2000)
        viewModel.state.value = viewModel.state.value.copy(visible = false)
    }
}
