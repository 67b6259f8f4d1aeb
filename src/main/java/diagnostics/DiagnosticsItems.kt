/*
 * Fills a lazy list scope with one entry per diagnostic item, typed through DiagnosticsItemLookup
 * and drawn by DiagnosticsItemContent.
 */
package diagnostics

import o.`BorderKt$drawRectBorder$1`
import o.`LazyListItemPlacementAnimator$getAnimatedOffset$1`
import o.`PinnableParentKt$ModifierLocalPinnableParent$1`

internal class DiagnosticsItems(
  private val viewModel: `LazyListItemPlacementAnimator$getAnimatedOffset$1`<List<DiagnosticItem>>,
  private val scope: DiagnosticsActivity,
  private val lazy: Lazy<DiagnosticsViewModel>,
) : Function1<`BorderKt$drawRectBorder$1`, Unit> {
  public override fun invoke(scopeBlock: `BorderKt$drawRectBorder$1`) {
    // The list is read once, so the count, the lookup and the content all index the same list.
    val items: List<DiagnosticItem> = DiagnosticsBody.itemsOf(viewModel)
    val contentType = DefaultContentType.INSTANCE as (Any?) -> Any?
    val size = items.size
    val lookup = DiagnosticsItemLookup(contentType, items)
    val content = DiagnosticsItemContent(items, scope, lazy)
    val itemLambda = `PinnableParentKt$ModifierLocalPinnableParent$1`(-632812321, true)
    // The content must be set before the wrapper is passed to the scope.
    itemLambda.write(content)
    scopeBlock.RemoteActionCompatParcelizer(size, null, lookup, itemLambda)
  }
}
