/*
 * Shows one agenda session's details offline as a Compose screen hosted in a fragment. The
 * companion turns an agenda row into SessionDetails for the fragment's arguments. The view model
 * is built from those arguments and exposes a uiState flow, which the ComposeView collects and
 * renders through SessionDetailsContent. Each section (date badge, title block, registration
 * banner, description, speakers) appears only when its field is non-null, and description and
 * speakers must also be non-empty. onResume reads the current state and sends a view event once an
 * id is present.
 */
package com.prirero.android.offline.sessiondetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import o.AnalyticsManager as AnalyticsTracker
import app.AppTheme
import app.FormattedText
import app.LocalAppColors
import shared.LocalContrastMode
import o.LocalTranslator
import app.SessionDetailsViewModel
import app.TagsRow
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import com.prirero.android.models.agenda.RegularAgendaRowInfo
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent

/**
 * Keeps no screen state of its own; everything drawn comes from the view model scoped to this
 * fragment.
 */
class SessionDetailsFragment: CoreFragment() {

    companion object {
        /**
         * Public so callers can place a SessionDetails under this key in the arguments before the
         * fragment is created; those arguments are handed to the view model factory.
         */
        const val ARGS_SESSION_DETAILS = "ARGS_SESSION_DETAILS"

        /**
         * Builds the details passed under ARGS_SESSION_DETAILS (the agenda passes the day label as
         * date). The time is "start - end", or just
         * start when end is null: start "10:00", end "11:00" gives "10:00 - 11:00". Only
         * RegularAgendaRowInfo rows supply inline image titles (null titles dropped) and tags;
         * other rows get empty lists.
         */
        fun toSessionDetails(session: BaseAgendaRowInfo, date: String): SessionDetails {
            // The arguments are positional, so their order must follow the SessionDetails
            // constructor; swapping two String arguments would still compile but mix up the
            // fields.
            return SessionDetails(
                session.id,
                session.title,
                date,
                "${session.start}${session.end?.let { " - $it" } ?: ""}",
                session.subtitle,
                session.isRegistered,
                session.description,
                (session as? RegularAgendaRowInfo)?.inlineImages?.mapNotNull { it.title } ?: emptyList(),
                (session as? RegularAgendaRowInfo)?.tags ?: emptyList()
            )
        }
    }

    /**
     * Created lazily on first access and kept for this fragment's ViewModel scope across
     * configuration changes; the factory gets this fragment and its arguments bundle, which is
     * null if none was set.
     */
    private val viewModel: SessionDetailsViewModel by viewModels {
        SessionDetailsViewModel.Factory(this, arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view leaves the window or is released from a
            // pooling container, so uiState collection ends with the view rather than with the
            // fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
            setContent {
                val backgroundColor = LocalAppColors.current.background
                val foregroundColor = LocalAppColors.current.foreground
                // Dark or light Material colours are chosen from the contrast mode's appearance,
                // while the surface and text colours themselves come from LocalAppColors.
                val isDarkMode = LocalContrastMode.current.appearance == ContrastModeHelper.Appearance.Dark
                LocalTranslator.current
                AppTheme {
                    MaterialTheme(
                        colors = if (isDarkMode) darkColors(background = backgroundColor, onBackground = foregroundColor)
                        else lightColors(background = backgroundColor, onBackground = foregroundColor)
                    ) {
                        // collectAsState subscribes to the flow during composition, so each new
                        // UiState recomposes the content below.
                        SessionDetailsContent(viewModel.uiState.collectAsState().value)
                    }
                }
            }
        }
    }

