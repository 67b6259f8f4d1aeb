/*
 * Lets Jackson deserialize JSON into List<BlockInfo<*, *>> without type erasure.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockListTypeRefD : TypeReference<List<BlockInfo<*, *>>>()
