package o

/**
 * Tag config defines a titled list of tags
 */
internal data class TagConfig(
    val title: String? = null,
    val tagElements: List<TagItemConfig>? = null,
    val selectable: Boolean = false
) : BaseConfig(BaseConfigOptions())
