/*
 * Keeps one process-wide holder of DataRepository instances. setup creates it on the first call,
 * and later calls return that instance and ignore their arguments. currentWriter returns its main
 * repository and throws until setup has run. reset clears user info and flushes the main
 * repository and each repository in writers.
 */
package o

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

class RepositoryHolder(okHttpClient: OkHttpClient, scope: CoroutineScope, context: Context) {
    val mainWriter = DataRepository(context, scope, okHttpClient)
    private val writers: HashMap<String, DataRepository> = hashMapOf()

    fun reset() {
        with(mainWriter) {
            userInfo = null
            flush()
        }
        writers.values.forEach {
            it.apply {
                userInfo = null
                flush()
            }
        }
    }

    companion object {
        private var instance: RepositoryHolder? = null

        /**
         * Created on first access and then shared by all callers.
         */
        val objectMapper: ObjectMapper by lazy {
            jacksonObjectMapper()
        }

        @JvmStatic
        fun setup(okHttpClient: OkHttpClient, scope: CoroutineScope, context: Context): RepositoryHolder =
                instance ?: RepositoryHolder(okHttpClient, scope, context).also { instance = it }

        @JvmStatic
        fun currentWriter() = instance?.mainWriter
                ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")

    }
}
