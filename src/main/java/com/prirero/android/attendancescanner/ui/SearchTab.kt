/*
 * Renders an attendance search screen: a bordered search field, a body that shows a spinner, a
 * prompt, a no-match message or a results table, and a list of people to tap. SearchTab keeps the
 * typed text in local state and passes each edit to onSearchTextChange. The caller is expected to
 * answer through SearchTabState, via isSearching and searchResults. SearchList draws a header row
 * and a lazy list whose data columns are weighted by text length. A fixed-width status column is
 * sized from a measured label, and tapping a row hands the person's pid to onPaxClicked.
 * MessageBox is the shared icon-over-text block for the empty states.
 */
package com.prirero.android.attendancescanner.ui

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirero.android.R
import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.attendancescanner.ui.container.LocalSessionAttendanceColors
import localization.LocalAppStrings

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SearchTab(
    state: SearchTabState?,
    onSearchTextChange: (String) -> Unit,
    onPaxClicked: (paxId: String) -> Unit,
) {
    // Nothing is drawn until a state exists, so the field and its local text are not composed
    // while state is null.
    if (state == null) return

    val trHelper = LocalAppStrings.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // The field's text lives here rather than in SearchTabState, so what is shown comes from this
    // value; remember(Unit) keeps it across recompositions but not after SearchTab leaves
    // composition.
    var textState by remember(Unit) { mutableStateOf("") }
    var focused by remember(Unit) { mutableStateOf(false) }
    val colors = LocalSessionAttendanceColors.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF7F7F7)),
    ) {
        // Modifier order matters: the first background fills the whole bar, and the 12/16 dp
        // padding insets it. Then the 40 dp height, rounded background and border apply to the
        // inner box, and the last padding insets the icon and text. The border is light grey while
        // empty and darker once text is typed.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.primaryBackground)
                .padding(horizontal = 12.dp, vertical = 16.dp)
                .height(40.dp)
                .background(colors.primaryBackground, RoundedCornerShape(4.dp))
                .border(
                    1.dp,
                    if (textState.isEmpty()) Color(0xFFDDDDDD) else Color(0xFF7D8082),
                    RoundedCornerShape(4.dp),
                )
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_search),
                contentDescription = null,
                modifier = Modifier.padding(start = 8.dp),
                tint = colors.primaryText,
            )
            // weight(1f) gives the text area all width left between the search icon and the clear
            // button, so the button appearing shrinks the field rather than pushing past the bar.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(horizontal = 8.dp, vertical = 0.dp)
                    .weight(1f),
                contentAlignment = Alignment.CenterStart,
            ) {
                // Each edit is forwarded to onSearchTextChange before the local text is updated;
                // the Done action only hides the keyboard and triggers no extra search.
                BasicTextField(
                    textStyle = LocalTextStyle.current.copy(color = colors.primaryText, fontSize = 14.sp),
                    modifier = Modifier
                        .fillMaxHeight()
                        .heightIn(0.dp, 56.dp)
                        .onFocusChanged { focused = it.isFocused },
                    value = textState,
                    cursorBrush = SolidColor(colors.primaryText),
                    keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
                    onValueChange = {
                        onSearchTextChange(it)
                        textState = it
                    },
                    singleLine = true,
                    maxLines = 1,
                )
                // Placeholder listing the searchable fields
                if (textState.isEmpty()) {
                    // The hint is rebuilt only when searchableLabels changes; labels with keyName
                    // "Name" and "Email" give the placeholder "Name, Email".
                    val hintText = remember(state.searchableLabels) {
                        state.searchableLabels.joinToString(", ") { it.keyName }
                    }
                    Text(
                        text = hintText,
                        color = Color(0xE6B1B3B8),
                        fontSize = 14.sp,
                    )
                }
            }
            // The clear button exists only while text is present, fading in and out with it.
            AnimatedVisibility(
                visible = textState.isNotEmpty(),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // Clearing hides the keyboard and empties only the local text; onSearchTextChange
                // is not called here, so searchResults may keep its last value, but the empty-text
                // branch below hides it.
                IconButton(
                    onClick = {
                        keyboardController?.hide()
                        textState = ""
                    },
                ) {
                    Icon(
                        imageVector = Icons.Filled.Clear,
                        contentDescription = null,
                        tint = colors.primaryText,
                    )
                }
            }
        }
        // A 16 dp tall Divider acts as a coloured spacer band between the search bar and the body.
        Divider(modifier = Modifier.height(16.dp), color = colors.secondaryBackground)

        // Branch order decides the body: isSearching wins even with empty text. Empty text then
        // shows the start prompt even if old results remain. Text with null or empty results shows
        // the no-match message, and only otherwise is the table drawn.
        when {
            state.isSearching -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colors.secondaryBackground),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(color = colors.eventPrimary)
                }
            }
            textState.isEmpty() -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colors.secondaryBackground),
                    contentAlignment = Alignment.Center,
                ) {
                    MessageBox(
                        message = trHelper["attendance_nav.start_searching"],
                        icon = R.drawable.session_attendance_search,
                        tint = colors.secondaryText,
                        fontWeight = FontWeight.Normal,
                    )
                }
            }
            textState.isNotEmpty() && state.searchResults.isNullOrEmpty() -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colors.secondaryBackground),
                    contentAlignment = Alignment.Center,
                ) {
                    MessageBox(
                        message = trHelper["attendance_nav.no_match_found"],
                        icon = R.drawable.session_attendance_no_results,
                        tint = Color(0xFFFF3E33),
                        fontWeight = FontWeight.Bold,
                        fontColor = colors.primaryText,
                    )
                }
            }
            else -> SearchList(state.searchLabels, state.searchResults ?: emptyList(), onPaxClicked)
        }
    }
}

