/*
 * Hides an AudioView and, if it holds a non-null AudioAttributesCompatParcelizer value, passes
 * that value with the view's context to qb.b and then clears the field, so a second run skips that
 * call.
 */
package o;

import com.pspdfkit.internal.qb;
import com.pspdfkit.ui.audio.AudioView;

public final class AudioViewResetter implements Runnable
{
    private AudioView audioView;
    
    @Override
    public final void run() {
        final AudioView audioView = this.audioView;
        // 8 is View.GONE.
        audioView.setVisibility(8);
        if (audioView.AudioAttributesCompatParcelizer != null) {
            qb.b(audioView.getContext(), audioView.AudioAttributesCompatParcelizer);
            audioView.AudioAttributesCompatParcelizer = null;
        }
    }
    
    public AudioViewResetter(final AudioView audioView) {
        this.audioView = audioView;
    }
}
