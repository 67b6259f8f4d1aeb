package o;

import com.pspdfkit.ui.audio.AudioView;

/**
 * Runs a mode switch on the AudioView that the callback holds. If AudioView.read already reports
 * the stored mode, it calls AudioView.AudioAttributesCompatParcelizer on that view; otherwise it
 * calls the view's read with the stored mode.
 */
public final class AudioModeRunnable implements Runnable {
    private AudioView.RemoteActionCompatParcelizer callback;
    private AudioViewMode mode;

    public AudioModeRunnable(AudioView.RemoteActionCompatParcelizer value, AudioViewMode contentType) {
        this.callback = value;
        this.mode = contentType;
    }

    @Override
    public final void run() {
        if (AudioView.read(this.callback.this$0) == this.mode) {
            AudioView.AudioAttributesCompatParcelizer(this.callback.this$0);
        } else {
            this.callback.this$0.read(this.mode);
        }
    }
}
