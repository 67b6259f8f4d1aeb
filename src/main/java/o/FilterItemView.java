package o;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/** The switch row of a list-mode agenda filter (root of row_agenda_filter_item). */
public class FilterItemView extends SwitchCompat {
    public FilterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
