/*
 * Shows the given body as text with the PollTextStyles alignment and no modifier. It skips
 * re-emitting when the change bits and the composer allow it. The scope argument is never read.
 */
package o

import androidx.fragment.app.strictmode.FragmentStrictMode
import kotlin.jvm.internal.Intrinsics

// Centered text without a modifier.
class PollTextContent(private val body: String) :
    Function3<FragmentStrictMode.write, UiComposer, Int, Unit> {
    override fun invoke(scope: FragmentStrictMode.write, composer: UiComposer, changed: Int) {
        // Nothing changed and the composer allows skipping: reuse the previous output.
        if ((changed and 0x51) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val tracer = TraceRegistry.current
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.ui.livestream.compose.composables.PollInformationCard.<anonymous>.<anonymous>.<anonymous> (Polling.kt:617)",
                    "",
                )
            }
            // The local shadows the field and reads its value once before the call.
            val body = body
            // Only the body and the alignment are set. Every other argument is zero, false or
            // null.
            TextComposables.text(
                body, null, 0L, 0L,
                null, null, null, 0L, null,
                PollTextStyles.alignment(PollTextStyles.blockSize()),
                0L, 0, false, 0, null, null, composer, 0, 0, 65022,
            )
        }
    }
}
