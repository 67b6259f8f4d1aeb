/*
 * Wraps another TransformationMethod for a view's text, applying the wrapped transform first and
 * then, when PatcherConfiguration's state is 1, passing the result through its process method. In
 * the layout editor the source text is returned unchanged. Focus changes are forwarded to the
 * wrapped method when one exists.
 */
package o;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

final class ProcessingTransformationMethod implements TransformationMethod {
    final TransformationMethod wrapped;

    ProcessingTransformationMethod(TransformationMethod wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public final CharSequence getTransformation(CharSequence source, View view) {
        // Edit mode returns the source before the wrapped method is consulted, so neither
        // transform runs in the layout editor.
        if (view.isInEditMode()) {
            return source;
        } else {
            TransformationMethod method = this.wrapped;
            CharSequence text = source;
            // A null wrapped method leaves the text unchanged before the processing step.
            if (method != null) {
                text = method.getTransformation(source, view);
            }

            // The text is only processed while the processor reports state 1
            return text != null && PatcherConfiguration.getInstance().getState() == 1 ? PatcherConfiguration.getInstance().process(text) : text;
        }
    }

    @Override
    public final void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
        TransformationMethod wrapped = this.wrapped;
        if (wrapped != null) {
            wrapped.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
        }

    }
}
