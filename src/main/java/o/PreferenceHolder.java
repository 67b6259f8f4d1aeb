/*
 * A RecyclerView view holder that caches child views by id. The constructor fills the cache for
 * the title, summary, icon and two icon-frame ids; any other id is looked up when it is first
 * requested.
 */
package o;

import android.util.SparseArray;
import android.view.View;

public final class PreferenceHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public boolean checked;
    public boolean enabled;
    /**
     * Entries can be null when the layout lacks one of the ids, because the constructor stores
     * findViewById results without checking them.
     */
    private final SparseArray<View> views = new SparseArray<>(4);

    PreferenceHolder(View view) {
        super(view);
        this.views.put(android.R.id.title, view.findViewById(android.R.id.title));
        this.views.put(android.R.id.summary, view.findViewById(android.R.id.summary));
        this.views.put(android.R.id.icon, view.findViewById(android.R.id.icon));
        this.views.put(com.prirero.sanofi17.R.id.icon_frame, view.findViewById(com.prirero.sanofi17.R.id.icon_frame));
        this.views.put(android.R.id.icon_frame, view.findViewById(android.R.id.icon_frame));
    }

    /**
     * A cached null counts as a miss, so ids missing at construction are searched for again on
     * each call; only views that are found get cached.
     */
    public final View findView(int i) {
        View view = this.views.get(i);
        if (view != null) {
            return view;
        }
        view = this.itemView.findViewById(i);
        if (view != null) {
            this.views.put(i, view);
        }
        return view;
    }
}
