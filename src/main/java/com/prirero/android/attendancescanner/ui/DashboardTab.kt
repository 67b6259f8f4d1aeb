/*
 * Renders an attendance dashboard: a header with a progress ring comparing the checked-in count to
 * a capacity, a table of known figures, and below it one or more participant lists. DashboardTab
 * reads everything from a DashboardTabState. A LaunchedEffect turns the state's figures into a
 * local progress value, which animateFloatAsState then eases the ring toward. With one list tab,
 * the list gets a plain header; with several, a TabRow and a HorizontalPager share one pager
 * state, so tapping a tab scrolls the pager and swiping moves the indicator. PaxList draws one tab
 * as a table whose columns come from its listLabels and reports a tapped row's id through
 * onPaxClicked.
 */
package com.prirero.android.attendancescanner.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import com.prirero.android.attendancescanner.ui.container.LocalSessionAttendanceColors
import common.LocalTrHelper
import kotlinx.coroutines.launch

/**
 * Draws nothing while screenState is null; onPaxClicked receives the id of a tapped row from any
 * list, and isInDarkMode only changes the fill of the tab indicator.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun DashboardTab(
    screenState: DashboardTabState?,
    isInDarkMode: Boolean,
    onPaxClicked: (String) -> Unit
) {
    val trHelper = LocalTrHelper.current
    // Returning before anything else means not even the background is drawn until a state exists.
    val state = screenState ?: return
    // Tab clicks need this scope because animateScrollToPage suspends and cannot run directly
    // inside an onClick callback.
    val scope = rememberCoroutineScope()
    // The colors come from a composition local that an enclosing composable must provide.
    val colors = LocalSessionAttendanceColors.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.secondaryBackground)
    ) {
        // Keyed on Unit, so the value lives as long as this Column stays composed; starting at 0
        // makes the ring's first appearance animate up from empty.
        var progress by remember(Unit) { mutableStateOf(0f) }
        // animatedProgress is what the ring actually draws; it follows each new progress value
        // over 500 ms instead of jumping.
        val animatedProgress by animateFloatAsState(
            targetValue = progress,
            animationSpec = tween(durationMillis = 500)
        )

        // Min intrinsic height makes the row as tall as its tallest child, the 136 dp ring, so the
        // fillMaxHeight children below stretch to that height instead of to the whole screen.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .fillMaxWidth()
                .background(colors.primaryBackground)
                .padding(32.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Only the check-in count is known: show it alone, without ratio or details
            val onlyCheckedIn = remember(state) {
                state.checkedIn != null && state.roomCapacity == null &&
                    state.walkIns == null && state.expectedAttendees == null
            }

            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(contentAlignment = Alignment.Center) {
                    // A full ring in the divider color serves as the track; the Box stacks later
                    // children on top, so the next indicator is drawn over it.
                    CircularProgressIndicator(
                        progress = 1f,
                        modifier = Modifier.size(136.dp),
                        color = colors.dividerColor,
                        strokeWidth = 12.dp
                    )
                    CircularProgressIndicator(
                        progress = animatedProgress,
                        modifier = Modifier.size(136.dp),
                        color = colors.eventPrimary,
                        strokeWidth = 12.dp
                    )
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        val countText = if (!onlyCheckedIn) {
                            // Same fallback order as the progress ring, but with 0 as the last
                            // resort, so the text can read "12/0" when neither figure is positive.
                            // For example, 30 checked in, no room capacity and 80 expected gives
                            // "30/80".
                            val capacity = state.roomCapacity?.takeIf { it > 0 }
                                ?: state.expectedAttendees?.takeIf { it > 0 }
                                ?: 0
                            "${state.checkedIn ?: 0}/$capacity"
                        } else {
                            // onlyCheckedIn guarantees checkedIn is non-null here, so this shows a
                            // bare number such as "12".
                            state.checkedIn.toString()
                        }

                        // Shrink the font until the count fits, and only draw it once it does
                        var textSize by remember(countText) { mutableStateOf(28) }
                        // Both values are keyed on countText, so each new count restarts at 28 sp
                        // and stays hidden until it fits again.
                        var readyToDraw by remember(countText) { mutableStateOf(false) }
                        Text(
                            text = countText,
                            modifier = Modifier
                                .widthIn(min = 0.dp, max = 110.dp)
                                .drawWithContent { if (readyToDraw) drawContent() },
                            color = colors.primaryText,
                            fontSize = textSize.sp,
                            fontWeight = FontWeight.Bold,
                            overflow = TextOverflow.Clip,
                            maxLines = 1,
                            onTextLayout = { result ->
                                if (result.hasVisualOverflow) {
                                    // Changing textSize recomposes the Text and triggers a new
                                    // layout, so this repeats one sp at a time until the count
                                    // fits within the 110 dp width.
                                    textSize -= 1
                                } else {
                                    // Only once a layout fits does drawing start, so the
                                    // intermediate, clipped sizes never appear on screen.
                                    readyToDraw = true
                                }
                            }
                        )
                        Text(
                            text = trHelper.tr("attendance_nav.checked_in"),
                            color = colors.secondaryText,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal
                        )
                    }
                }
            }

            // This vertical line can fill the height only because the row's height is fixed by its
            // intrinsic measurement.
            Divider(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(1.dp),
                color = colors.dividerColor
            )

            // listOfNotNull drops every figure that is null, so the table lists only known
            // figures, always in the order room capacity, expected, checked in, walk-ins, each
            // paired as translated label to value text.
            val stats = listOfNotNull(
                state.roomCapacity?.let { trHelper.tr("attendance_nav.room_capacity") to it.toString() },
                state.expectedAttendees?.let { trHelper.tr("attendance_nav.expected_attendees") to it.toString() },
                state.checkedIn?.let { trHelper.tr("attendance_nav.checked_in") to it.toString() },
                state.walkIns?.let { trHelper.tr("attendance_nav.walks_in") to it.toString() }
            )

            // This column keeps its weight even when onlyCheckedIn is true, so the ring stays in
            // the left half and the right half is left blank.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (!onlyCheckedIn) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Labels and values sit in two separate columns and are matched only by
                        // position; they line up because both loop over the same stats list with
                        // the same 12 sp single-line text.
                        Column(
                            modifier = Modifier
                                .fillMaxHeight()
                                .weight(1f),
                            verticalArrangement = Arrangement.Center
                        ) {
                            // The label column takes the remaining width and ellipsizes, while the
                            // value column sizes to its content, so long labels are cut rather
                            // than numbers.
                            stats.forEach { (label, _) ->
                                Text(
                                    text = label,
                                    color = colors.secondaryText,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Normal,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            }
                        }
                        Column(
                            modifier = Modifier.fillMaxHeight(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.End
                        ) {
                            stats.forEach { (_, value) ->
                                Text(
                                    text = value,
                                    color = colors.primaryText,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    textAlign = TextAlign.End,
                                    overflow = TextOverflow.Clip,
                                    maxLines = 1
                                )
                            }
                        }
                    }
                }
            }
        }

        // Runs when this Column first enters composition, and again whenever a figure it reads
        // changes. Setting progress here lets the ring animate from 0 to its target on first
        // show, then to each new target.
        LaunchedEffect(state.checkedIn, state.roomCapacity, state.expectedAttendees) {
            // Capacity is the first positive value of room capacity, then expected attendees, as in
            // the count text, else 1. For example, 45 checked in with a room capacity of 60
            // gives 0.75. With a room capacity of 0 and 90 expected it gives 0.5.
            val capacity = state.roomCapacity?.takeIf { it > 0 }
                ?: state.expectedAttendees?.takeIf { it > 0 }
                ?: 1
            // Nothing caps the result at 1: 70 checked in against a room capacity of 60 gives
            // about 1.17.
            progress = (state.checkedIn ?: 0).toFloat() / maxOf(capacity, 1)
        }

        // Used as a 24 dp spacer in the page background color, separating the header from the
        // lists.
        Divider(
            modifier = Modifier.height(24.dp),
            color = colors.secondaryBackground
        )

        // Column's content lambda is inline, so this returns from DashboardTab and leaves only the
        // header on screen.
        if (state.paxListTabs.isEmpty()) return

        // One pager state drives the tab selection, the indicator position, its color and the
        // pager itself.
        val listPagerState = rememberPagerState()
        // The tint depends on the page index, not the tab kind: page 1 uses the not-checked-in
        // color and any other page the checked-in color, animated over 250 ms.
        val bgColor by animateColorAsState(
            targetValue = if (listPagerState.currentPage == 1) colors.notCheckedIn else colors.checkedIn,
            animationSpec = tween(durationMillis = 250)
        )

        // A single tab gets a static icon-and-title header instead of a tab row and pager.
        if (state.paxListTabs.size == 1) {
            val tab = state.paxListTabs.first()
            // The when needs no else, so CheckedIn and NotCheckedIn are the only kinds of
            // PaxListTab.
            val tabColor = when (tab) {
                is PaxListTab.CheckedIn -> colors.checkedIn
                is PaxListTab.NotCheckedIn -> colors.notCheckedIn
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colors.primaryBackground)
                    .padding(12.dp)
            ) {
                Icon(
                    painter = painterResource(tab.resourceId),
                    contentDescription = null,
                    tint = tabColor
                )
                Text(
                    text = trHelper.tr(tab.title),
                    modifier = Modifier.padding(start = 4.dp),
                    color = tabColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500)
                )
            }
            PaxList(tab, onPaxClicked)
        } else {
            // The selected index is read from the pager, so selection follows swipes as well as
            // taps.
            TabRow(
                selectedTabIndex = listPagerState.currentPage,
                backgroundColor = colors.primaryBackground,
                indicator = { tabPositions ->
                    Box(
                        modifier = Modifier
                            .pagerTabIndicatorOffset(listPagerState, tabPositions)
                            .fillMaxSize()
                            .padding(horizontal = 4.dp, vertical = 10.dp)
                            .alpha(0.2f)
                            .background(
                                if (isInDarkMode) Color(0xFF3F4041) else bgColor,
                                RoundedCornerShape(4.dp)
                            )
                    )
                },
                divider = {},
                tabs = {
                    state.paxListTabs.forEachIndexed { index, tab ->
                        val selected = listPagerState.currentPage == index
                        // Unselected tabs are a fixed gray; the selected tab takes its kind's
                        // color.
                        val tabColor = when {
                            !selected -> Color(0xFF7D8082)
                            tab is PaxListTab.NotCheckedIn -> colors.notCheckedIn
                            else -> colors.checkedIn
                        }
                        // The click only starts a scroll; the tab becomes selected through
                        // currentPage as the pager moves.
                        Tab(
                            selected = selected,
                            onClick = { scope.launch { listPagerState.animateScrollToPage(index) } },
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = 0.dp, vertical = 8.dp),
                            text = {
                                Text(
                                    text = trHelper.tr(tab.title),
                                    color = tabColor
                                )
                            },
                            icon = {
                                Icon(
                                    painter = painterResource(tab.resourceId),
                                    contentDescription = null,
                                    tint = tabColor
                                )
                            },
                            selectedContentColor = colors.eventPrimary,
                            unselectedContentColor = colors.secondaryText
                        )
                    }
                }
            )
            // Pages are in the same order as the tabs, so a tab's index is also its page number.
            HorizontalPager(
                count = state.paxListTabs.size,
                modifier = Modifier.fillMaxSize(),
                state = listPagerState
            ) { page ->
                PaxList(state.paxListTabs[page], onPaxClicked)
            }
        }
    }
}

/**
 * Shows one tab's participants as a table, or a centered icon and message when the tab's list is
 * empty.
 */
