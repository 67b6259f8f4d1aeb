/*
 * Jackson type token for deserializing JSON into TopicContent.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.modules.feed.data.TopicContent

class TopicContentTypeReference : TypeReference<TopicContent>() { }
