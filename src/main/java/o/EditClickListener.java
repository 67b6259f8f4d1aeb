package o;

import android.view.View;

/**
 * Forwards every click to the item's listener as an edit request.
 */
public final class EditClickListener implements View.OnClickListener {
    private EditableItem item;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.item.listener.onEditClicked();
    }

    public EditClickListener(EditableItem item) {
        this.item = item;
    }
}
