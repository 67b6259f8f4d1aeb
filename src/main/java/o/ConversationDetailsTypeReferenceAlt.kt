/*
 * Subclassing TypeReference lets Jackson see the conversation details type at runtime.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc

class ConversationDetailsTypeReferenceAlt :
    TypeReference<MessageNavDoc.ConversationDetails>()
