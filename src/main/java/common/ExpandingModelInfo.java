/*
 * Builds item rows from the base holder plus their divider and, when row styles exist, themes the
 * badge text and gives the divider the bottom-border style.
 */
package common;

import android.view.View;

import com.prirero.android.helpers.Themer;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.sanofi17.R;

import o.BaseRowInflater;

/**
 * The SpotMan menu item row (R.layout.row_spotman_item): title, subtitle, badge and icon above a
 * divider.
 */
public class ExpandingModelInfo extends BaseRowInflater<BaseRowInflater.RowViewHolder, BaseRowInfo> {

    @Override
    public BaseRowInflater.RowViewHolder createViewHolder(View row) {
        BaseRowInflater.RowViewHolder holder = super.createViewHolder(row);
        // The divider is stored as the bordered view, the one applyColors styles.
        holder.borderedView = row.findViewById(R.id.horizontalDivider);
        return holder;
    }

    @Override
    public void applyColors(BaseRowInflater.RowViewHolder holder, BaseRowInfo row) {
        // With no row styles, badge and divider keep their layout look.
        if (getStyles() == null) {
            return;
        }
        // Null checks skip a view the row layout does not contain.
        if (holder.badgeView != null) {
            Themer.INSTANCE.applyText("badge", holder.badgeView, getStyles(), null);
        }
        if (holder.borderedView != null) {
            Themer.INSTANCE.applyBottomBorder(holder.borderedView, getStyles());
        }
    }
}
