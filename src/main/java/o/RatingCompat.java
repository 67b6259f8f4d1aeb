/*
 * Holds a duplicate-free copy-on-write listener set and a volatile Context shared across threads.
 */
package o;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class RatingCompat {

    public final Set<RatingCompatListener> listeners
            = new CopyOnWriteArraySet<>();

    public volatile Context context;

}
