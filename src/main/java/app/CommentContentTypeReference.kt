/*
 * Jackson type token that lets ObjectMapper.convertValue produce a CommentContent.
 */
package app

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.modules.feed.data.CommentContent

public class CommentContentTypeReference : TypeReference<CommentContent>()
