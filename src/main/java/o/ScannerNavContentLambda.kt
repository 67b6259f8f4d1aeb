/*
 * A composable body: when Compose reports no change and allows skipping, it jumps over its group;
 * otherwise it records a trace event while tracing is on and renders ScannerContent.
 */
package o

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart

object ScannerNavContentLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // nothing changed and the composer may skip: jump over this group
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // The trace key matches the key given to composableLambdaInstance in
                // ScannerNavComposables, which ties this trace to that group.
                traceEventStart(
                    -299426131,
                    changed,
                    -1,
                    "com.prirero.android.modules.qrscanner.ComposableSingletons\$ScannerNavFragmentKt.lambda-1.<anonymous> (ScannerNavFragment.kt:143)"
                )
            }
            ScannerContent.show(composer, 0)
        }
    }
}
