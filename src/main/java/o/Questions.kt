package o

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.prirero.android.ui.livestream.model.Question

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
        val payload: Question? = highlighted?.question
        // The card is shown only while the state is visible and a question is highlighted
        val isVisible = state.isVisible.value && payload != null
        windowSizeClass.AnimatedContainer(
            isVisible,
            modifier,
            enterTransition { it },
            exitTransition(),
        ) {
            // Keyed on state, so the input state is rebuilt only when a different state is passed,
            // not on every recomposition.
            val inputState = remember(state) { MetadataFalseAction(state) }
            // With no highlighted question, the error text is empty and retrying is off.
            val errorText = highlighted?.errorText ?: ""
            val isRetrying = highlighted?.isRetrying ?: false
            // The non-null assertion holds because payload can only be non-null when highlighted
            // is. With no payload or no id, this is false.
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
