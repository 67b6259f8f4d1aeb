package diagnostics

import androidx.fragment.app.strictmode.FragmentStrictMode
import kotlin.jvm.internal.Intrinsics
import o.`AnimatedVisibilityKt$AnimatedVisibility$5`
import o.`BoxScopeInstance$align$$inlined$debugInspectorInfo$1`
import o.`ColumnKt$columnMeasurePolicy$1$1`
import o.`ContextMenu_androidKt$ContextMenuArea$1`
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`
import o.`IntrinsicMeasureBlocks$VerticalMinHeight$1`
import o.`MediaBrowserCompat$CustomActionResultReceiver`
import o.`PainterModifier$measure$1`
import o.`ScrollableKt$awaitScrollEvent$1`
import o.`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$2$1$1`
import o.`VectorConvertersKt$FloatToVector$2`

/**
 * Top bar with a back button that finishes the activity, followed by the "Diagnostics" title.
 */
internal class DiagnosticsTopBar(
  private val scope: DiagnosticsActivity,
) : Function3<FragmentStrictMode.write, `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int, Unit> {
  public override fun invoke(
    rowScope: FragmentStrictMode.write,
    composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`,
    changed: Int,
  ) {
    // Same skip rule as the other rows, but applied to the raw changed bits, masked with 0x51
    // against 16.
    if ((changed and 0x51) == 16 && composer.ParcelableVolumeInfo()) {
      composer.ResultReceiver()
    } else {
      if (`IntrinsicMeasureBlocks$VerticalMinHeight$1`.read?.AudioAttributesCompatParcelizer() == true) {
        Intrinsics.checkNotNullParameter(
            "com.example.android.ui.diagnostics.DiagnosticsActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DiagnosticsActivity.kt:43)",
            "")
      }
      val icon: `TextFieldSelectionManager_androidKt$textFieldMagnifier$1$2$1$1` = `MediaBrowserCompat$CustomActionResultReceiver`.read(`ColumnKt$columnMeasurePolicy$1$1`.AudioAttributesCompatParcelizer.IconCompatParcelizer)

      // The padding-like 16.0f value applies only to the back button's modifier, not to the title.
      val modifier: `ContextMenu_androidKt$ContextMenuArea$1` = `VectorConvertersKt$FloatToVector$2`.IconCompatParcelizer(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer as `ContextMenu_androidKt$ContextMenuArea$1`,
          `PainterModifier$measure$1`.IconCompatParcelizer(16.0f))

      composer.write(1157296644)

      val changed1 = composer.RemoteActionCompatParcelizer(scope)
      var onBack: Any? = composer.`MediaSessionCompat$ResultReceiverWrapper`()

      // onBack is recreated only when the scope instance changed or nothing was stored yet.
      // Repeated passes therefore keep one finish action per activity.
      if (changed1 || onBack === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {

        onBack = DiagnosticsFinishAction(scope)

        composer.read(onBack)

      }
      composer.`MediaBrowserCompat$CustomActionResultReceiver`()

      // The click handler is the stored onBack, cast back to a function after it comes out of the
      // slot.
      `ScrollableKt$awaitScrollEvent$1`.write(icon, "Back", `AnimatedVisibilityKt$AnimatedVisibility$5`.write(modifier, false, null, null, onBack as () -> Unit, 7),
          0L, composer, 48, 8)

      `BoxScopeInstance$align$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer("Diagnostics", null, 0L, 0L, null, null, null, 0L, null, null,
          0L, 0, false, 0, null, null, composer, 6, 0, 65534)
    }
  }
}
