/*
 * Declares a contract for offset-based lookups, enabling, recording entries and exposing a current
 * Compose Modifier. It also holds the nested token-revocation interfaces: one starts the
 * revocation and the other receives its result.
 */
package o

import com.prirero.android.domain.db.dto.DBAccount
import androidx.compose.ui.Modifier as ModifierChain

interface UserInfoSerializer {


    fun adjustOffset(
        start: Long
    ): Long

    fun setEnabled(
        start: Boolean
    )

    fun get(
        start: Long
    ): Any?

    fun find(
        start: Long
    ): Any?

    fun isReady(): Boolean

    fun hasNext(): Boolean

    fun current(): ModifierChain

    fun record(
        start: Long, objectId: Long,
        objectClass: Int
    )

    /**
     * UserInfoProvider implements this and reports through RevokeCallback.
     */
    interface TokenRevoker {
        fun revoke(
            account: DBAccount,
            callback: RevokeCallback?
        )
    }

    interface RevokeCallback {
        /**
         * errorCode is nullable. UserInfoProvider passes the HTTP code from the error result.
         */
        fun onRevokeError(
            errorCode: Int?
        )
        fun onRevokeSuccess()
    }
}
