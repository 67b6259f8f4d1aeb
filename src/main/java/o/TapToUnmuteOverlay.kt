/*
 * Draws a tap-to-unmute overlay: an unmute icon with 8 dp padding, followed by localized text.
 * When the changed flags and the composer allow it, it skips the group and draws nothing new.
 */
package o

import androidx.fragment.app.strictmode.FragmentStrictMode
import com.prirero.sanofi17.R
import kotlin.jvm.internal.Lambda

object TapToUnmuteOverlay : Lambda<Unit>(3), Function3<FragmentStrictMode.write, Composer, Int, Unit> {

    override fun invoke(
        scope: FragmentStrictMode.write,
        composer: Composer,
        changed: Int
    ) {
        // Nothing changed and the composer may skip: keep the previous content
        if ((changed and 0x51) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The padding applies only to the icon; the text below gets no modifier.
            val modifier = PaddingFactory.padding(
                Modifier.Companion,
                DpUnits.dp(8.0f)
            )
            // The content description is empty, so only the text that follows describes the
            // overlay.
            IconComposables.icon(
                PainterResources.painterResource(R.drawable.ic_live_unmute, composer),
                "",
                modifier,
                0L,
                composer,
                440,
                8
            )
            // The label comes from the LocalizedStrings that the composition currently provides,
            // looked up by key.
            TextComposables.text(
                (composer.consume(LocalStrings.getLocal()) as LocalizedStrings).getString(
                    "player.controls.tap_to_unmute"
                ),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, null, null, composer, 0, 0, 65534
            )
        }
    }
}
