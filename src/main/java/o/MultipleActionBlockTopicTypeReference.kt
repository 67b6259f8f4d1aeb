/*
 * Jackson type token that keeps the full generic type MultipleActionBlockData<TopicContent>
 * available when deserializing.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.modules.feed.data.TopicContent

class MultipleActionBlockTopicTypeReference : TypeReference<MultipleActionBlockData<TopicContent>>() { }
