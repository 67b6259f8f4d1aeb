/*
 * Revokes an account's invitation token and reports the outcome to a caller-supplied callback.
 * Each revoke call gets a LiveData of network results from ActivationModels.accountDataModel and
 * feeds it into a new MediatorLiveData that pairs every result with that call's callback. The
 * mediator is observed under the lifecycle owner by one lazily built observer. That observer sends
 * success and error to the callback, logs errors, and logs a debug line while loading.
 */
package o

import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.models.result.NetworkResult
import androidx.lifecycle.LifecycleOwner as ObserverOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData as ObserverSegue
import androidx.lifecycle.Observer as ChangeObserver
import app.EventRepository as AccountEventMapper
import common.ServiceLocator
import shared.logDebug

class UserInfoProvider private constructor(
    private val observerOwner: ObserverOwner,
    eventMapper: AccountEventMapper
) :
    UserInfoSerializer.TokenRevoker {

    /**
     * The public constructor takes the event mapper from ServiceLocator.
     */
    constructor(observerOwner: ObserverOwner) : this(observerOwner, ServiceLocator.eventMapper())

    /**
     * One observer is shared by all revoke calls, and it needs no per-call state because each
     * emitted pair carries its own callback.
     */
    private val changeObserver by lazy {
        ChangeObserver<kotlin.Pair<UserInfoSerializer.RevokeCallback?, NetworkResult<*>>> {
            val (callback, result) = it

            // The callback is called with `?.`, so when it is null, success and error are only
            // logged or dropped.
            when (result) {
                is NetworkResult.Success<*> -> callback?.onRevokeSuccess()
                is NetworkResult.Error -> {
                    logError(result.exception)
                    callback?.onRevokeError(result.httpCode)
                }
                is NetworkResult.Loading -> logDebug("revoking invitation token...")
            }
        }
    }

    override fun revoke(account: DBAccount, callback: UserInfoSerializer.RevokeCallback?) {

        val data = ActivationModels.accountDataModel.revokeTokenInvitation(account.token.orEmpty())

        // Pairs every result with the callback that has to receive it
        val pairWithCallback: (NetworkResult<*>) -> kotlin.Pair<UserInfoSerializer.RevokeCallback?, NetworkResult<*>> = {
            callback to it
        }

        // Each call creates its own mediator, so results from overlapping revokes reach the right
        // callback.
        val observerSegue = ObserverSegue<kotlin.Pair<UserInfoSerializer.RevokeCallback?, NetworkResult<*>>>()

        // The cast is unchecked at runtime. It only widens the result type to match the pair's
        // declared type.
        @Suppress("UNCHECKED_CAST")
        observerSegue.addSource(data as LiveData<NetworkResult<*>>) { observerSegue.value = pairWithCallback(it) }

        // Delivery follows observerOwner's lifecycle, so results arrive only while it is active
        // and stop once it is destroyed.
        observerSegue.observe(observerOwner, changeObserver)

    }
}
