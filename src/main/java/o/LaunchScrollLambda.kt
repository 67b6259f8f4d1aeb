/*
 * When invoked, launches a coroutine in the given scope that scrolls the pager to the stored page
 * through ScrollToPageCoroutine.
 */
package o

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchScrollLambda(
  private val scope: CoroutineScope,
  private val pager: PagerState,
  private val page: Int,
) : () -> Unit {
  override fun invoke() {
    scope.launch(block = ScrollToPageCoroutine(pager, page))
  }
}
