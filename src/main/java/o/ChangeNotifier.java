/*
 * Base for item sources that tell registered listeners when their content changes, with or without
 * an int argument. Subclasses supply the items for a handle and an int.
 */
package o;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class ChangeNotifier implements IdSource {
    public static final Set<Integer> DEFAULT_IDS = null;
    public final List<Listener> listeners = new ArrayList<>();

    @Override
    public final Set<Integer> getIds() {
        // Always null, since DEFAULT_IDS is never assigned anything else.
        return DEFAULT_IDS;
    }

    public final void notifyChanged() {
        // Dispatch holds the list's own lock, so code adding or removing listeners must lock the
        // same list to avoid concurrent modification.
        synchronized (this.listeners) {
            for (Listener listener : this.listeners) {
                listener.onDrawablesChanged(this);
            }
        }
    }

    public final void notifyChanged(int i) {
        synchronized (this.listeners) {
            for (Listener listener : this.listeners) {
                listener.onDrawablesChanged(this, i);
            }
        }
    }

    public interface Listener {
        void onDrawablesChanged(ChangeNotifier changeNotifier);

        void onDrawablesChanged(ChangeNotifier changeNotifier, int i);
    }

    public abstract List<? extends ContentItem> getItems(DocumentHandle handle, int i);
}
