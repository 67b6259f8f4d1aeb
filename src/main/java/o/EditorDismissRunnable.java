/*
 * When run, compares its token with the one AudioView.IconCompatParcelizer returns for the label's
 * outer instance, then calls one of two AudioView operations on that instance.
 */
package o;

import com.pspdfkit.ui.audio.AudioView;

public final class EditorDismissRunnable implements Runnable {
    private AudioView.AudioAttributesCompatParcelizer soundPlayerLabel;
    private EditorToken token;

    public EditorDismissRunnable(AudioView.AudioAttributesCompatParcelizer soundPlayerLabel, EditorToken token) {
        this.soundPlayerLabel = soundPlayerLabel;
        this.token = token;
    }

    @Override
    public final void run() {
        AudioView.AudioAttributesCompatParcelizer label = this.soundPlayerLabel;
        EditorToken editorToken = this.token;
        // An identity comparison: only the very same token object takes the first branch; any
        // other token is passed to read on the outer instance.
        if (AudioView.IconCompatParcelizer(label.this$0) == editorToken) {
            AudioView.AudioAttributesCompatParcelizer(label.this$0);
        } else {
            label.this$0.read(editorToken);
        }
    }
}
