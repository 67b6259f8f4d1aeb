/*
 * Draws one dropdown row: the item's label and value as text, followed by a menu whose expanded
 * state comes from enabled. invoke first folds the row scope into the change mask and may take the
 * bare ResultReceiver branch instead of drawing. Otherwise the dismiss action is cached in
 * composer and reused across passes. The menu's entries are built by DropdownMenuItems from item,
 * scope, enabled, onValueChange and i.
 */
package diagnostics

import androidx.fragment.app.strictmode.FragmentStrictMode
import kotlin.jvm.internal.Intrinsics
import o.`BoxScopeInstance$align$$inlined$debugInspectorInfo$1`
import o.`ContextMenu_androidKt$ContextMenuArea$1`
import o.`DragGestureDetectorKt$awaitLongPressOrCancellation$2`
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`
import o.`IntrinsicMeasureBlocks$VerticalMinHeight$1`
import o.`MediaBrowserCompat$CustomActionResultReceiver`
import o.`SizeKt$createFillHeightModifier$1`
import o.`SnapshotStateObserver$readObserver$1`

public class DiagnosticsDropdownRow(
  private val item: DiagnosticRow.Dropdown,
  private val enabled: `SizeKt$createFillHeightModifier$1`<Boolean>,
  private val scope: DiagnosticsActivity,
  private val onValueChange: (String) -> Unit,
  private val i: Int,
) : Function3<FragmentStrictMode.write, `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int, Unit> {
  public override fun invoke(
    rowScope: FragmentStrictMode.write,
    composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`,
    changed: Int,
  ) {
    // Adds the row scope's change state unless the caller already supplied it.
    val dirty = if ((changed and 0xe) == 0) changed or (if (composer.RemoteActionCompatParcelizer(rowScope)) 4 else 2) else changed
    // Example: changed = 16 with RemoteActionCompatParcelizer(rowScope) false gives dirty = 18,
    // and 18 and 0x5b = 18, so nothing is drawn when ParcelableVolumeInfo() is true. changed = 0
    // gives 2 or 4, never 18, so the row is always drawn.
    if ((dirty and 0x5b) == 18 && composer.ParcelableVolumeInfo()) {
      composer.ResultReceiver()
    } else {
      // This runs only when read is non-null and its call returns true; the string passed names a
      // source location.
      if (`IntrinsicMeasureBlocks$VerticalMinHeight$1`.read?.AudioAttributesCompatParcelizer() == true) {
        Intrinsics.checkNotNullParameter(
            "com.example.android.ui.diagnostics.DiagnosticsActivity.DropdownRowView.<anonymous> (DiagnosticsActivity.kt:162)",
            "")
      }

      `BoxScopeInstance$align$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(item.label, null, 0L, 0L, null, null, null,
          0L, null,
          `SnapshotStateObserver$readObserver$1`.AudioAttributesCompatParcelizer(`SnapshotStateObserver$readObserver$1`.AudioAttributesImplApi21Parcelizer()),
          0L, 0, false, 0, null, null, composer, 0, 0, 65022)

      // The value follows the label, and only the value gets a modifier from rowScope built with
      // 1.0f and true.
      `BoxScopeInstance$align$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(item.value, rowScope.RemoteActionCompatParcelizer(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer as `ContextMenu_androidKt$ContextMenuArea$1`, 1.0f, true),
          0L, 0L, null, null, null, 0L, null,
          `SnapshotStateObserver$readObserver$1`.AudioAttributesCompatParcelizer(`SnapshotStateObserver$readObserver$1`.IconCompatParcelizer()),
          0L, 0, false, 0, null, null, composer, 0, 0, 65020)

      val expanded = DiagnosticsActivity.isExpanded(enabled)

      composer.write(1157296644)

      val changed1 = composer.RemoteActionCompatParcelizer(enabled)

      var onDismiss: Any? = composer.`MediaSessionCompat$ResultReceiverWrapper`()

      // A new DropdownDismissAction is built only when enabled reports a change or the stored slot
      // equals the RemoteActionCompatParcelizer sentinel. The new action is stored through
      // composer.read, so later passes reuse the same instance instead of allocating one.
      if (changed1 || onDismiss === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {

        onDismiss = DropdownDismissAction(enabled)

        composer.read(onDismiss)

      }
      composer.`MediaBrowserCompat$CustomActionResultReceiver`()

      // The cast holds because onDismiss is either a DropdownDismissAction or a value stored by an
      // earlier pass of this same code.
      `DragGestureDetectorKt$awaitLongPressOrCancellation$2`.write(expanded, onDismiss as () -> Unit, null, 0L, null,
          `MediaBrowserCompat$CustomActionResultReceiver`.write(composer, -16924039,
              DropdownMenuItems(item, scope, enabled, onValueChange, i)),
          composer, 196608, 28)
    }
  }
}
