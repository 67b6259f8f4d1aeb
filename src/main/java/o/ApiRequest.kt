package o

import com.prirero.android.tasks.BackEndTask
import common.RemoteUrlLoader

/**
 * A JSON POST of [params] to [endpoint], run as a BackEndTask; the result handed to onSuccess is
 * the server's response (written from its caller, o.PublicLoginRequest).
 */
abstract class ApiRequest<T>(private val endpoint: String, private val params: Map<String, String>) : BackEndTask<Any?, Void, T>() {
    @Suppress("UNCHECKED_CAST")
    override fun doInBackground(vararg args: Any?): T = RemoteUrlLoader.execute(RemoteUrlLoader(endpoint).buildRequest(params)) as T
}
