/*
 * Jackson type token for deserializing JSON into a BlockInfo list.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlocksNavBlockListType : TypeReference<List<BlockInfo<*, *>>>()
