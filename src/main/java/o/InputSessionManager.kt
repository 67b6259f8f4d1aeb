/*
 * Starts input sessions through a shared provider, remembers the latest one, and builds
 * circular-reveal animators for reveal widgets. attach forwards its arguments to the provider,
 * then wraps this manager and the provider in a new session, which becomes the current one.
 * createRevealAnimator always animates the widget's reveal property and, on API 21 and above, also
 * runs a platform circular reveal in parallel.
 */
package o

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Build
import android.view.View
import android.view.ViewAnimationUtils
import java.util.concurrent.atomic.AtomicReference

import kotlin.Unit

class InputSessionManager(val provider: SaveableStateProviderHolder) {
    val current = AtomicReference<InputSession?>(null)

    fun attach(
        param: SaveableStateHolderParam,
        content: ComposableContent,
        onItems: (List<ComposableItems>) -> Unit,
        onScope: (ComposableScope) -> Unit
    ): InputSession {
        // The provider is started before the session object exists, so the new session wraps a
        // provider that is already running.
        provider.start(param, content, onItems, onScope)
        val screen = InputSession(this, provider)
        // Overwrites any earlier session, so only the most recent attach is kept in current.
        current.set(screen)

        return screen
    }

    companion object {
        @JvmStatic
        fun createRevealAnimator(
            target: RevealWidget,
            centerX: Float,
            centerY: Float,
            endRadius: Float
        ): Animator {
            // Animates the widget's reveal property towards a RevealInfo built from the given
            // centre and end radius.
            var revealAnimator: Animator = ObjectAnimator.ofObject(
                target,
                RevealWidget.RevealProperty.PROPERTY,
                RevealWidget.RevealEvaluator.EVALUATOR,
                RevealWidget.RevealInfo(centerX, centerY, endRadius)
            )

            // Only create the unbounded reveal for Lollipop+.
            if (Build.VERSION.SDK_INT >= 21) {
                val revealInfo = target.getRevealInfo()
                    ?: throw IllegalStateException("Caller must set a non-null RevealInfo before calling this.")
                // Begins at the widget's current reveal radius; the centre coordinates are
                // truncated, so 10.7 becomes 10.
                val unboundedReveal: Animator =
                    ViewAnimationUtils.createCircularReveal(
                        target as View, centerX.toInt(), centerY.toInt(),
                        revealInfo.radius, endRadius
                    )
                val revealAnimatorSet = AnimatorSet()
                // Both animators run together and the returned set replaces the single animator;
                // below API 21 the property animator is returned on its own.
                revealAnimatorSet.playTogether(revealAnimator, unboundedReveal)
                revealAnimator = revealAnimatorSet
            }
            return revealAnimator
        }
    }
}
