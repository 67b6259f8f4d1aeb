/*
 * Receives a loaded block list, stores it on the fragment, then builds the fragment's view from
 * those blocks together with the saved bundle.
 */
package com.prirero.android.fragments

import android.os.Bundle
import com.prirero.android.models.block.BlockInfo

internal class BlocksLoadedCallback(
    private val fragment: BlocksNavFragment, private val bundle: Bundle?) :
    Function1<List<BlockInfo<*, *>>, Unit> {
    override fun invoke(blocks: List<BlockInfo<*, *>>): kotlin.Unit {
        fragment.blocks = blocks

        fragment.setupView(fragment.blocks, bundle)
    }
}
