/*
 * Draws one row of the search list for a given index: a thin divider, then a clickable row with
 * one ellipsized text cell per display field and a right-aligned check-in status label. The field
 * cells split the row width by the integer weights list, matched to fields by position. The status
 * label instead gets a fixed width, converted from textSize through the supplied density. Tapping
 * the row passes the person's pid to onPaxClicked through SearchPaxClickAction. The status text is
 * translated through trHelper and coloured by checkedInColor.
 */
package com.prirero.android.attendancescanner.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirero.android.attendancescanner.ui.container.SessionAttendanceColors
import common.TrHelper

internal class SearchListItemContent(
    private val items: List<ListPerson>,
    private val colors: SessionAttendanceColors,
    private val onPaxClicked: (String) -> Unit,
    private val trHelper: TrHelper,
    private val density: Density,
    private val weights: List<Int>,
    private val textSize: TextUnit,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index must lie within items; an out-of-range index throws.
        val item = items[index]
        Column {
            Divider(
                modifier = Modifier.height(1.dp),
                color = colors.dividerColor,
            )
            // A new click action wrapping this item is built on each composition. weights must
            // have at least as many entries as displayData, or weights[position] throws.
            Row(
                modifier = Modifier.clickable(onClick = SearchPaxClickAction(onPaxClicked, item)),
            ) {
                // One column per display field, sized by its weight.
                item.displayData.forEachIndexed { position, param ->
                    Text(
                        text = param.value,
                        color = colors.primaryText,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        maxLines = 1,
                        modifier = Modifier.padding(vertical = 20.dp, horizontal = 0.dp)
                            .weight(weights[position].toFloat()),
                        overflow = TextOverflow.Ellipsis,
                    )
                }

                // textSize.toDp() scales by the density's font scale, so 80.sp at font scale 1.5
                // gives a 120.dp status column whatever the label's length.
                Text(
                    text = trHelper.translate(
                        item.checkInStatus
                            .title,
                    ),
                    color = checkedInColor(item.checkInStatus),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    maxLines = 1,
                    modifier = Modifier.padding(vertical = 20.dp, horizontal = 0.dp)
                        .width(with(density) { textSize.toDp() }),
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.End,
                )
            }
        }
    }

    /**
     * Covers every status case. NotTargeted reuses the notRegistered colour, so those two statuses
     * look the same.
     */
    private fun checkedInColor(updatedStatus: CheckInStatus) =
        when (updatedStatus) {
            CheckInStatus.CheckedIn -> colors.checkedIn
            CheckInStatus.NotCheckedIn -> colors.notCheckedIn
            CheckInStatus.WalkIn -> colors.walkIn
            CheckInStatus.NotRegistered -> colors.notRegistered
            CheckInStatus.NotTargeted -> colors.notRegistered
        }
}
