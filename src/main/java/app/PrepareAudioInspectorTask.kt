/*
 * Runnable that refreshes an AudioView's AudioAttributesCompatParcelizer, then passes the view to
 * each IconCompatParcelizer element.
 */
package app

import com.pspdfkit.internal.qb
import com.pspdfkit.ui.audio.AudioView

class PrepareAudioInspectorTask(
    private val audioView: AudioView
) : Runnable {

    override fun run() {
        with(audioView) {
            this.AudioAttributesCompatParcelizer = qb.a(context, AudioAttributesCompatParcelizer)

            // Called after the reassignment, so each receiver sees the refreshed value.
            IconCompatParcelizer.forEach {
                it.onPrepareAudioInspector(this)
            }
        }
    }
}
