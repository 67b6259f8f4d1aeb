/*
 * List entry with a label and optional action; the public constructor sets isLoading false and a
 * fresh random UUID id.
 */
package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

data class LoadMoreAction private constructor(
        val label: String,
        private val isLoading: Boolean,
        override val action: AppScriptInfo?,
        override val id: String
) : ListEntry(id, action) {

    constructor(label: String, action: AppScriptInfo?) : this(label, false, action, UUID.randomUUID().toString())
}
