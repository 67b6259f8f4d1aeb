/*
 * A footer element with a label, an optional image URL and an optional action; the public
 * constructor gives each instance a random UUID id.
 */
package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

internal data class FooterBlockElement private constructor(val label: String, val imageUrl: String?, override val action: AppScriptInfo?, override val id: String): FooterElement(id, action) {
    constructor(label: String, imageUrl: String?, action: AppScriptInfo?): this(label, imageUrl, action, UUID.randomUUID().toString())
}
