/*
 * Action that, when subscribed, animates a data writer to a given index and size over a fixed
 * duration of 150 with the supplied interpolator. It then signals completion on the subscriber's
 * event through the animation's end action.
 */
package o;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public final class ShowAnimationAction implements Action
{
    private final BatchFileDataWriter dataWriter;
    private final int index;
    private final int size;
    private final long duration;
    private Interpolator interpolator;
    
    public ShowAnimationAction(final BatchFileDataWriter dataWriter, final int index, final int size, final Interpolator interpolator) {
        // This linear interpolator is replaced by the constructor argument at the end of the
        // constructor.
        this.interpolator = new LinearInterpolator();
        this.dataWriter = dataWriter;
        this.index = index;
        this.size = size;
        this.duration = 150L;
        this.interpolator = interpolator;
    }
    
    @Override
    public final void subscribe(final ErrorEvent errorEvent) throws Exception {
        // Completion is reported only when the animation ends, not when subscribe returns.
        Animations.animate(this.dataWriter).index(this.index).size(this.size).duration(this.duration).interpolator(this.interpolator).withEndAction((Runnable) errorEvent::onComplete);
    }
}
