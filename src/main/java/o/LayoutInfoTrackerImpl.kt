/*
 * Turns layout updates that a backend pushes to an observer into a flow. Each collector registers
 * its own observer and unregisters it when collection ends. The file also defines a mutable record
 * of slot, node index and node count.
 */
package o

import android.app.Activity

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LayoutInfoTrackerImpl(
    private val names: WindowCalculator,
    private val transition: LayoutBackend,
) : LayoutInfoTracker {

  // Buffers the latest layout updates and unregisters the observer once collection ends.
  override fun layoutInfo(activity: android.app.Activity): Flow<WindowLayout.Info> {
    return flow {
      // Holds up to 10 unread updates. If the collector falls behind, the oldest update is
      // dropped, so trySend never fails for lack of space.
      val channel = Channel<WindowLayout.Info>(
          capacity = 10,
          onBufferOverflow = BufferOverflow.DROP_OLDEST,
      )
      val observer = ChangeObserver<WindowLayout.Info> { info ->
        channel.trySend(info)
      }
      // The channel is never closed here, so the loop ends only when collection is cancelled or
      // emit throws.
      transition.register(activity, CallbackExecutor(), observer)
      try {
        for (info in channel) {
          emit(info)
        }
      } finally {
        transition.unregister(observer)
      }
    }
  }

  /**
   * The no-argument constructor leaves all three fields at 0.
   */
  class SlotNode private constructor() {

    @JvmField
    var slotIndex = 0
    @JvmField
    var nodeIndex = 0
    @JvmField
    var nodeCount = 0

    constructor(slotIndex: Int, nodeIndex: Int, nodeCount: Int) : this() {
      this.slotIndex = slotIndex
      this.nodeIndex = nodeIndex
      this.nodeCount = nodeCount
    }
  }
}
