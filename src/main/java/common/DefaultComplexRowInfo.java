package common;

import android.view.View;

import com.prirero.android.helpers.Themer;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.sanofi17.R;

import o.BaseRowInflater;

/**
 * The inflater of the common nav rows (text, image-text, heading, full image, SpotMan header):
 * title, subtitle, badge and image, themed from the row styles, with a bottom border.
 */
public class DefaultComplexRowInfo extends BaseRowInflater<BaseRowInflater.RowViewHolder, BaseRowInfo> {

    @Override
    public BaseRowInflater.RowViewHolder createViewHolder(View row) {
        BaseRowInflater.RowViewHolder holder = super.createViewHolder(row);
        holder.overlayView = row.findViewById(R.id.overlay);
        holder.borderedView = row.findViewById(R.id.border);
        return holder;
    }

    @Override
    public void applyColors(BaseRowInflater.RowViewHolder holder, BaseRowInfo row) {
        if (getStyles() == null) {
            return;
        }
        if (holder.badgeView != null) {
            Themer.INSTANCE.applyText("badge", holder.badgeView, getStyles(), null);
        }
        if (holder.borderedView != null) {
            Themer.INSTANCE.applyBottomBorder(holder.borderedView, getStyles());
        }
    }
}
