/*
 * Subclassing TypeReference keeps the conversation details type available to Jackson at runtime.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc

class ConversationDetailsSourceTypeReference :
    TypeReference<MessageNavDoc.ConversationDetails>()
