package o

import androidx.lifecycle.Observer as ChangeObserver

/**
 * Every change, whatever its value, just opens the video call activity's "call is full" dialog.
 */
class VideoCallChangeObserver(private val strategy: UserActionTrackingStrategyLegacy) : ChangeObserver<Any?> {

    override fun onChanged(value: Any?) = UserActionTrackingStrategyLegacy.openFullVideoCallDialog(strategy)

}
