/*
 * Row decorator that runs the base decoration, then marks the item view non-clickable so the base
 * step cannot leave it clickable.
 */
package o;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public final class NonClickableRowDecorator extends RowDecorator {
    @Override // o.RowDecorator
    public final void decorate(BaseRowInflater.ViewHolder holder, BaseRowInfo baseRowInfo) {
        super.decorate(holder, baseRowInfo);
        holder.itemView.setClickable(false);
    }
}
