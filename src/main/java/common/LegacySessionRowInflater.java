package common;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

import o.BaseRowInflater;

/**
 * The inflater of the deprecated session rows (regular, master and track session rows): the
 * common row fields, themed from the row styles.
 */
public class LegacySessionRowInflater extends BaseRowInflater<BaseRowInflater.RowViewHolder, BaseRowInfo> {
}
