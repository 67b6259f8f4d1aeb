/*
 * Asks the host activity to enter picture-in-picture at a fixed 16:9 aspect ratio; nothing happens
 * when the fragment has no activity or the activity is not a PictureInPictureActivity.
 */
package com.prirero.android.ui.livestream

import android.app.PictureInPictureParams
import android.util.Rational
import common.PictureInPictureActivity

@JvmInline
value class EnterPipModeAction(private val fragment: LiveStreamComposeFragment) : () -> Unit {
    override fun invoke() {
        (fragment.activity as? PictureInPictureActivity)?.enterPictureInPictureMode(
            PictureInPictureParams.Builder()
                .setAspectRatio(Rational(16, 9))
                .build(),
        )
    }
}
