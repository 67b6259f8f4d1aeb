/*
 * The anonymous subclass keeps the ConversationDetails type at runtime, and
 * loadConversationDetails passes it to Jackson for decoding.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc

internal class ConversationDetailsType : TypeReference<MessageNavDoc.ConversationDetails>()
