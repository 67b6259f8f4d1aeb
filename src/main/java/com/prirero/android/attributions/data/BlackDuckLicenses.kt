package com.prirero.android.attributions.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.PropertyNamingStrategies
import com.fasterxml.jackson.databind.annotation.JsonNaming

/**
 * The Black Duck notices report (assets/licenses.json): each component with its licences, each
 * licence's text with the components under it, and the components' copyright and notice texts.
 * Its keys are the report's camelCase names, not the snake_case of the app's other JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.LowerCamelCaseStrategy::class)
data class BlackDuckLicenses(
    val componentLicenses: List<ComponentLicense> = emptyList(),
    val licenseTexts: List<LicenseText> = emptyList(),
    val componentCopyrightTexts: List<ComponentCopyrightText> = emptyList(),
    val componentNoticeTexts: List<ComponentNoticeText> = emptyList()
)

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.LowerCamelCaseStrategy::class)
data class ComponentLicense(
    val component: Component = Component(),
    val licenses: List<License> = emptyList()
)

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.LowerCamelCaseStrategy::class)
data class License(val name: String = "")

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.LowerCamelCaseStrategy::class)
data class LicenseText(
    val name: String = "",
    val text: String = "",
    val components: List<Component> = emptyList()
)

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.LowerCamelCaseStrategy::class)
data class ComponentCopyrightText(
    val componentProjectName: String = "",
    val copyrightTexts: List<String> = emptyList()
)

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.LowerCamelCaseStrategy::class)
data class ComponentNoticeText(
    val componentProjectName: String = "",
    val noticeText: String = ""
)
