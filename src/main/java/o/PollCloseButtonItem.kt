/*
 * Emits a close icon from the close drawable, tinted with the color of the first entry in the
 * poll's items. The icon is skipped when the change bits and the composer allow it, and trace work
 * runs only under an active tracer.
 */
package o

import com.prirero.sanofi17.R
import kotlin.jvm.internal.Intrinsics

// Close icon tinted with the color of the first item.
class PollCloseButtonItem(private val pollType: PollTask) : Function2<UiComposer, Int, Unit> {
    override fun invoke(composer: UiComposer, changed: Int) {
        // Nothing changed and the composer allows skipping: reuse the previous output.
        if ((changed and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val tracer = TraceRegistry.current
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.ui.livestream.compose.composables.PollInformationCard.<anonymous>.<anonymous>.<anonymous> (Polling.kt:598)",
                    "",
                )
            }
            val type = pollType
            val painter = ResourceComposables.painterResource(R.drawable.close, composer)
            // An empty items list throws at index 0, so callers must give a poll with at least one
            // item. The description string is "close".
            IconComposables.icon(
                painter,
                "close",
                null,
                type.items[0].color,
                composer, 56, 4,
            )
        }
    }
}
