package app;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose items are grouped under headers that {@link StickyHeaderDecoration} draws above
 * each group and keeps at the top while the group scrolls.
 */
public interface HeaderAdapter {

    /** The id of the header of the item at position; items of one group share it, -1 means none. */
    long getHeaderId(int position);

    /** Makes the view holder of a header. */
    RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    /** Shows the header of the item at position in holder. */
    void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);
}
