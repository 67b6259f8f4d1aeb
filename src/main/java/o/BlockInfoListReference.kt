/*
 * Captures the generic list type of BlockInfo for Jackson deserialization.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockInfoListReference : TypeReference<List<out BlockInfo<*, *>>>()
