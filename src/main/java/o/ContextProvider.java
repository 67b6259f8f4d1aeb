/*
 * Abstract source of an Android Context, a name and two DirectionLayout values, all left for
 * subclasses to supply.
 */
package o;

import android.content.Context;

public abstract class ContextProvider {
    public abstract Context getContext();

    public abstract DirectionLayout getFirstDirection();

    public abstract String getName();

    public abstract DirectionLayout getSecondDirection();
}
