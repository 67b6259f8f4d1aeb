/*
 * Subclassing TypeReference keeps the conversation details type readable by Jackson at runtime.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc

class ConversationDetailsTypeReference :
    TypeReference<MessageNavDoc.ConversationDetails>()
