package o

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun AnimatedPollInformationCard(
  modifier: Modifier,
  pollStore: PollStore,
  pollInfo: PollInfo?,
  pollItem: PollItem,
  index: Int,
  scope: ColumnScope
) {
  // Coroutines started by resetPoll are cancelled when this card leaves composition.
  val coroutineScope = rememberCoroutineScope()
   // The card is only shown while the store allows it and the poll has a non-empty title
   val hasText = !pollInfo?.title.isNullOrEmpty()
   val shouldShow = pollStore.isPollVisible.value && hasText

   // Uses the ColumnScope overload; an initial offset equal to the card's height slides it up from
   // just below.
   scope.AnimatedVisibility(
    visible = shouldShow,
    modifier = modifier,
    enter = slideInVertically(initialOffsetY = { it }),
    exit = fadeOut()
  ) {
     // The hide callback is reused across recompositions until pollStore changes.
     PollInformationCardContent(
      modifier = Modifier.padding(16.dp).fillMaxWidth(),
      isPollEnabled = pollStore.isPollEnabled.value,
      showPollInfo = pollInfo?.showInfo ?: false,
      pollText = pollInfo?.text ?: "",
      onHidePoll = remember(pollStore) { { pollStore.hide() } },
      onPollClick = { pollStore.resetPoll(pollItem, coroutineScope, index) }
    )
  }
}
