/*
 * Clears the owning field's error flag after any text change, notifies its EditTextListener once
 * if one is set, and requests a redraw so the underline and hint drop the error color.
 */
package o;

import android.text.Editable;

import com.pspdfkit.internal.un;

final class ValidityTextWatcher extends un {

    private FloatingHintEditText providers;

    ValidityTextWatcher(FloatingHintEditText providers) {
        this.providers = providers;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (providers.hasError) {
            providers.hasError = false;
            providers.postInvalidate();

            if (providers.editTextListener != null) {
                providers.editTextListener.onTextChanged();
            }
        } else if (providers.editTextListener != null) {
            final FloatingHintEditText.EditTextListener listener = providers.editTextListener;
            listener.onTextChanged();
        }
        // Runs on every change; when an error was just cleared, the redraw is requested twice.
        providers.postInvalidate();
    }
}
