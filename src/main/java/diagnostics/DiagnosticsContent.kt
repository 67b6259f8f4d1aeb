package diagnostics

import com.prirero.android.helpers.Themer
import kotlin.jvm.internal.Intrinsics
import o.`DragGestureDetectorKt$detectDragGesturesAfterLongPress$5$1$1`
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`
import o.`IntrinsicMeasureBlocks$VerticalMinHeight$1`
import o.`MediaBrowserCompat$CustomActionResultReceiver`
import o.`TextFieldKeyInput$process$2$2`

internal class DiagnosticsContent(
  private val scope: DiagnosticsActivity,
) : Function2<`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int, Unit> {
  public override fun invoke(composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, changed: Int) {
    // When the masked change bits equal 2 and the composer allows skipping, the composer skips and
    // the theme color is not read again.
    if ((changed and 0xb) == 2 && composer.ParcelableVolumeInfo()) {
      composer.ResultReceiver()
    } else {
      if (`IntrinsicMeasureBlocks$VerticalMinHeight$1`.read?.AudioAttributesCompatParcelizer() == true) {
        Intrinsics.checkNotNullParameter(
            "com.example.android.ui.diagnostics.DiagnosticsActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DiagnosticsActivity.kt:42)",
            "")
      }
      // Example: 0xFF2196F3 becomes 0xFF2196F300000000. toULong sign-extends a negative Int, but
      // the shift pushes those extra bits out.
      val color: Int = Themer.getThemeColor()

      // The theme's ARGB color goes into the upper 32 bits of the packed color value.
      `DragGestureDetectorKt$detectDragGesturesAfterLongPress$5$1$1`.IconCompatParcelizer(null,
          `TextFieldKeyInput$process$2$2`.read(color.toULong() shl 32), 0L, 0.0f, null,
          `MediaBrowserCompat$CustomActionResultReceiver`.write(composer, -2024451951, DiagnosticsTopBar(scope)),
          composer, 196608, 29)
    }
  }
}
