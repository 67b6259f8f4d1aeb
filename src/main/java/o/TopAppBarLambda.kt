/*
 * A composable body that draws nothing itself. If the changed flags and the composer allow it, the
 * body is skipped. Otherwise, when a tracer exists and reports active, it passes a fixed
 * source-location string to a null check.
 */
package o

import androidx.fragment.app.strictmode.FragmentStrictMode
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

object TopAppBarLambda : Lambda<Unit>(3),
  Function3<FragmentStrictMode.write, `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int, Unit> {
  override operator fun invoke(
    scope: FragmentStrictMode.write,
    composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`,
    changed: Int
  ) {
    // Among the bits of 0x51 (0x01, 0x10, 0x40), only 0x10 may be set. So changed = 16 qualifies,
    // while 17 or 80 does not and runs the body.
    if ((changed and 0x51) == 16 && composer.ParcelableVolumeInfo()) {
      composer.ResultReceiver()
    } else {
      val tracer = `IntrinsicMeasureBlocks$VerticalMinHeight$1`.read
      if (tracer != null && tracer.AudioAttributesCompatParcelizer()) {
        Intrinsics.checkNotNullParameter(
          "com.prirero.android.compose.ComposableSingletons\$PrireRoTopAppBarKt.lambda-1.<anonymous> (PrireRoTopAppBar.kt:19)",
          ""
        )
      }
    }
  }
}
