/*
 * Builds one shared menu-item lambda, held in a LambdaHolder, that renders a MenuLine from the
 * scope and the rounding's radius, skipping the render when the composer reports both inputs
 * unchanged.
 */
package o

import com.prirero.android.helpers.Themer

object SpotManMenuLambdas {

    val content: (MenuItemScope, Rounding, UiComposer, Int) -> Unit

    init {
        val block: (MenuItemScope, Rounding, UiComposer, Int) -> Unit = { colour, sides, composer, flags ->
            var flags1 = flags
            val widthSpace = sides.radius
            if (flags1 and 14 == 0) {
                // Bits 1 to 3 of flags record whether the scope changed: 4 if it did, 2 if not,
                // unless the caller already set them.
                flags1 = flags1 or (if (composer.changed(colour)) 4 else 2)
            }
            if (flags1 and 112 == 0) {
                flags1 = flags1 or (if (composer.changed(widthSpace)) 32 else 16)
            }
            if (flags1 and 731 == 146 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // The theme colour is shifted into the upper 32 bits of the ColorPoint value. Only
                // the two inputs' flag bits are passed on.
                MenuLine.render(
                    colour,
                    widthSpace,
                    null,
                    false,
                    false,
                    false,
                    0L,
                    ColorPoint.of(Themer.getThemeColor().toULong() shl 32),
                    null,
                    0.0f,
                    false,
                    0.0f,
                    composer,
                    flags1 and 14 or (flags1 and 112),
                    0,
                    3964
                )
            }
        }
        val holder = LambdaHolder(683269486, false)
        holder.update(block)
        @Suppress("UNCHECKED_CAST")
        content = holder as (MenuItemScope, Rounding, UiComposer, Int) -> Unit
    }
}
