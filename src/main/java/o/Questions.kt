/*
 * Renders two pieces of livestream question UI in Compose: an animated card for a highlighted
 * question and an upvote button with a count. The card is visible only while the state's
 * visibility flag is set and a highlighted question exists. Inside its animated container it
 * passes the highlighted entry's error text, retry flag and membership flag to ChallengeContent.
 * The upvote button takes its colors from composition locals, and only adds a click handler and
 * border when a callback is given.
 */
package o

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.prirero.android.ui.livestream.model.Question
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.sanofi17.R

object Questions {

    @JvmStatic
    @Composable
    fun AnimatedHighlightedQuestionCard(
        modifier: ComposeModifier,
        state: QuestionsState,
        highlighted: HighlightedQuestion?,
        onAnswer: (String) -> Unit,
        windowSizeClass: LayoutScope,
        onRetry: ((String) -> Unit)?,
        dismissAfterChallenge: Boolean
    ) {
        // A null highlighted entry yields a null payload, which keeps the card hidden.
        val payload: Question? = highlighted?.question
        // The card is shown only while the state is visible and a question is highlighted
        val isVisible = state.isVisible.value && payload != null
        windowSizeClass.AnimatedContainer(
            isVisible,
            modifier,
            enterTransition { it },
            exitTransition(),
        ) {
            // Keyed on state, so a new MetadataFalseAction is built only when a different state
            // object arrives, not on every recomposition.
            val inputState = remember(state) { MetadataFalseAction(state) }
            // With no highlighted entry, this falls back to an empty error text and a non-retrying
            // flag.
            val errorText = highlighted?.errorText ?: ""
            val isRetrying = highlighted?.isRetrying ?: false
            // The assertion is reached only when payload has an id, and payload comes from
            // highlighted. For example, id "q1" with questionIds ["q1"] gives true, and a null
            // payload gives false.
            val previousAnswersSelected = payload?.id?.let { highlighted!!.questionIds.contains(it) } ?: false
            ChallengeContent(
                ModifierDefaults.wrap(PaddingFactory.padding(ComposeModifier,
                    Rounding.of(16.0f)
                )),
                true,
                payload,
                previousAnswersSelected,
                errorText,
                dismissAfterChallenge,
                isRetrying,
                onAnswer,
                onRetry,
                inputState
            )
        }
    }
}

// Upvote button of a livestream question showing its upvote count. When a handler is given the
// button is clickable, gets a border and reports the question id on click.
@Composable
fun UpvoteButton(
     enabled: Boolean,
     question: Question,
     highlighted: Boolean,
     onUpvote: ((questionId: String) -> Unit)?,
) {
    // When disabled, nothing is emitted at all.
    if(!enabled){
        return
    }
    val colors = LocalColors.current
    val contrastMode = LocalContrastColors.current
    val hasUpvoteClick = onUpvote != null

    val pulseColor = if (highlighted) colors.primary else colors.fg[1].color
    // In Dark appearance a highlighted count keeps the fg[0] color, and only the icon and border
    // switch to primary.
    val textColor = if (highlighted && contrastMode.appearance != ContrastModeHelper.Appearance.Dark) colors.primary else colors.fg[0].color
    val upvotes = question.upvotes

    Row(
        modifier = Modifier
            .background(colors.bg[0].color, RoundedCornerShape(4.dp))
            .then(
                if (hasUpvoteClick) {
                    // Keyed on the callback and question, so the click lambda is rebuilt only when
                    // either changes.
                    val upvoteClick: () -> Unit = remember(onUpvote, question){
                        {
                            onUpvote?.invoke(question.id)
                        }
                    }
                    Modifier
                        .clickable(onClick = upvoteClick)
                        .border(1.dp, pulseColor, RoundedCornerShape(4.dp))
                } else {
                    // Without a callback, the button is neither clickable nor bordered.
                    Modifier
                }
            )
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The end padding sits inside the 16dp size, so the icon itself is drawn in 12dp of width.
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
