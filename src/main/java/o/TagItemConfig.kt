package o

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.AppScriptInfo
import java.util.UUID

/**
 * Defines how to render a single tag
 */
internal data class TagItemConfig(
    private val id: String = UUID.randomUUID().toString(),
    private val tagLabel: String? = null,
    private val color: String? = null,
    private val selected: Boolean = false,
    private val action: AppScriptInfo? = null,
    private val textColor: JsonNode? = null
)
