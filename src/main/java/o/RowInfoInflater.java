/*
 * Fixes BaseRowInflater's type parameters to its ViewHolder and BaseRowInfo without adding
 * members.
 */
package o;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public class RowInfoInflater extends BaseRowInflater<BaseRowInflater.ViewHolder, BaseRowInfo> {
}
