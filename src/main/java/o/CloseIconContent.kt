/*
 * Draws the close drawable as an icon described as "close", tinted with the palette's first
 * foreground shade, and skips drawing when recomposition reports no change.
 */
package o

import com.prirero.sanofi17.R

internal class CloseIconContent(private val task: ColorPalette) : ((Composer, Int) -> Unit) {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when the change bits show nothing changed and the composer allows skipping, so the
        // icon keeps what it last emitted.
        if ((changed and 0xB) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val icon = PainterResources.painterResource(R.drawable.close, composer)
        // Tint reads foregroundShades[0], so the palette needs at least one foreground shade or
        // indexing throws.
        IconComposables.icon(
            icon,
            "close",
            null,
            task.foregroundShades[0].color,
            composer,
            0x38,
            0x4,
        )
    }
}
