/*
 * Platform attribute-id arrays for reading transition settings from styled attributes, one array
 * per setting; in transition, interpolator sits at index 0, duration 1, startDelay 2 and
 * matchOrder 3.
 */
package o;

final class TransitionAttrs {

    static final int[] transition = {android.R.attr.interpolator,
            android.R.attr.duration, android.R.attr.startDelay, android.R.attr.matchOrder};
    static final int[] resizeClip = {android.R.attr.resizeClip};
    static final int[] transitionVisibilityMode = {android.R.attr.transitionVisibilityMode};
    static final int[] fadingMode = {android.R.attr.fadingMode};
    static final int[] slideEdge = {android.R.attr.slideEdge};
    static final int[] transitionOrdering = {android.R.attr.transitionOrdering};
}
