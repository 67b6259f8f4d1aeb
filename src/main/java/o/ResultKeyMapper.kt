/*
 * Pairs each NetworkResult with the constructor's string, string first, leaving the result
 * unchanged.
 */
package o

import com.prirero.android.models.result.NetworkResult

class ResultKeyMapper(private val s: String) : Function1<NetworkResult<*>, Pair<String, NetworkResult<*>>> {

    override fun invoke(result: NetworkResult<*>): Pair<String, NetworkResult<*>> {
        return Pair(s, result)
    }
}
