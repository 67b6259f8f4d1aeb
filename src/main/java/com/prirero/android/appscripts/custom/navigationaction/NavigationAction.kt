/*
 * Defines the base for navigation actions. It has two hooks, one for app scripts and one for
 * source loads, and both answer null unless a subclass overrides them. It also provides helpers
 * that wrap a list of events under the key "events".
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import o.TranslationSource as LocalizationHelper
import o.FeatureConfig as ConfigurationManager

/**
 * Sealed, so every subclass must be declared in this package and module.
 */
sealed class NavigationAction {

    open fun handleAppScript(event: PrireRoEvent, appScriptInfo: AppScriptInfo, localizationHelper: LocalizationHelper): Map<String, Any?>? = null

    open fun handleSourceLoad(event: PrireRoEvent, appScriptInfo: AppScriptInfo, localizationHelper: LocalizationHelper, configurationManager: ConfigurationManager): Map<String, Any>? = null

}

/** An app script's answer: the functions to run, in order, under "events". */
fun wrapAsMapOfEvents(events: List<Map<String, Any?>>): Map<String, List<Map<String, Any?>>> = mapOf("events" to events)

/**
 * Both functions compile to static methods taking a single List, so one needs a distinct JVM name
 * to avoid a signature clash.
 */
@JvmName("wrapListAsMapOfEvents")
fun List<Map<String, Any?>>.wrapAsMapOfEvents(): Map<String, List<Map<String, Any?>>> = wrapAsMapOfEvents(this)
