/*
 * Draws the offline home screen header: the translated title on the given background and
 * foreground colors, which are stored as Long values and wrapped into color values only at draw
 * time. When the change bits match and the composer allows skipping, the previous header is kept
 * instead.
 */
package com.prirero.android.offline

import shared.ColorValues
import shared.ScreenHeader
import shared.TextResources
import shared.UiComposer

class OfflineHomeTitleContent(
        private val instance: TextResources,
        private val titleBackgroundColor: Long,
        private val titleForegroundColor: Long
) : (UiComposer, Int) -> Unit {

    override fun invoke(composer: UiComposer, changed: Int) {
        // Nothing changed since the last composition: keep the previous output.
        if ((changed and 0xb) == 2 && composer.canSkip()) {
            composer.skipToGroupEnd()
        } else {
            ScreenHeader.draw(
                    instance.translate("offline.home.screen_title"),
                    ColorValues.wrap(titleBackgroundColor),
                    ColorValues.wrap(titleForegroundColor),
                    null, 0.0f, null, composer, 3072, 48
            )
        }
    }
}
