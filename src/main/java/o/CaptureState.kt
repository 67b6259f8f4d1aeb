/*
 * Combines partial capture state records field by field, and two states are equal when their data
 * is equal, whatever their subclass.
 */
package o

sealed class CaptureState {
  abstract val data: CaptureStateData

  /**
   * Each field takes this state's value when it is non-null, else the other's: this size null and
   * other size 5 gives 5, and when both are set this side wins; the result is always a
   * DefaultCaptureState.
   */
  infix fun merge(other: CaptureState): CaptureState {
    val notificationId = data.notificationId ?: other.data.notificationId
    val size = data.size ?: other.data.size
    val sync = data.sync ?: other.data.sync
    val pushId = data.pushId ?: other.data.pushId

    return DefaultCaptureState(CaptureStateData(notificationId, size, sync, pushId))
  }

  override fun equals(other: Any?): Boolean {
    return (other is CaptureState) && (other.data == data)
  }

  override fun hashCode(): Int {
    return data.hashCode()
  }

  /**
   * Each run call executes the worker of whatever core holds at that moment, since core is a var.
   */
  class Runner(var core: Engine.Core) : Runnable {
    override fun run() {
      core.worker.execute()
    }
  }

  companion object {
    // Builds an empty state once when the class is loaded; the result is not kept.
    init {
      DefaultCaptureState(CaptureStateData())
    }
  }
}
