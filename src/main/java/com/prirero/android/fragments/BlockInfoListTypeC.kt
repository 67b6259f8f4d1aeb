/*
 * Subclassing TypeReference keeps List<BlockInfo> generic information available to Jackson at
 * runtime.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockInfoListTypeC : TypeReference<List<BlockInfo<*, *>>>()
