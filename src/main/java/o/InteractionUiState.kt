/*
 * Holds optional length and count values together with a list of participants.
 */
package o

import com.prirero.android.ui.livestream.model.Participant

data class InteractionUiState(
    val length: Int?,
    val count: Int?,
    val participants: List<Participant>
)
