package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

/**
 * Named subclass keeps the full generic List<BlockInfo> type available to Jackson at runtime.
 */
class BlockInfoListTypeReference : TypeReference<List<BlockInfo<*, *>>>()
