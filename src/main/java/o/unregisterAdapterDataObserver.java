/*
 * Callback that ignores its string and Bundle arguments and only calls notifyItemMoved.read().
 */
package o;

import android.os.Bundle;

public final class unregisterAdapterDataObserver implements onAttachedToRecyclerView {
    @Override // o.onAttachedToRecyclerView
    public final void read(String str, Bundle bundle) {
        notifyItemMoved.read();
    }
}
