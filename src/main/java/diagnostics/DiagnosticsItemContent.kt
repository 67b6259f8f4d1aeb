/*
 * Renders one entry of a lazy list. From the item scope and index it builds a change mask and may
 * take the bare ResultReceiver branch; otherwise it shows items[index] through scope.ItemView,
 * using the view model taken from lazy.
 */
package diagnostics

import androidx.preference.PreferenceGroup
import kotlin.jvm.internal.Intrinsics
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`
import o.`IntrinsicMeasureBlocks$VerticalMinHeight$1`

public class DiagnosticsItemContent(
  private val items: List<DiagnosticItem>,
  private val scope: DiagnosticsActivity,
  private val lazy: Lazy<DiagnosticsViewModel>,
) : Function4<PreferenceGroup.read, Int, `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int, Unit> {
  public override fun invoke(
    itemScope: PreferenceGroup.read,
    index: Int,
    composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`,
    changed: Int,
  ) {
    // Adds the change state of the item scope and the index unless the caller already supplied it.
    var dirty: Int = if ((changed and 0xe) == 0) (if (composer.RemoteActionCompatParcelizer(itemScope)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
      dirty = dirty or if (composer.RemoteActionCompatParcelizer(index)) 32 else 16
    }
    // Example: changed = 128 with both RemoteActionCompatParcelizer checks false gives 2 or 128 or
    // 16 = 146, which matches, so ItemView runs only if ParcelableVolumeInfo() is false.
    if ((dirty and 0x2db) == 146 && composer.ParcelableVolumeInfo()) {
      composer.ResultReceiver()
    } else {
      if (`IntrinsicMeasureBlocks$VerticalMinHeight$1`.read?.AudioAttributesCompatParcelizer() == true) {
        Intrinsics.checkNotNullParameter("androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)", "")
      }
      // index must lie within items, or this throws IndexOutOfBoundsException.
      val item: DiagnosticItem = items[index]
      scope.ItemView(item, DiagnosticsScreen.viewModelOf(lazy), composer, 72)
    }
  }
}
