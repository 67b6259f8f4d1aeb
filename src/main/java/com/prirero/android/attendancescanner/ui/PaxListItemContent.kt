/*
 * Renders one pax list row inside a lazy list. invoke is called per index, looks up the person at
 * that index, and draws a divider above a clickable row with one text cell per display value. A
 * person whose cell count differs from the tab's label count produces no output at all. A click
 * anywhere on the row passes that person to the supplied callback.
 */
package com.prirero.android.attendancescanner.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirero.android.attendancescanner.ui.container.SessionAttendanceColors

internal class PaxListItemContent(
    private val items: List<ListPerson>,
    private val tab: PaxListTab,
    private val colors: SessionAttendanceColors,
    private val onPaxClicked: (ListPerson) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is outside items, so the lazy list must be sized from this same list.
        val person = items[index]
        // A row is only drawn when it has one cell per list label
        if (person.displayData.size == tab.listLabels.size) {
            Column {
                Divider(
                    modifier = Modifier.height(1.dp),
                    color = colors.dividerColor
                )
                Row(modifier = Modifier.clickable { onPaxClicked(person) }) {
                    // Every cell gets the same weight of 0.3f, so the cells split the row width
                    // equally; three cells each take a third.
                    person.displayData.forEach { metadataParam ->
                        Text(
                            text = metadataParam.value,
                            modifier = Modifier
                                .weight(0.3f)
                                .padding(12.dp),
                            color = colors.primaryText,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal
                        )
                    }
                }
            }
        }
    }
}
