package com.prirero.android.attributions.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The Black Duck notices report (assets/licenses.json): each component with its licences, each
 * licence's text with the components under it, and the components' copyright and notice texts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BlackDuckLicenses(
    val componentLicenses: List<ComponentLicense> = emptyList(),
    val licenseTexts: List<LicenseText> = emptyList(),
    val componentCopyrightTexts: List<ComponentCopyrightText> = emptyList(),
    val componentNoticeTexts: List<ComponentNoticeText> = emptyList()
)

@JsonIgnoreProperties(ignoreUnknown = true)
data class ComponentLicense(
    val component: Component = Component(),
    val licenses: List<License> = emptyList()
)

@JsonIgnoreProperties(ignoreUnknown = true)
data class License(val name: String = "")

@JsonIgnoreProperties(ignoreUnknown = true)
data class LicenseText(
    val name: String = "",
    val text: String = "",
    val components: List<Component> = emptyList()
)

@JsonIgnoreProperties(ignoreUnknown = true)
data class ComponentCopyrightText(
    val componentProjectName: String = "",
    val copyrightTexts: List<String> = emptyList()
)

@JsonIgnoreProperties(ignoreUnknown = true)
data class ComponentNoticeText(
    val componentProjectName: String = "",
    val noticeText: String = ""
)
