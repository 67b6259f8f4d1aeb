package o

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.ui.livestream.model.Question
import com.prirero.sanofi17.R

// Upvote button of a livestream question showing its upvote count. When a handler is given the
// button is clickable, gets a border and reports the question id on click.
@Composable
fun UpvoteButton(
     enabled: Boolean,
     question: Question,
     highlighted: Boolean,
     onUpvote: ((questionId: String) -> Unit)?,
) {
    // A disabled button renders nothing at all, not a greyed-out one.
    if(!enabled){
        return
    }
    val colors = LocalColors.current
    val contrastMode = LocalContrastColors.current
    val hasUpvoteClick = onUpvote != null

    // Shared by the border and the icon tint.
    val pulseColor = if (highlighted) colors.primary else colors.fg[1].color
    // In Dark appearance highlighted text stays fg[0] rather than primary; only the icon and
    // border show the highlight there.
    val textColor = if (highlighted && contrastMode.appearance != ContrastModeHelper.Appearance.Dark) colors.primary else colors.fg[0].color
    val upvotes = question.upvotes

    Row(
        modifier = Modifier
            .background(colors.bg[0].color, RoundedCornerShape(4.dp))
            .then(
                if (hasUpvoteClick) {
                    // Keyed on onUpvote and question so the same click lambda is reused across
                    // recompositions, and a new one that captures the current id is made only when
                    // either key changes.
                    val upvoteClick: () -> Unit = remember(onUpvote, question){
                        {
                            onUpvote?.invoke(question.id)
                        }
                    }
                    Modifier
                        .clickable(onClick = upvoteClick)
                        .border(1.dp, pulseColor, RoundedCornerShape(4.dp))
                } else {
                    // Without a handler there is no click target and no border.
                    Modifier
                }
            )
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.thumb_up),
            contentDescription = "upvote",
            modifier = Modifier
                .size(16.dp)
                .padding(end = 4.dp),
            tint = pulseColor
        )
        Text(
            text = upvotes.toString(),
            color = textColor,
            fontSize = 14.sp
        )
    }
}
