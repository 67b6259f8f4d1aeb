/*
 * Runnable that passes its AudioView to onDisplayAudioInspector on each element of that view's
 * IconCompatParcelizer collection.
 */
package o;

import com.pspdfkit.ui.audio.AudioView;

import java.util.Iterator;

public final class AudioInspectorNotifier implements Runnable {
    private AudioView audioView;

    @Override // java.lang.Runnable
    public final void run() {
        AudioView audioView = this.audioView;
        // The collection is read from the view when run executes, so elements added before then
        // are included.
        Iterator<AudioView.IconCompatParcelizer> it = audioView.IconCompatParcelizer.iterator();
        while (it.hasNext()) {
            it.next().onDisplayAudioInspector(audioView);
        }
    }

    public AudioInspectorNotifier(AudioView audioView) {
        this.audioView = audioView;
    }
}
