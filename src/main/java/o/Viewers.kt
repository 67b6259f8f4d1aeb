/*
 * Renders a list of live-stream viewers with Jetpack Compose, showing a translated message in
 * place of the list when there are no participants. ViewersList walks the participant items and
 * draws a ViewerRow for each, with a divider under every row. Each row shows an avatar and up to
 * two single-line texts, and a tap passes the participant's pid to the caller's onClick. When
 * showIcon is set, the avatar is a bitmap drawn locally; otherwise a placeholder image is loaded
 * through Coil.
 */
package o

import android.content.res.Resources
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import coil.transform.CircleCropTransformation
import com.prirero.android.ui.livestream.model.Participant

/**
 * The same modifier is applied to the outer Box and to whichever child is shown, so a caller's
 * size or padding affects both.
 */
@Composable
fun ViewersList(
    modifier: Modifier = Modifier.fillMaxSize(),
    participants: ParticipantList,
    showIcon: Boolean,
    onClick: (String) -> Unit
) {
    val translator = LocalTranslator.current
    val colors = LocalColors.current
    val listState = rememberLazyListState()

    Box(modifier = modifier) {
        if (participants.items.isNotEmpty()) {
            LazyColumn(modifier = modifier, state = listState) {
                // Rows are keyed by pid, so each row's remembered state follows its participant
                // when the list changes. Compose requires these keys to be unique, so a repeated
                // pid in the list fails at runtime.
                items(
                    participants.items,
                    key = { it.pid }
                ) { participant ->
                    ViewerRow(participant = participant, showIcon = showIcon, onClick = onClick)
                    // The divider is drawn after every row, including the last one.
                    Divider(color = colors.lineColors[1].color)
                }
            }
        } else {
            Text(
                text = translator.translate("live-stream.who_is_watching.empty"),
                modifier = modifier
                    .padding(32.dp),
                color = colors.textColors[0].color,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
fun ViewerRow(
    modifier: Modifier = Modifier.fillMaxWidth(),
    participant: Participant,
    showIcon: Boolean,
    onClick: (String) -> Unit
) {
    val colors = LocalColors.current
    Row(
        modifier = modifier
            .padding(8.dp)
            .clickable { onClick(participant.pid) }
    ) {
        if (showIcon) {
            // Initials avatar built from the participant's name, or from the pid when there is no name.
            val avatar = remember {
                // The bitmap is computed once per row and reused on recomposition. A later change
                // to the name for the same pid is not redrawn while the row stays composed.
                val name = participant.participant
                val drawable = AvatarDrawables.create(
                    if (name != null) AvatarDrawables.initials(name)
                    else AvatarDrawables.fallbackText(participant.pid.hashCode()),
                    AvatarDrawables.colorFor(participant.pid.hashCode())
                )
                // Converts 32dp to whole pixels using the system display density. For example, a
                // density of 2.75 gives 88 pixels, with the fraction dropped by toInt.
                val sizePx = (Resources.getSystem().displayMetrics.density * 32f).toInt()
                drawable.toBitmap(sizePx, sizePx).asImageBitmap()
            }
            Image(
                bitmap = avatar,
                contentDescription = "",
                modifier = Modifier.size(32.dp).align(Alignment.CenterVertically)
            )
        } else {
            // The placeholder is circle-cropped and decoded at its original size, then drawn in
            // the same 32dp box as the local avatar.
            val placeholderUrl = resourceUrl("icon.nophoto/file.png")
            val painter = rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current)
                    .data(placeholderUrl)
                    .transformations(CircleCropTransformation())
                    .scale(Scale.FILL)
                    .size(Size.ORIGINAL)
                    .build()
            )
            Image(
                painter = painter,
                contentDescription = "",
                modifier = Modifier.size(32.dp).align(Alignment.CenterVertically)
            )
        }
        // The weight lets the text column take whatever width remains after the avatar.
        Column(
            modifier = Modifier.weight(1f).padding(start = 8.dp),
            verticalArrangement = Arrangement.Center
        ) {
            // A null name or subtitle is shown as an empty line, and longer text is cut to one
            // line with an ellipsis.
            Text(
                text = participant.participant ?: "",
                color = colors.textColors[0].color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                text = participant.subtitle ?: "",
                color = colors.textColors[1].color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
