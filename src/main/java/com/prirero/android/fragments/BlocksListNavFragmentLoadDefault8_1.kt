/*
 * Captures the generic type List<BlockInfo<*, *>> so Jackson can read block lists.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlocksListNavFragmentLoadDefault8_1: TypeReference<List<BlockInfo<*, *>>>()
