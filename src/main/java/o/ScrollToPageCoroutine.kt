/*
 * Suspending block that, when run in a coroutine, scrolls the given pager straight to the stored
 * page index.
 */
package o

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToPageCoroutine(
  private val pager: PagerState,
  private val page: Int,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    pager.scrollToPage(page)
  }
}
