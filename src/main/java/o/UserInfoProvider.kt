package o

import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.models.result.NetworkResult

class UserInfoProvider private constructor(
    private val observerOwner: ObserverOwner,
    eventMapper: AccountEventMapper
) :
    UserInfoSerializer.TokenRevoker {

    constructor(observerOwner: ObserverOwner) : this(observerOwner, EventMappers.defaultEventMapper())

    /**
     * One observer, created on first use, serves every revoke call. Each result carries its own
     * callback, so an outcome reaches the caller whose request produced it.
     */
    private val changeObserver by lazy {
        ChangeObserver<Pair<UserInfoSerializer.RevokeCallback?, NetworkResult>> {
            val (callback, result) = it

            // Loading results only log. A null callback means outcomes are logged or dropped.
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

        // A null token is sent as an empty string; the request is still made.
        val data = AccountModels.accountModel().revokeTokenInvitation(account.token.orEmpty())

        // Pairs every result with the callback that has to receive it
        val pairWithCallback: (NetworkResult) -> Pair<UserInfoSerializer.RevokeCallback?, NetworkResult> = {
            callback to it
        }
        val mapFunction = MapFunction(pairWithCallback)

        val observerSegue = ObserverSegue<Pair<UserInfoSerializer.RevokeCallback?, NetworkResult>>()

        observerSegue.observeSequentially(data, MappingObserver(observerSegue, mapFunction))

        observerSegue.observeForever(observerOwner, changeObserver)

    }
}
