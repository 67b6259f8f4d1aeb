/*
 * A Filter whose performFiltering returns an empty FilterResults and whose publishResults leaves
 * the UI unchanged.
 */
package com.prirero.android.modules.meeting

import android.widget.Filter

class NewMeetingNavUiFilter internal constructor() : Filter() {
    override fun performFiltering(constraint: CharSequence?): FilterResults {
        return FilterResults()
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
    }

}
