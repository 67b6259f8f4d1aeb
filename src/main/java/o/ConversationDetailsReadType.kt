/*
 * Subclassing captures MessageNavDoc.ConversationDetails as a full generic type, so Jackson can
 * read JSON into it.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc

internal class ConversationDetailsReadType : TypeReference<MessageNavDoc.ConversationDetails>()
