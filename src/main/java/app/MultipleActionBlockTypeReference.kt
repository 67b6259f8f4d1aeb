/*
 * Jackson type token for converting a map into MultipleActionBlockData of CommentContent, whose
 * actions become new comment items.
 */
package app

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.modules.feed.data.CommentContent

public class MultipleActionBlockTypeReference : TypeReference<MultipleActionBlockData<CommentContent>>()
