/*
 * Keeps a running copy of an adapter's item count and forwards each data-change notification to a
 * Callback, passing itself so the callback can tell which adapter changed. The constructor builds
 * the observer first, then sets the fields and the subscription, takes the starting count, and
 * registers the observer last. Inserts and removals adjust the count by their range size, and
 * onChanged reads it again from the adapter. When the adapter's restoration policy is
 * PREVENT_WHEN_EMPTY, inserts that leave the count positive and removals that leave it at zero or
 * below also ask the callback to update the empty state.
 */
package o;

import androidx.recyclerview.widget.RecyclerView;

public final class AdapterDataBinder
{
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    public final SubscriptionFactory.Subscription subscription;
    public final ItemStateRegistry.ItemStateHelper itemStateHelper;
    /**
     * This count is adjusted only by range sizes, except in onChanged; for example, 5 items, an
     * insert of 2 gives 7, and a removal of 3 gives 4.
     */
    public int itemCount;
    final Callback callback;
    private RecyclerView.AdapterDataObserver observer;
    
    public AdapterDataBinder(final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, final Callback callback, final SubscriptionFactory subscriptionFactory, final ItemStateRegistry.ItemStateHelper itemStateHelper) {
        this.observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public final void onChanged() {
                // A full change has no range to apply, so the count is read again from the
                // adapter.
                AdapterDataBinder.this.itemCount = AdapterDataBinder.this.adapter.getItemCount();
                AdapterDataBinder.this.callback.onChanged();
            }
            
            @Override
            public final void onItemRangeChanged(final int n, final int n2) {
                // The overload without a payload forwards null, so the callback handles both forms
                // through one method.
                AdapterDataBinder.this.callback.onItemRangeChanged(AdapterDataBinder.this, n, n2, null);
            }
            
            @Override
            public final void onItemRangeChanged(final int n, final int n2, final Object o) {
                AdapterDataBinder.this.callback.onItemRangeChanged(AdapterDataBinder.this, n, n2, o);
            }
            
            @Override
            public final void onItemRangeInserted(final int n, final int n2) {
                final AdapterDataBinder binder = AdapterDataBinder.this;
                binder.itemCount += n2;
                AdapterDataBinder.this.callback.onItemRangeInserted(AdapterDataBinder.this, n, n2);
                // This runs after every insert that leaves the count positive, not only when the
                // list first becomes non-empty.
                if (AdapterDataBinder.this.itemCount > 0 && AdapterDataBinder.this.adapter.getStateRestorationPolicy() == RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY) {
                    AdapterDataBinder.this.callback.updateEmptyState();
                }
            }
            
            @Override
            public final void onItemRangeRemoved(int i, final int itemCount) {
                AdapterDataBinder.this.itemCount -= itemCount;
                AdapterDataBinder.this.callback.onItemRangeRemoved(AdapterDataBinder.this, i, itemCount);
                // For example, 3 items with a removal of 3 gives 0, so the empty state is updated
                // under PREVENT_WHEN_EMPTY.
                if (AdapterDataBinder.this.itemCount <= 0) {
                    if (AdapterDataBinder.this.adapter.getStateRestorationPolicy() == RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY) {
                        AdapterDataBinder.this.callback.updateEmptyState();
                    }
                }
            }
            
            @Override
            public final void onItemRangeMoved(final int n, final int n2, final int i) {
                // Only single-item moves are forwarded; any other count throws before the callback
                // sees it.
                if (i != 1) {
                    throw new IllegalArgumentException("moving more than 1 item is not supported in RecyclerView");
                }
                AdapterDataBinder.this.callback.onItemRangeMoved(AdapterDataBinder.this, n, n2);
            }
            
            @Override
            public final void onStateRestorationPolicyChanged() {
                AdapterDataBinder.this.callback.updateEmptyState();
            }
        };
        this.adapter = adapter;
        this.callback = callback;
        // The factory receives this binder while itemStateHelper and itemCount are still unset.
        this.subscription = subscriptionFactory.createSubscription(this);
        this.itemStateHelper = itemStateHelper;
        this.itemCount = adapter.getItemCount();
        // Registration comes last, so no notification arrives before callback, adapter and
        // itemCount are assigned.
        adapter.registerAdapterDataObserver(this.observer);
    }
    
    public interface Callback
    {
        void onChanged();
        
        void onItemRangeChanged(final AdapterDataBinder p0, final int p1, final int p2, final Object p3);
        
        void onItemRangeInserted(final AdapterDataBinder p0, final int p1, final int p2);
        
        void onItemRangeMoved(final AdapterDataBinder p0, final int p1, final int p2);
        
        void onItemRangeRemoved(final AdapterDataBinder p0, final int p1, final int p2);
        
        void updateEmptyState();
    }
}
