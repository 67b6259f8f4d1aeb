/*
 * Keeps the generic list-of-blocks type available to Jackson at runtime.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockInfoListTypeReference : TypeReference<List<BlockInfo<*, *>>>()
