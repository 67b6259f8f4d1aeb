/*
 * Ties a reveal widget's cache to an animator's lifetime: the cache is built when the animation
 * starts and destroyed when it ends.
 */
package o

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class RevealAnimatorListener(private val reveal: RevealWidget) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animator: Animator) {
        reveal.buildRevealCache()
    }

    override fun onAnimationEnd(animator: Animator) {
        reveal.destroyRevealCache()
    }

}
