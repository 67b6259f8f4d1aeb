/*
 * Turns each emitted page of blocks into list items and writes a fresh view into the loader. It
 * clears the loader's loading flag first, then sets the view, then the next page. The append flag
 * chooses whether the page extends or replaces the current items.
 */
package o

import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.BlockType

import kotlinx.coroutines.flow.FlowCollector

internal class BlockInfoCollector(
    private val loader: BlockListLoader,
    private val append: Boolean
) : FlowCollector<List<BlockInfo<*, *>>> {

    override suspend fun emit(value: List<BlockInfo<*, *>>) {
        loader.loading.set(false)
        val items = value.map {
            BlockItemMapper.toItem(
                blockInfo = it,
                locale = loader.config().locale(),
                requestContext = loader.context()
            )
        }

        // With append set, old items stay and the new ones follow in page order. Without it,
        // earlier items are dropped. Both branches reset error and the loading flags.
        val view = if (append) {
            loader.currentView().let { curr ->
                curr.copy(
                    items = (curr.items.orEmpty()).toMutableList().apply {
                        addAll(items)
                    },
                    error = null,
                    isLoading = false,
                    isRefreshing = false
                )
            }
        } else {
            loader.currentView()
                .copy(items = items, error = null, isLoading = false, isRefreshing = false)
        }

        // The first CONFIG block configures the view; the last non-config block carries the next page.
        loader.setView(
            view.withConfig(value.firstOrNull { it.blockType == BlockType.CONFIG })
        )

        // Null when the page has no non-config block.
        loader.setNextPage(value.lastOrNull { it.blockType != BlockType.CONFIG }?.nextPage)
    }
}
