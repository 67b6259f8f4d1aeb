/*
 * Draws the send drawable as an icon with the given label passed alongside it. It skips rendering
 * when the composer reports unchanged inputs.
 */
package o

import androidx.fragment.app.strictmode.FragmentStrictMode
import com.prirero.sanofi17.R

internal class IconComposableLambda(
    private val label: String,
) : (FragmentStrictMode.write, UiComposer, Int) -> Unit {
    override fun invoke(scope: FragmentStrictMode.write, composer: UiComposer, mask: Int) {
        // Inputs unchanged: keep the previous output
        if ((mask and 0x51) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The painter is loaded through the same composer that renders the icon.
            IconComposables.icon(
                UiFactories.painter(R.drawable.send, composer),
                label,
                null,
                0L,
                composer,
                8,
                12,
            )
        }
    }
}
