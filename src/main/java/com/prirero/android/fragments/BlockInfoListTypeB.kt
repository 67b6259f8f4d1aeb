/*
 * Keeps the full List<BlockInfo> type at runtime for Jackson JSON deserialization.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockInfoListTypeB : TypeReference<List<BlockInfo<*, *>>>()
