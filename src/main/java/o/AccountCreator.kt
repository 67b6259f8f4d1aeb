/*
 * Saves an email account for an event, then runs the completion callback.
 */
package o

import com.prirero.android.domain.db.dto.DBAccount
import common.PrireRoApplication

internal class AccountCreator(private val eid: String, private val pid: String, private val registry: EventRegistry, private val completion: () -> Unit) {
    suspend fun run() {
        // The pid is passed as the account identifier, alongside the application's branding name.
        registry.store.insertAccount(DBAccount(eid, DBAccount.Type.Email, PrireRoApplication.instance.brandingName(), identifier = pid))
        completion.invoke()
    }
}
