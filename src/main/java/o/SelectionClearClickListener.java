/*
 * On click, empties the selection set stored for this listener's position in the adapter and then
 * refreshes the adapter.
 */
package o;

import android.view.View;

import java.util.AbstractCollection;
import java.util.HashSet;

public final class SelectionClearClickListener implements View.OnClickListener {
    private SelectionAdapter adapter;
    private int position;

    @Override
    public final void onClick(View view) {
        SelectionAdapter selectionAdapter = this.adapter;
        int i = this.position;
        AbstractCollection collection = (HashSet<Integer>) selectionAdapter.selections.get(i);
        // A position without a stored set is ignored and causes no refresh; an existing set is
        // cleared in place rather than removed.
        if (collection != null) {
            collection.clear();
            selectionAdapter.notifyDataSetChanged();
        }
    }

    public SelectionClearClickListener(SelectionAdapter selectionAdapter, int i) {
        this.adapter = selectionAdapter;
        this.position = i;
    }
}
