package app

import com.opentok.android.Connection
import com.opentok.android.Session

/**
 * Passes the signals of the call's [session] (forceMute, kickout, askUnmute) to the coordinator,
 * which acts on them only when they arrive on that same session's connection.
 */
class SessionSignalListener(
    private val session: Session,
    private val coordinator: VideoCallCoordinator,
) : Session.SignalListener {
    override fun onSignalReceived(session: Session, type: String?, data: String?, connection: Connection?) {
        coordinator.handleSessionEvent(this.session, session, type)
    }
}
