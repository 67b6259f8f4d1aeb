/*
 * Swaps in a new block list on the loader's current view and keeps its other fields as they were.
 */
package o

import com.prirero.android.models.block.BlockInfo

internal class BlockListUpdater(private val loader: BlockListLoader) {

    suspend operator fun invoke(newBlocks: List<BlockInfo<*, *>>) {
        loader.setView(loader.currentView().copy(blocks = newBlocks))
    }
}
