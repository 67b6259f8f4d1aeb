/*
 * Keeps a deque of loaded pages and counts of the placeholders before and after them, and updates
 * them from insert and drop events. A refresh insert replaces everything, while prepend and append
 * touch only one end and that side's placeholder count. A drop removes a run of pages from one
 * end. Each event also updates pageTracker.
 */
package o

import androidx.paging.LoadType
import java.util.ArrayDeque

class PagedStore<T : Any> {
    internal val pages = ArrayDeque<TransformablePage<T>>()
    internal var placeholdersBefore = 0
    internal var placeholdersAfter = 0

    internal val pageTracker = PageTracker()

    fun insertPages(insert: ChannelItem.Insert<T>) {
        pageTracker.onInsert(insert.stats)
        when (insert.loadType) {
            LoadType.REFRESH -> {
                pages.clear()
                placeholdersAfter = insert.placeholdersAfter
                placeholdersBefore = insert.placeholdersBefore
                pages.addAll(insert.pages)
            }
            LoadType.PREPEND -> {
                placeholdersBefore = insert.placeholdersBefore
                // Adding in reverse keeps the inserted order at the front: inserting pages [a, b]
                // leaves a, then b, then the old first page.
                insert.pages.indices.reversed().forEach { pageIndex ->
                    pages.addFirst(insert.pages[pageIndex])
                }
            }
            LoadType.APPEND -> {
                placeholdersAfter = insert.placeholdersAfter
                pages.addAll(insert.pages)
            }
        }
    }

    fun dropPages(drop: ChannelItem.Drop<T>) {
        pageTracker.setState(drop.loadType, false, NotLoadingState.incomplete())
        when (drop.loadType) {
            LoadType.PREPEND -> {
                placeholdersBefore = drop.placeholders
                // Offsets are inclusive, so a minOffset of 2 and a maxOffset of 4 remove three
                // pages.
                repeat(drop.maxOffset - drop.minOffset + 1) {
                    pages.removeFirst()
                }
            }
            LoadType.APPEND -> {
                placeholdersAfter = drop.placeholders
                repeat(drop.maxOffset - drop.minOffset + 1) {
                    pages.removeLast()
                }
            }
            else -> throw IllegalArgumentException("Page drop type must be prepend or append")
        }
    }
}
