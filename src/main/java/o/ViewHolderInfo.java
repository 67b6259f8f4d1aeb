/*
 * Pairs an item's view with a position and a handled flag; the constructor casts the ItemView, so
 * it must also be a View.
 */
package o;

import android.view.View;

public final class ViewHolderInfo {
     public boolean handled = false;
     public final View itemView;
     public int position = 0;

    public ViewHolderInfo(ItemView source) {
        this.itemView = (View) source;
    }

}
