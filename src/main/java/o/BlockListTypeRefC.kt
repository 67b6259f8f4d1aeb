/*
 * Carries List<BlockInfo<*, *>> as a runtime type for Jackson decoding.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockListTypeRefC : TypeReference<List<BlockInfo<*, *>>>()