@Composable
fun PaxList(
    item: PaxListTab,
    onPaxClicked: (String) -> Unit
) {
    val trHelper = LocalTrHelper.current
    val colors = LocalSessionAttendanceColors.current

    if (item.paxList.isEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.primaryBackground),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(item.resourceId),
                contentDescription = null,
                tint = colors.secondaryText
            )
            // The empty message key is chosen by the tab's kind, not its title.
            val emptyKey = when (item) {
                is PaxListTab.CheckedIn -> "attendance_nav.no_checked_in"
                is PaxListTab.NotCheckedIn -> "attendance_nav.no_unchecked"
            }
            Text(
                text = trHelper.tr(emptyKey),
                modifier = Modifier.padding(start = 4.dp),
                color = colors.secondaryText,
                fontSize = 14.sp,
                fontWeight = FontWeight(500)
            )
        }
        // Returning here skips the header row, so an empty tab shows only the message.
        return
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.primaryBackground)
    ) {
        // The header row has one cell per entry in listLabels, showing its keyName.
        Row(modifier = Modifier.fillMaxWidth()) {
            // Every cell has the same weight, so the cells split the row width equally; with three
            // labels each gets a third.
            item.listLabels.forEach { row ->
                Text(
                    text = row.keyName,
                    modifier = Modifier
                        .weight(0.3f)
                        .padding(12.dp),
                    color = colors.primaryText,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
        LazyColumn {
            // LazyColumn composes only the rows in view, so long lists are not laid out all at
            // once.
            items(item.paxList) { pax ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onPaxClicked(pax.id) }
                ) {
                    // Iterating the same listLabels in the same order as the header puts each
                    // value under its heading.
                    item.listLabels.forEach { param ->
                        Text(
                            text = pax.valueFor(param),
                            modifier = Modifier
                                .weight(0.3f)
                                .padding(12.dp),
                            color = colors.secondaryText,
                            fontSize = 12.sp
                        )
                    }
                }
            }
        }
    }
}
