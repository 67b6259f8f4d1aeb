package o;

import com.pspdfkit.internal.di;

/**
 * Forwards a selection reported through di.b to the owning ItemPickerView's onItemSelectedListener
 * after casting the object to PickerItem. It does nothing when no listener is set, and an object
 * that is not a PickerItem throws ClassCastException.
 */
public final class ItemSelectedForwarder implements di.b {
    private ItemPickerView.ItemAdapter owner;

    public ItemSelectedForwarder(ItemPickerView.ItemAdapter value) {
        this.owner = value;
    }

    @Override
    public final void a(di taskQueue, Object obj) {
        PickerItem item = (PickerItem) obj;
        ItemPickerView.OnItemSelectedListener listener = this.owner.this$0.onItemSelectedListener;
        if (listener != null) {
            listener.onItemSelected(item);
        }
    }
}
