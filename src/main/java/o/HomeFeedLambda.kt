/*
 * Draws a ColoredBlock in the current theme color with the page's corner radius, as the body of a
 * composable lambda. It follows the composer's change tracking: it folds a changed-or-unchanged
 * bit for each argument into a dirty mask, skips the whole group when nothing changed, and
 * otherwise passes the bits for both arguments on to ColoredBlock.draw.
 */
package o

import com.prirero.android.helpers.Themer
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Intrinsics

object HomeFeedLambda : Function4<ContentScope, Rounding, Composer, Int, Unit> {
    override fun invoke(
        it: ContentScope,
        page: Rounding,
        composer: Composer,
        changed: Int
    ) {
        val radius = page.radius
        var dirty = changed
        // The composer is asked only when the caller left this argument's bits unset; 4 means
        // changed and 2 means unchanged.
        if ((changed and 0xe) == 0) {
            dirty = dirty or (if (composer.changed(it)) 4 else 2)
        }
        // The radius does the same in the next four bits, with 32 for changed and 16 for
        // unchanged.
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(radius)) 32 else 16)
        }
        // Skip when no argument changed and the composer allows skipping.
        if ((dirty and 0x2db) == 0x92 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val tracer = CompositionTraceHolder.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.homefeed.ComposableSingletons\$HomeFeedComposeFragmentKt.lambda-1.<anonymous> (HomeFeedComposeFragment.kt:150)",
                    ""
                )
            }
            val color: Int = Themer.getThemeColor()
            // The ARGB int goes into the upper 32 bits of the color value.
            ColoredBlock.draw(
                it, radius, null, false, false, false, 0L,
                ColorValues.fromPacked((color.toULong() shl 32).toLong()),
                null, 0.0f, false, 0.0f, composer, (dirty and 0xe) or (dirty and 0x70), 0, 3964
            )
        }
    }
}
