/*
 * Inflates a spacer row whose holder keeps only the row view and whose bind does nothing.
 */
package common;

import android.view.View;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

import o.BaseRowInflater;

/**
 * The empty row (R.layout.row_empty): a spacer with nothing to bind.
 */
public class EmptyRowInflater extends BaseRowInflater<BaseRowInflater.ViewHolder, BaseRowInfo> {

    @Override
    public BaseRowInflater.ViewHolder createViewHolder(View row) {
        return new BaseRowInflater.ViewHolder(row);
    }

    /**
     * Any row info is ignored, so rebinding a recycled spacer changes nothing.
     */
    @Override
    public void bindViewHolder(BaseRowInflater.ViewHolder holder, BaseRowInfo row) {
    }
}
