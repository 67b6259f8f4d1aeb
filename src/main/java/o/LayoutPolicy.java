/*
 * Contract for capturing view state, naming its properties and timing an animation between two
 * states.
 */
package o;

import android.view.ViewGroup;

public abstract class LayoutPolicy {
    public abstract String[] getPropertyNames();

    public abstract long computeTime(ViewGroup viewGroup, ViewAnimation animation, ViewState startState, ViewState endState);

    public abstract void capture(ViewState state);
}
