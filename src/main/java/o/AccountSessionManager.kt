package o

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDB
import common.ServiceLocator
import kotlinx.coroutines.runBlocking

/**
 * The user's session: logged in while an account (e-mail, password or third-party login) is
 * stored; events it activates are saved through the event repository (looked up when saving: the
 * repository itself is built with this session manager).
 */
class AccountSessionManager(private val db: PrireRoDB) : SessionManager {

    /** No session refresh exists in this copy, so a server challenge (401) is final. */
    override suspend fun isTracingEnabled(): Boolean = false

    override suspend fun saveEvent(event: PrireRoEvent, onComplete: () -> Unit) {
        ServiceLocator.eventRepository().saveEvent(event)
        onComplete()
    }

    override fun isLoggedIn(): Boolean = runBlocking {
        (db.eventDao().countAccounts() ?: 0) > 0
    }
}
