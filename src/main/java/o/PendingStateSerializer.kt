/*
 * Flattens a LivestreamUiState into a 22-entry list in the index order that
 * PendingStateDeserializer reads back. Most fields are read through value() and cast.
 * showAddQuestionButton is stored as it is, and sortingPills is copied into a new ArrayList so the
 * deserializer's ArrayList cast succeeds.
 */
package o

import com.prirero.android.ui.livestream.state.QnASorting

object PendingStateSerializer : Function2<BringIntoViewScope, LivestreamUiState, List<Any?>> {
    /**
     * Adding, removing or reordering an entry needs the same change at the matching index in
     * PendingStateDeserializer.
     */
    override fun invoke(
        scope: BringIntoViewScope,
        it: LivestreamUiState
    ): List<Any?> = listOf(
        it.needsInitialData.value() as Boolean,
        it.disableParticipantsTracker.value() as Boolean,
        it.disableChatTracker.value() as Boolean,
        it.moderationListId.value() as String,
        it.isModerator.value() as Boolean,
        it.canSeeReportedMessages.value() as Boolean,
        it.canForceSpeaker.value() as Boolean,
        it.canModerate.value() as Boolean,
        it.canUpvote.value() as Boolean,
        it.isModeratorActionInProgress.value() as Boolean,
        it.canCreatePrivateChat.value() as Boolean,
        it.canSeeProfiles.value() as Boolean,
        it.publicChatSendingDisabledByModerator.value() as Boolean,
        it.privateChatDisabledByModerator.value() as Boolean,
        it.showAddQuestionButton,
        ArrayList(it.sortingPills),
        it.qnaIsOpen.value() as Boolean,
        it.shouldEnableUpvoting.value() as Boolean,
        it.reactionsPermanentlyDisabled.value() as Boolean,
        it.displaySuggestedAnswers.value() as Boolean,
        it.allowSuggestingMeetings.value() as Boolean,
        it.qnaSorting.value() as QnASorting
    )
}
