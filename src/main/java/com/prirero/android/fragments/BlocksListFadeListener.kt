package com.prirero.android.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.TextView

/**
 * Animation listener that shows the [TextView] when a fade-in starts,
 * and hides it and clears its click listener when a fade-out ends.
 */
class BlocksListFadeListener(private val showing: Boolean, private val target: TextView) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        // make the view visible before fading it in
        if (showing) {
            target.visibility = View.VISIBLE
        }
    }

    /**
     * Animator also calls this after a cancel, so a cancelled fade-out still hides the view.
     */
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (!showing) {
            target.visibility = View.GONE
            target.setOnClickListener(null)
        }
    }
}
