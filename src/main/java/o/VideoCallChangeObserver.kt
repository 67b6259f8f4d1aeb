package o

/**
 * Every change, whatever its value, just triggers the tracker's track().
 */
class VideoCallChangeObserver(private val strategy: ChangeTracker) : ChangeObserver {

    override fun onChanged(value: Any?) = strategy.track()

}
