package o

import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.FlowCollector

// Replaces the cached participants with those of the latest conversation details.
internal class ParticipantsCollector(private val event: ConversationController) :
    FlowCollector<MessageNavDoc.ConversationDetails> {
    override suspend fun emit(value: MessageNavDoc.ConversationDetails) {
        // Clear first, so participants missing from the latest details are dropped rather than
        // kept from an earlier emission.
        event.participantsOf().clear()
        value.participants.forEach { event.participantsOf().put(it.id, it) }
        ConversationController.refresh()
        event.onParticipantsLoaded()
    }
}
