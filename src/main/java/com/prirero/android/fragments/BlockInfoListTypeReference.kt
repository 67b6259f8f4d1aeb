/*
 * Captures the generic list-of-BlockInfo type so Jackson can deserialize it at runtime.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockInfoListTypeReference : TypeReference<List<BlockInfo<*, *>>>()