/**
 * fontColor defaults to tint, so the start prompt draws icon and text in secondaryText, while the
 * no-match case keeps a red icon but overrides the text to primaryText.
 */
@Composable
fun MessageBox(
    message: String,
    @DrawableRes icon: Int,
    tint: Color,
    fontWeight: FontWeight,
    fontColor: Color = tint,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            tint = tint,
        )

        Text(
            text = message,
            modifier = Modifier.padding(top = 16.dp),
            color = fontColor,
            fontWeight = fontWeight,
        )
    }
}

/**
 * searchLabels define the columns and their order; each person's displayData is matched to them by
 * position, not by key, when rows are drawn.
 */
@OptIn(ExperimentalTextApi::class)
@Composable
fun SearchList(
    searchLabels: List<MetadataParam>,
    searchResults: List<ListPerson>,
    onPaxClicked: (paxId: String) -> Unit,
) {
    val colors = LocalSessionAttendanceColors.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.primaryBackground)
            .padding(horizontal = 16.dp, vertical = 0.dp),
    ) {
        val trHelper = LocalAppStrings.current
        val textMeasurer = rememberTextMeasurer()
        // The status column is as wide as the walk-in label
        val textSize = textMeasurer.measure(
            text = AnnotatedString(trHelper["attendance_nav.checked_in_walk_in"]),
            style = LocalTextStyle.current.copy(fontSize = 14.sp, fontWeight = FontWeight.Normal),
        ).size
        // Density converts the measured pixel width to dp, so the status header and every row's
        // spacer share one width; a label measuring 210 px at density 2.625 gives 80 dp.
        val density = LocalDensity.current
        // All results' display pairs are flattened so a column's weight reflects its longest value
        // across every row. For example, a "Name" label (4 chars) whose longest value is
        // "Alexandra" (9) weighs 9. A column with no matching values falls back to its label
        // length.
        val displayData = searchResults.map { it.displayData }.flatten()
        // Each column is weighted by its longest value or its label, whichever is longer
        val weights = searchLabels.map { label ->
            maxOf(
                displayData.filter { it.key == label.key }.maxOfOrNull { it.value.length } ?: 0,
                label.keyName.length,
            )
        }

        // Header labels use the same weights as the rows, so each header sits above its column.
        Row(modifier = Modifier.fillMaxWidth()) {
            searchLabels.forEachIndexed { index, label ->
                Text(
                    text = label.keyName,
                    modifier = Modifier
                        .padding(vertical = 12.dp, horizontal = 0.dp)
                        .weight(weights[index].toFloat()),
                    color = colors.primaryText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // The status header is fixed to the walk-in label's measured width and centred, so it
            // never takes space from the weighted columns.
            Text(
                text = trHelper["attendance_nav.check_in_status"],
                modifier = Modifier
                    .padding(vertical = 12.dp, horizontal = 0.dp)
                    .width(with(density) { textSize.width.toDp() }),
                color = colors.primaryText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }

        // items composes only the visible rows, and each row passes its person's pid to
        // onPaxClicked when tapped.
        LazyColumn {
            items(searchResults) { person ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onPaxClicked(person.pid) },
                ) {
                    // zip pairs each display value with the weight at the same index; if a person
                    // has more entries than there are labels, the extras are dropped, and fewer
                    // entries leave trailing columns out.
                    person.displayData.zip(weights).forEach { (param, weight) ->
                        Text(
                            text = param.value,
                            modifier = Modifier.weight(weight.toFloat()),
                            color = colors.primaryText,
                            fontSize = 14.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                    // The spacer reserves the status column's width so data columns line up with
                    // the header; no status content is drawn in the row itself.
                    Spacer(modifier = Modifier.width(with(density) { textSize.width.toDp() }))
                }
            }
        }
    }
}
