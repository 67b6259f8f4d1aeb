/*
 * Renders a back control when invoked with a composer and change flags: unless the skip check
 * passes, it looks up an icon, resolves the "general.back" text through the held resource and
 * hands both to `ScrollableKt$awaitScrollEvent$1`.write.
 */
package o

import kotlin.jvm.internal.Intrinsics

internal class BackButtonLambda(private val resource: startResource) :
    (`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int) -> Unit {

    override fun invoke(composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, changed: Int) {
        // Skip when nothing changed and the composer allows skipping.
        if ((changed and 0xb) == 2 && composer.ParcelableVolumeInfo()) {
            composer.ResultReceiver()
        } else {
            // Trace marker, only evaluated while composition tracing is on.
            val tracer = `IntrinsicMeasureBlocks$VerticalMinHeight$1`.read
            if (tracer != null && tracer.AudioAttributesCompatParcelizer()) {
                Intrinsics.checkNotNullParameter(
                    "com.example.android.ui.livestream.compose.StudioScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StudioScreen.kt:239)",
                    ""
                )
            }
            val icon = `MediaBrowserCompat$CustomActionResultReceiver`.read(
                `ColumnKt$columnMeasurePolicy$1$1`.IconCompatParcelizer()
            )
            val description = resource.write("general.back")
            // Arguments go in the order icon, description, null, a value from
            // `TextFieldKeyInput$process$2$2`, the composer, and then the fixed ints 3072 and 4,
            // which are passed unchanged.
            `ScrollableKt$awaitScrollEvent$1`.write(
                icon,
                description,
                null,
                `TextFieldKeyInput$process$2$2`.`MediaBrowserCompat$CustomActionResultReceiver`(),
                composer,
                3072,
                4
            )
        }
    }
}
