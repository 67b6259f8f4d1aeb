/*
 * Element carrying display text and its text config, exposing the id and optional action through
 * overrides.
 */
package app

import com.prirero.android.models.AppScriptInfo

data class TextElement(
    private val id: String,
    private val action: AppScriptInfo?,
    val textConfig: TextConfig,
    val text: String
) : Element(id, action, textConfig) {

    override fun id(): String = id
    override fun action(): AppScriptInfo? = action
}
