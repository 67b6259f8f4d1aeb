/*
 * Rebuilds a LivestreamUiState from a positional list by reading indices 0 to 21 and casting each
 * entry to its field's type. The index order must match the list PendingStateSerializer builds. A
 * list shorter than 22 entries throws IndexOutOfBoundsException, and a null or wrongly typed entry
 * throws when cast.
 */
package o

import com.prirero.android.ui.livestream.state.QnASorting

object PendingStateDeserializer : Function1<List<Any?>, LivestreamUiState> {
    override fun invoke(input: List<Any?>): LivestreamUiState {
        // The cast at index 15 is unchecked for its element type, so a list holding non-String
        // items passes here and only fails when an element is read as String.
        return LivestreamUiState(
            needsInitialData = input[0] as Boolean,
            disableParticipantsTracker = input[1] as Boolean,
            disableChatTracker = input[2] as Boolean,
            moderationListId = input[3] as String,
            isModerator = input[4] as Boolean,
            canSeeReportedMessages = input[5] as Boolean,
            canForceSpeaker = input[6] as Boolean,
            canModerate = input[7] as Boolean,
            canUpvote = input[8] as Boolean,
            isModeratorActionInProgress = input[9] as Boolean,
            canCreatePrivateChat = input[10] as Boolean,
            canSeeProfiles = input[11] as Boolean,
            publicChatSendingDisabledByModerator = input[12] as Boolean,
            privateChatDisabledByModerator = input[13] as Boolean,
            showAddQuestionButton = input[14] as Boolean,
            sortingPills = input[15] as ArrayList<String>,
            qnaIsOpen = input[16] as Boolean,
            shouldEnableUpvoting = input[17] as Boolean,
            reactionsPermanentlyDisabled = input[18] as Boolean,
            displaySuggestedAnswers = input[19] as Boolean,
            allowSuggestingMeetings = input[20] as Boolean,
            qnaSorting = input[21] as QnASorting
        )
    }
}