    @Composable
    fun SessionDetailsContent(sessionDetails: SessionDetailsViewModel.UiState) {
        // This uses LocalAppColors' own flag, not the contrast-mode appearance used for
        // MaterialTheme, and it only picks the not-registered icon.
        val isDark = LocalAppColors.current.isDark

        Column {
            // Each colour comes from contrastColor with a fixed fallback and a ContrastModeColor
            // slot; all four are resolved once per composition of this Column and shared by every
            // section below.
            val background3 = LocalAppColors.current.contrastColor(Color(0xFFFFFFFF), ContrastModeColor.Background3, true)
            val background1 = LocalAppColors.current.contrastColor(Color(0xFFF3F3F3), ContrastModeColor.Background1, true)
            val foreground1 = LocalAppColors.current.contrastColor(Color(0xFF19191A), ContrastModeColor.Foreground1, true)
            val foreground2 = LocalAppColors.current.contrastColor(Color(0xFF4B4C4E), ContrastModeColor.Foreground2, true)

            Row(
                modifier = Modifier
                    .background(background3)
                    .padding(16.dp)
            ) {
                // The border uses the same colour as the badge's top fill, so the two blend into
                // one framed badge.
                Column(
                    modifier = Modifier.border(1.dp, background1, RoundedCornerShape(4.dp)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Date badge: first word on the highlighted top part, last word below it
                    sessionDetails.date?.let { date ->
                        Text(
                            text = date.split(" ").first(),
                            modifier = Modifier
                                .background(background1, RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp))
                                .padding(horizontal = 12.dp, vertical = 6.dp),
                            color = foreground1,
                            fontSize = 12.sp
                        )
                        // Only the first and last space-separated words are shown: "a b c" shows
                        // "a" on top and "c" below, and a one-word date shows that word twice.
                        Text(
                            text = date.split(" ").last(),
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                            color = foreground1,
                            fontSize = 15.sp
                        )
                    }
                }
                // A null title drops the whole column, including time, subtitle and tags;
                // weight(1f) lets it take the width left over beside the badge.
                sessionDetails.title?.let { title ->
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 16.dp)
                    ) {
                        Text(
                            text = title,
                            color = foreground1,
                            fontSize = 24.sp
                        )
                        // A null time is interpolated as the text "null"; a null subtitle is left
                        // out with its bullet.
                        Text(
                            text = "${sessionDetails.time}${sessionDetails.subtitle?.let { " \u2022 $it" } ?: ""}",
                            color = foreground2,
                            fontSize = 15.sp
                        )
                        // Null tags skip the row; an empty list still composes a TagsRow with no
                        // children.
                        sessionDetails.tags?.let { tags ->
                            TagsRow {
                                tags.forEach { tag -> Text(text = tag) }
                            }
                        }
                    }
                }
            }

            // The banner is shown only when registration status is known: green when registered,
            // otherwise a contrast-resolved grey.
            sessionDetails.isRegistered?.let { isRegistered ->
                Row(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth()
                        .background(
                            if (isRegistered) Color(0xFF1F9449)
                            else LocalAppColors.current.contrastColor(Color(0xFF7D8082), ContrastModeColor.Background3, true)
                        )
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Registered sessions use one icon in every theme; unregistered ones switch
                    // between the dark and default icons by isDark.
                    Image(
                        painter = painterResource(
                            if (isRegistered) com.prirero.sanofi17.R.drawable.ic_registered_default
                            else if (isDark) com.prirero.sanofi17.R.drawable.ic_not_registered_dark
                            else com.prirero.sanofi17.R.drawable.ic_not_registered_default
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(20.dp)
                    )
                    // The label is looked up through the translator; the unregistered case uses a
                    // key specific to offline mode.
                    Text(
                        text = LocalTranslator.current.translate(
                            if (isRegistered) "fstg_blocks.session_registrations.registered"
                            else "fstg_blocks.session_registrations.not_registered_offline"
                        ),
                        color = Color.White,
                        fontSize = 14.sp
                    )
                }
            }

            // An empty description is skipped just like a null one, so no empty padded block
            // appears.
            sessionDetails.description?.takeIf { it.isNotEmpty() }?.let { description ->
                Row(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth()
                        .background(background3)
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                ) {
                    // The description is passed as-is to FormattedText, with the same colour and
                    // size as the title text.
                    FormattedText(
                        text = description,
                        color = foreground1,
                        fontSize = 15.sp
                    )
                }
            }

            sessionDetails.speakers?.takeIf { it.isNotEmpty() }?.let { speakers ->
                Column(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth()
                        .background(background3)
                        .padding(horizontal = 0.dp, vertical = 12.dp)
                ) {
                    // The heading is a literal string and is not passed through the translator
                    // like the banner label.
                    Text(
                        text = "Speakers",
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                        color = foreground1,
                        fontSize = 15.sp
                    )
                    // The divider colour follows LocalAppColors' dark flag with fixed values and
                    // does not go through contrastColor.
                    Divider(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                        color = if (LocalAppColors.current.isDark) Color(0xFF484C51) else Color(0xFFE3E6E8)
                    )
                    // Each speaker string becomes one text row, inset by the same 16dp as the
                    // heading.
                    LazyColumn(contentPadding = PaddingValues(horizontal = 16.dp)) {
                        items(speakers) { speaker ->
                            Text(text = speaker, color = foreground1)
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // This reads the state's current value without collecting it, so if the id has not arrived
        // by resume, no event is sent for that resume.
        viewModel.uiState.value.id?.let { sessionId ->
            val tracker = AnalyticsTracker.getInstance()
            // The event carries the action "view", the session id and the type "session".
            val event: Event = PrireRoAnalyticsEvent("view", sessionId, "session")
            // The static shouldTrack check runs before the instance's track call, so events it
            // rejects are never passed on.
            if (AnalyticsTracker.shouldTrack(event)) {
                tracker.track(event)
            }
        }
    }
}
