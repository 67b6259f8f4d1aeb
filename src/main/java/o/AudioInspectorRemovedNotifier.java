/*
 * Runnable that, when run, tells each listener in the audio view's IconCompatParcelizer collection
 * that the audio inspector was removed, passing that view.
 */
package o;

import com.pspdfkit.ui.audio.AudioView;

public final class AudioInspectorRemovedNotifier implements Runnable {
    private AudioView audioView;

    public AudioInspectorRemovedNotifier(AudioView audioView) {
        this.audioView = audioView;
    }

    @Override
    public final void run() {
        AudioView audioView = this.audioView;
        for (AudioView.IconCompatParcelizer listener : audioView.IconCompatParcelizer) {
            listener.onRemoveAudioInspector(audioView);
        }
    }
}
