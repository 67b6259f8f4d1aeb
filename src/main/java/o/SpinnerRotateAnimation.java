/*
 * Finishing animation for SpinnerDrawable. Over its run it slides startTrim to the stored endTrim,
 * collapsing the arc, raises the rotation to the next whole step, and shrinks arrowScale from 1 to
 * 0, invalidating after each write.
 */
package o;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class SpinnerRotateAnimation extends Animation {
    private SpinnerDrawable.SpinnerState state;

    SpinnerRotateAnimation(SpinnerDrawable.SpinnerState spinnerState) {
        this.state = spinnerState;
    }

    @Override
    public final void applyTransformation(float input, Transformation result) {
        // Target rotation: a storedRotation of 0.5 gives floor(0.625) + 1 = 1, so the rotation
        // moves from 0.5 to 1 as input runs from 0 to 1.
        float lastRoundedRotation = (float) (Math.floor(this.state.storedRotation / 0.8f) + 1.0d);
        float storedStartTrim = this.state.storedStartTrim + (this.state.storedEndTrim - this.state.storedStartTrim) * input;
        this.state.startTrim = storedStartTrim;
        this.state.callback.invalidateDrawable(null);
        float storedRotation = this.state.storedRotation + (lastRoundedRotation - this.state.storedRotation) * input;
        this.state.rotation = storedRotation;
        this.state.callback.invalidateDrawable(null);
        float f = 1.0f - input;
        if (f != this.state.arrowScale) {
            this.state.arrowScale = f;
            this.state.callback.invalidateDrawable(null);
        }
    }
}
