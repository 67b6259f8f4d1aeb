/*
 * Holds a fixed set of layout modifiers, states and a list measurer as read-only public
 * properties. It also nests an int heap: add sifts a new value up from the end, and pop removes
 * every root copy of the maximum before returning it.
 */
package o

import kotlin.Pair

public class LayoutState(
  public val fillModifier: FillSizeModifier<Any>,
  public val value: Any?,
  public val offsetModifier: OffsetModifier,
  public val widthModifier: WidthModifier,
  public val exitAnim: ExitAnimState,
  public val itemProviders: List<Pair<MinSizeModifier, ItemProviderState<Any>>>,
  public val measure: MeasureLazyList<ComposeType<Any>, QuestionListHolder<Any>>,
) {
  /**
   * Max-heap of ints; equal values sitting at the root are popped together.
   */
  public class IntHeap private constructor(public val heap: MutableList<Int>) {
    constructor() : this(mutableListOf<Int>())

    /**
     * Only the root and the last slot are checked for duplicates, so an equal value sitting
     * anywhere else in the heap is still inserted.
     */
    public fun add(value: Int) {
        if (heap.isNotEmpty()) {
            if (heap[0] == value) {
                // Already in heap
                return
            }
            val lastIndex = heap.lastIndex
            if (heap[lastIndex] == value) {
                // Already in heap
                return
            }
        }
        var index = heap.size
        heap.add(value)
        while (index > 0) {
            // Parent index, equal to (index - 1) / 2; for example, index 4 gives (5 >>> 1) - 1 =
            // 1.
            val half = (index + 1).ushr(1) - 1
            val parentValue = heap[half]
            if (value <= parentValue) break
            heap[index] = parentValue
            index = half
        }
        heap[index] = value
    }

    public fun pop(): Int {
        if (heap.size <= 0) {
            ComposeRuntime.fail("Set is empty")
        }

        val first = heap[0]
        // Each pass moves the last element to the root and sifts it down, and passes repeat while
        // the new root still equals the popped maximum.
        while (heap.isNotEmpty() && heap[0] == first) {
            // Remove from head
            heap[0] = heap.last()
            heap.removeAt(heap.lastIndex)

            // Shift the root down
            val end = heap.size
            val half = end ushr 1

            var index = 0

            // half is size / 2, so only indices that have at least a left child (2 * index + 1)
            // are visited; with size 5, that means indices 0 and 1.
            while (index < half) {
                val value = heap[index]
                val rightIndex = (index + 1) shl 1
                var bestFirst = heap[rightIndex - 1]
                var bestIndex = rightIndex - 1
                if (rightIndex < end) {
                    val rightChild = heap[rightIndex]
                    if (rightChild > bestFirst) {
                        bestFirst = rightChild
                        bestIndex = rightIndex
                    }
                }
                if (bestFirst <= value) break
                heap[index] = bestFirst
                heap[bestIndex] = value
                index = bestIndex
            }
        }
        return first
    }
  }
}
