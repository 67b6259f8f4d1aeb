/*
 * Drives the floating label from text changes: the owning field's text animator is reversed when
 * the text becomes empty and started when text appears. The shared hasText flag makes each
 * transition fire only once.
 */
package o;

import android.text.Editable;

import com.pspdfkit.internal.un;

final class EditTextWatcher extends un {

    private FloatingHintEditText providers;

    EditTextWatcher(FloatingHintEditText providers) {
        this.providers = providers;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable.length() == 0) {
            if (providers.hasText) {
                providers.hasText = false;
                providers.getTextAnimator().reverse();
            }
        } else {
            if (!providers.hasText) {
                providers.hasText = true;
                providers.getTextAnimator().start();
            }
        }
    }
}
