/*
 * Draws the refresh label followed by a spinning refresh icon, both in the given color. The icon's
 * rotation comes from an infinite, repeating animation whose target angle depends on whether the
 * home state is refreshing. The animated value is applied to the icon as a rotation modifier each
 * time this block composes.
 */
package com.prirero.android.offline

import androidx.fragment.app.strictmode.FragmentStrictMode
import com.prirero.sanofi17.R
import shared.ComposeSupport
import shared.DpUnits
import shared.Easings
import shared.IconImage
import shared.InfiniteAnimation
import shared.InfiniteAnimations
import shared.LabelText
import shared.OfflineHomeState
import shared.Spacing
import shared.TextResources
import shared.UiComposer
import shared.UiModifier

class OfflineRefreshIcon(
        private val instance: TextResources,
        private val refreshColor: Long,
        private val homeState: OfflineHomeState
) : (FragmentStrictMode.write, UiComposer, Int) -> Unit {

    override fun invoke(rowScope: FragmentStrictMode.write, composer: UiComposer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.canSkip()) {
            composer.skipToGroupEnd()
        } else {
            // The label is emitted before the icon, so it comes first in the enclosing layout.
            LabelText.draw(
                    instance.translate("offline.notification.refresh"),
                    Spacing.pad(UiModifier.EMPTY, 0.0f, 0.0f, DpUnits.of(8.0f), 0.0f, 11),
                    refreshColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                    composer, 48, 0, 65528
            )

            // The transition comes from the composer rather than being created here, and the angle
            // below is animated on it.
            val transition = InfiniteAnimations.remember(composer)
            // A full turn while refreshing, none otherwise.
            val targetAngle = if (homeState.refreshing) 360.0f else 0.0f
            val spec = ComposeSupport.repeatForever(
                    ComposeSupport.tweenSpec(1000, 0, Easings.linear(), 2), null, 0L, 6)
            val transitionFlags = InfiniteAnimation.marker
            // The angle is read through current() when the modifier is built, so the icon takes
            // whatever angle the animation holds at that moment.
            val rotation = InfiniteAnimations.animateTo(transition, targetAngle, spec, composer)

            IconImage.draw(
                    ComposeSupport.painterFor(R.drawable.ic_offline_refresh, composer),
                    null,
                    ComposeSupport.rotated(UiModifier.EMPTY, rotation.current()),
                    refreshColor,
                    composer, 56, 0
            )
        }
    }
}
