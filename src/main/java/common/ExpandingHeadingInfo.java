/*
 * Builds the holder of a header row by looking up only its title view.
 */
package common;

import android.view.View;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.sanofi17.R;

import o.BaseRowInflater;

/**
 * The SpotMan section header row (R.layout.row_spotman_section_header): its title only.
 */
public class ExpandingHeadingInfo extends BaseRowInflater<BaseRowInflater.RowViewHolder, BaseRowInfo> {

    @Override
    public BaseRowInflater.RowViewHolder createViewHolder(View row) {
        // Built directly instead of through super.createViewHolder, so no other holder view is
        // looked up for this layout.
        BaseRowInflater.RowViewHolder holder = new BaseRowInflater.RowViewHolder(row);
        holder.titleView = row.findViewById(R.id.title);
        return holder;
    }
}
