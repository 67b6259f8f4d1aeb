/*
 * Lists the options of a dropdown row inside a menu scope. For each option string, it hands the
 * option and a selection callback to scope.IconCompatParcelizer. That callback is kept in the
 * composer between passes. When it runs, it resets the shared state to false and then reports the
 * chosen option through function.
 */
package o

import kotlin.jvm.internal.Intrinsics

internal class `RumResourceScope$18$2`(private val row: `RumRawEvent$WebViewEvent`.read, private val scope: RumResourceScope, private val state: `SizeKt$createFillHeightModifier$1`<kotlin.Boolean>, private val function: (kotlin.String) -> kotlin.Unit, private val i: kotlin.Int) : (RumApplicationScope, `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, kotlin.Int) -> kotlin.Unit {
    override operator fun invoke(menuScope: RumApplicationScope, composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, changed: kotlin.Int) {
        // The body is skipped only when changed masked with 81 is exactly 16 and
        // composer.ParcelableVolumeInfo() is true. For example, changed = 17 gives 17, so the
        // options are listed again.
        if ((changed and 81) != 16 || !composer.ParcelableVolumeInfo()) {
            val tracer = `IntrinsicMeasureBlocks$VerticalMinHeight$1`.read
            if (tracer != null && tracer.AudioAttributesCompatParcelizer()) {
                Intrinsics.checkNotNullParameter("com.prirero.android.ui.diagnostics.DiagnosticsActivity.DropdownRowView.<anonymous>.<anonymous> (DiagnosticsActivity.kt:172)", "")
            }
            @Suppress("UNCHECKED_CAST")
            (row.AudioAttributesCompatParcelizer as Iterable<kotlin.String>).map { option ->
                composer.write(511388516)
                // Both change checks run before the test below, so each is evaluated on every
                // option even when the first one already reports a change.
                val stateChanged = composer.RemoteActionCompatParcelizer(state)
                val functionChanged = composer.RemoteActionCompatParcelizer(function)
                var remembered = composer.`MediaSessionCompat$ResultReceiverWrapper`()
                // The selection callback is recreated only when the state or the callback changes.
                if (stateChanged or functionChanged || remembered === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
                    remembered = `RumResourceScope$18$2$1$1$1`(function, state)
                    // Storing the new callback here is what lets the read above return it on the
                    // next pass.
                    composer.read(remembered)
                }
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                @Suppress("UNCHECKED_CAST")
                scope.IconCompatParcelizer(option, remembered as (kotlin.String) -> kotlin.Unit, composer, i and 0x380)
            }
        } else {
            composer.ResultReceiver()
        }
    }
}
