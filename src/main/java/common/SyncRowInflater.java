/*
 * Binds the sync row. The holder finds the title, image and divider. applyColors themes the title
 * text and draws the row border on the divider, but only for views that exist and only when styles
 * are set.
 */
package common;

import android.view.View;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.sanofi17.R;

import o.BaseRowInflater;

/**
 * The sync row (R.layout.row_sync): title and image above a divider themed as the row border.
 */
public class SyncRowInflater extends BaseRowInflater<BaseRowInflater.ViewHolder, BaseRowInfo> {

    @Override
    public BaseRowInflater.ViewHolder createViewHolder(View row) {
        BaseRowInflater.ViewHolder holder = new BaseRowInflater.ViewHolder(row);
        holder.title = row.findViewById(R.id.title);
        holder.imageView = row.findViewById(R.id.image);
        // The divider takes the bordered-view slot, so the bottom-border styling lands on it
        // rather than on the whole row.
        holder.borderedView = row.findViewById(R.id.horizontalDivider);
        return holder;
    }

    @Override
    public void applyColors(BaseRowInflater.ViewHolder holder, BaseRowInfo row) {
        if (holder.title != null && getStyles() != null) {
            com.prirero.android.helpers.Themer.INSTANCE.applyText("title", holder.title, getStyles(), null);
        }
        if (holder.borderedView != null && getStyles() != null) {
            com.prirero.android.helpers.Themer.INSTANCE.applyBottomBorder(holder.borderedView, getStyles());
        }
    }
}
