/*
 * Cancels a pending job when it is disposed, and draws the question sorting bar for a live Q&A
 * screen from a shared QuestionsState. The bar reads state.sorting to choose what to show and
 * writes back through state.setSorting when a label is clicked. A single remembered expanded flag
 * links the direction label, the host-only selector and its dropdown. The dropdown hands that flag
 * and the colours to SortingOptions.
 */
package app

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.ui.livestream.state.QnASorting
import com.prirero.sanofi17.R
import kotlinx.coroutines.Deferred

/**
 * Holds a Deferred job and ties its lifetime to the Disposable contract, so whoever owns this
 * callback can stop the work by disposing it.
 */
class AddTimeCallback(private val job: Deferred<JobResult>) : Disposable {

    // Cancels the pending job if it is still running.
    override fun dispose() {
        // Once the job has completed or been cancelled, isActive is false and dispose returns at
        // once, so calling it more than once does nothing further.
        if (!job.isActive) return
        job.cancel()
    }

    /**
     * The composable lives in the companion object and uses no instance state, so it can be called
     * without a callback instance.
     */
    companion object {
        @JvmStatic
        @Composable
        fun SortingRow(state: QuestionsState, isHost: Boolean) {
            // The code below reads backgrounds[0], backgrounds[1], contents[0] and contents[1], so
            // both lists must have at least two entries.
            val colors = LocalAppColors.current
            val contrastModeHelper = LocalContrastModeHelper.current

            Row(
                modifier = Modifier
                    .background(colors.backgrounds[0].color)
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The flag is remembered across recompositions and starts closed. For a non-host
                // nothing ever opens it, but the direction labels still reset it to false.
                val expanded = remember { mutableStateOf(false) }

                // Sort direction toggle, only shown for time based sorting.
                when (state.sorting.value) {
                    // Upvote sorting has no direction, so no toggle is drawn.
                    QnASorting.Upvotes -> {}
                    // The label names the current order and a click flips it. For example, while
                    // TimeDescending shows "newest top", a click sets TimeAscending and the next
                    // composition shows "newest bottom".
                    QnASorting.TimeDescending -> {
                        Text(
                            text = Translations.getInstance().translate("qna.sort_direction.newest_top"),
                            modifier = Modifier
                                .clickable {
                                    state.setSorting(QnASorting.TimeAscending)
                                    // Closes the dropdown in case it was open when the direction
                                    // changed.
                                    expanded.value = false
                                }
                                .padding(end = 4.dp),
                            color = colors.contents[1].color,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                        )
                        Icon(
                            painter = painterResource(R.drawable.ic_sorting),
                            contentDescription = null,
                            tint = colors.contents[1].color
                        )
                    }
                    QnASorting.TimeAscending -> {
                        Text(
                            text = Translations.getInstance().translate("qna.sort_direction.newest_bottom"),
                            modifier = Modifier
                                .clickable {
                                    // This is the mirror of the TimeDescending branch and returns
                                    // the order to newest on top.
                                    state.setSorting(QnASorting.TimeDescending)
                                    expanded.value = false
                                }
                                .padding(end = 4.dp),
                            color = colors.contents[1].color,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                        )
                        Icon(
                            painter = painterResource(R.drawable.ic_sorting),
                            contentDescription = null,
                            tint = colors.contents[1].color
                        )
                    }
                    else -> {}
                }

                // The weighted spacer takes all free width, which pushes the host selector to the
                // row's end.
                Spacer(Modifier.weight(1f))

                if (isHost) {
                    Box {
                        // The angle animates between 0 and 180 degrees, so the chevron turns
                        // upside down while the menu is open.
                        val chevronRotation = animateFloatAsState(if (expanded.value) 180f else 0f).value

                        // The selector gets a rounded background only while the menu is open. Any
                        // contrast appearance other than Default uses the helper's Background1
                        // colour, and otherwise backgrounds[1] is used.
                        val selectorModifier = if (expanded.value) {
                            Modifier.background(
                                if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                                    Color(contrastModeHelper.getColor(ContrastModeColor.Background1))
                                } else {
                                    colors.backgrounds[1].color
                                },
                                RoundedCornerShape(4.dp)
                            )
                        } else {
                            Modifier
                        }

                        Row(
                            modifier = selectorModifier.padding(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Only Upvotes gets its own label. Both time directions show the
                            // "newest" key, because the direction toggle on the left already tells
                            // them apart.
                            Text(
                                text = Translations.getInstance().translate(
                                    if (state.sorting.value == QnASorting.Upvotes) "qna.sort_options.upvotes"
                                    else "qna.sort_options.newest"
                                ),
                                modifier = Modifier.clickable { expanded.value = !expanded.value },
                                color = colors.contents[0].color,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium
                            )
                            Icon(
                                painter = painterResource(R.drawable.ic_chevron),
                                contentDescription = null,
                                modifier = Modifier.rotate(chevronRotation),
                                tint = colors.contents[0].color
                            )
                        }

                        // Dark appearance changes the dropdown's fill to the helper colour and
                        // drops its border. The other appearances get backgrounds[0] with a 1 dp
                        // border in backgrounds[1].
                        val isDark = contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark
                        // The menu is anchored to this Box and shifted 8 dp down. Tapping outside
                        // the menu resets the shared flag.
                        DropdownMenu(
                            expanded = expanded.value,
                            onDismissRequest = { expanded.value = false },
                            modifier = Modifier
                                .background(
                                    if (isDark) {
                                        Color(contrastModeHelper.getColor(ContrastModeColor.Background1))
                                    } else {
                                        colors.backgrounds[0].color
                                    },
                                    RoundedCornerShape(4.dp)
                                )
                                .then(
                                    if (isDark) {
                                        Modifier
                                    } else {
                                        Modifier.border(1.dp, colors.backgrounds[1].color, RoundedCornerShape(4.dp))
                                    }
                                ),
                            offset = DpOffset(0.dp, 8.dp)
                        ) {
                            // The same expanded state object is passed on, so the options and the
                            // selector read one open/closed flag.
                            SortingOptions(contrastModeHelper, colors, state, expanded)
                        }
                    }
                }
            }
        }
    }
}
