/*
 * Renders the held text as one text element, with a padding modifier and an alignment taken from
 * PollTextStyles. The scope argument is never read. Trace work runs only when a tracer is
 * registered and active.
 */
package o

import androidx.fragment.app.strictmode.FragmentStrictMode
import kotlin.jvm.internal.Intrinsics

// Centered, full-width text inside the poll information card.
class PollInformationCardContent(private val text: String) :
    Function3<FragmentStrictMode.write, UiComposer, Int, Unit> {
    override fun invoke(scope: FragmentStrictMode.write, composer: UiComposer, changed: Int) {
        // Nothing changed and the composer allows skipping: reuse the previous output.
        if ((changed and 0x51) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val tracer = TraceRegistry.current
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.ui.livestream.compose.composables.PollInformationCard.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Polling.kt:570)",
                    "",
                )
            }
            // The padding modifier is built from ModifierChain.Default, so no modifiers from a
            // caller are passed in.
            val padding = IntOffsetConverter.padding(ModifierChain.Default)
            val alignment = PollTextStyles.alignment(PollTextStyles.blockSize())
            // Only the text, the modifier and the alignment are given real values. Every other
            // argument is zero, false or null.
            TextComposables.text(
                text, padding, 0L, 0L, null, null, null, 0L, null,
                alignment, 0L, 0, false, 0, null,
                null, composer, 48, 0, 65020,
            )
        }
    }
}
