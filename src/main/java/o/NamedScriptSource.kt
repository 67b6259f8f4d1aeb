/*
 * An abstract ScriptSource that keeps the name and script info from its constructor and returns
 * them unchanged from the two getters.
 */
package o

import com.prirero.android.models.AppScriptInfo

abstract class NamedScriptSource constructor(
    private val sourceName: String,
    private val appScriptInfo: AppScriptInfo
) : ScriptSource(sourceName, appScriptInfo) {

    override fun getSourceName(): String {
        return sourceName
    }

    override fun getScriptInfo(): AppScriptInfo {
        return appScriptInfo
    }
}
