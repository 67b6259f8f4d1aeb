package com.prirero.android.appscripts

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.utils.ObjectMapperFactory
import common.ApiConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * Runs an app script: the script's path and parameters go to the event server, whose JSON answer
 * is the script's result. Results and errors are delivered on the main thread.
 */
class AppScriptsExecutor(
    private val scope: CoroutineScope,
    private val client: OkHttpClient = OkHttpClient(),
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    /** Answers the scripts the device resolves itself (navigation actions) before any goes to the server. */
    val localAppScriptsExecutor: LocalAppScriptsExecutor = LocalAppScriptsExecutor(common.ServiceLocator.featureConfig())
) {

    @JvmOverloads
    fun executeAppScript(
        appScriptInfo: AppScriptInfo,
        onSuccess: (Any?) -> Unit = {},
        onError: (Throwable) -> Unit = {}
    ) {
        scope.launch {
            val result = try {
                Result.success(withContext(dispatcher) {
                    localAppScriptsExecutor.executeAppScriptFlowLocally(appScriptInfo) ?: run(appScriptInfo)
                })
            } catch (e: IOException) {
                Result.failure(e)
            }
            result.fold(onSuccess, onError)
        }
    }

    /** Runs the script at [path] with [params]; its result is not awaited. */
    fun executeAppScript(path: String, params: Map<String, Any?>) {
        executeAppScript(AppScriptInfo.fromPathAndParams(path, params))
    }

    /**
     * Runs the app scripts the active event lists to run when it is loaded (its event actions'
     * "on_load" entries, each a path with params); their results are not awaited.
     */
    fun executeOnLoadAppScripts() {
        val actions = common.ServiceLocator.eventHolder().event?.eventActions ?: return
        val scripts = actions["on_load"] as? List<*> ?: return
        for (script in scripts) {
            executeAppScript(ObjectMapperFactory.getObjectMapper().convertValue(script, AppScriptInfo::class.java))
        }
    }

    /**
     * Runs the app scripts the active event lists to run each time the app is shown (its event
     * actions' "on_appear" entries, the key nav docs use for being shown); their results are not
     * awaited.
     */
    fun executeOnShowAppScripts() {
        val actions = common.ServiceLocator.eventHolder().event?.eventActions ?: return
        val scripts = actions["on_appear"] as? List<*> ?: return
        for (script in scripts) {
            executeAppScript(ObjectMapperFactory.getObjectMapper().convertValue(script, AppScriptInfo::class.java))
        }
    }

    /**
     * The script's result as a flow of one value, read as a [T] (Jackson converts the JSON
     * answer): the device's own answer when [localAppScriptsExecutor] has one, else the server's;
     * the call runs on [dispatcher] when the flow is collected.
     */
    inline fun <reified T> executeAppScriptFlow(appScriptInfo: AppScriptInfo): Flow<T> = flow {
        val result = localAppScriptsExecutor.executeAppScriptFlowLocally(appScriptInfo) ?: run(appScriptInfo)
        emit(ObjectMapperFactory.getObjectMapper().convertValue(result, object : TypeReference<T>() {}))
    }.flowOn(dispatcher)

    @Throws(IOException::class)
    @PublishedApi
    internal fun run(appScriptInfo: AppScriptInfo): Any? {
        val mapper = ObjectMapperFactory.getObjectMapper()
        val body = mapper.writeValueAsString(appScriptInfo.params ?: emptyMap<String, Any?>())
            .toRequestBody(JSON)
        val request = Request.Builder().url(scriptUrl(appScriptInfo.path)).post(body).build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("App script ${appScriptInfo.path} failed: ${response.code}")
            val text = response.body?.string().orEmpty()
            return if (text.isEmpty()) null else mapper.readValue(text, Any::class.java)
        }
    }

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()

        /** The event server's URL of an app script, e.g. `<base>/app-scripts/leads/list-leads`. */
        fun scriptUrl(path: String): String = ApiConfig.baseUrl().trimEnd('/') + "/app-scripts/" + path.trimStart('/')
    }
}
