/*
 * The subclass records the ConversationDetails type so that Jackson's readValue can bind JSON to
 * it.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc

internal class ConversationDetailsWriteType : TypeReference<MessageNavDoc.ConversationDetails>()
