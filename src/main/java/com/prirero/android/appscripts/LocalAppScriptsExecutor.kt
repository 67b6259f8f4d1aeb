/*
 * Runs some app-script paths on the device by mapping the script's path to a NavigationActionType
 * and handing it to the matching action class. Both entry points return null unless an event is
 * loaded, local navigation is enabled and the path maps to a known type. Any exception thrown by
 * an action is logged and turned into null. executeSourceLoadLocally handles only morsel
 * visibility source loads. executeAppScriptFlowLocally covers every navigation type and calls
 * itself again to resolve the home launcher through an open-document script.
 */
package com.prirero.android.appscripts

import com.prirero.android.appscripts.custom.navigationaction.ComposePostAction
import com.prirero.android.appscripts.custom.navigationaction.EditProfileAction
import com.prirero.android.appscripts.custom.navigationaction.HomeLauncherAction
import com.prirero.android.appscripts.custom.navigationaction.MorselVisibilityAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationActionType
import com.prirero.android.appscripts.custom.navigationaction.OpenAgendaAction
import com.prirero.android.appscripts.custom.navigationaction.OpenContactsAction
import com.prirero.android.appscripts.custom.navigationaction.OpenDocumentAction
import com.prirero.android.appscripts.custom.navigationaction.OpenNewMeetingAction
import com.prirero.android.appscripts.custom.navigationaction.OpenOnlineDocumentAction
import com.prirero.android.appscripts.custom.navigationaction.ScannerAction
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import common.ServiceLocator as AppDependencies
import o.FeatureConfig as ConfigurationManager
import app.EventRepository
import o.NavDocsManager as NavDocStore
import o.TranslationSource as LocalizationHelper
import shared.logError

/**
 * The repository and the translation helper default to the service locator, so only the
 * configuration manager has to be supplied.
 */
class LocalAppScriptsExecutor(
    val configurationManager: ConfigurationManager,
    val repository: EventRepository = AppDependencies.eventRepository(),
    val trHelper: LocalizationHelper = AppDependencies.translationHelper()
) {
    // Looks up the nav config referenced by the home launcher's dock item
    private fun findHomeNavConfig(): Map<String, Any?>? {
        // Follows eventSettings["home-launcher"]["item"]["fp_ext_id"]; a missing level, or a value
        // of another type, yields null.
        val dockItemFPId = ((repository.event
            .eventSettings["home-launcher"] as? Map<String, Any?>)?.get("item")
                as? Map<String, Any?>)?.get("fp_ext_id")
                as? String

        // The id keys into the nav docs store; the result is null when there is no id or no nav
        // doc is stored under it.
        return dockItemFPId?.let {
            NavDocStore.getInstance().getNavDocs()[it] as Map<String, Any?>?
        }
    }

    /**
     * Inline with a reified T so the action result can be cast to the caller's type; a result of
     * another type becomes null instead of failing.
     */
    inline fun <reified T> executeSourceLoadLocally(appScriptInfo: AppScriptInfo): T? {
        return if (repository.eventNullable != null) {
            if (configurationManager.isLocalNavigationEnabled()) {
                NavigationActionType.from(path = appScriptInfo.path)?.let { actionType ->

                    runCatching {
                        // The else branch returns null from the whole function, so any action type
                        // other than MorselVisibility is left unhandled here.
                        when (actionType) {
                            NavigationActionType.MorselVisibility -> {
                                MorselVisibilityAction().handleSourceLoad(
                                    repository.event,
                                    appScriptInfo,
                                    trHelper,
                                    configurationManager
                                )
                            }
                            else -> return null
                        }
                    }.onFailure {
                        // The failure is only logged; the caller then gets null, the same result
                        // as for a skipped path.
                        logError("Exception in executeSourceLoadLocally: $it")
                    }
                        .getOrNull() as? T
                }
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * Returns the action's result map, or null when there is no event, local navigation is off,
     * the path is unknown or the action throws.
     */
    fun executeAppScriptFlowLocally(appScriptInfo: AppScriptInfo): Map<String, Any?>? {
        return if (repository.eventNullable != null) {
            if (configurationManager.isLocalNavigationEnabled()) {
                NavigationActionType.from(path = appScriptInfo.path)?.let { actionType ->

                    runCatching {
                        // Each branch builds a fresh action and passes it the current event, the
                        // script info and the translations; the value of the when becomes the
                        // method result.
                        when (actionType) {
                            NavigationActionType.OpenNewMeeting -> {
                                OpenNewMeetingAction().handleAppScript(
                                    repository.event,
                                    appScriptInfo,
                                    trHelper
                                )
                            }
                            NavigationActionType.OpenDocument -> {
                                OpenDocumentAction().handleAppScript(
                                    repository.event,
                                    appScriptInfo,
                                    trHelper
                                )
                            }
                            NavigationActionType.ComposePost -> {
                                ComposePostAction().handleAppScript(
                                    repository.event,
                                    appScriptInfo,
                                    trHelper
                                )
                            }

                            NavigationActionType.OpenOnlineDocument -> {
                                OpenOnlineDocumentAction().handleAppScript(
                                    repository.event,
                                    appScriptInfo,
                                    trHelper
                                )
                            }

                            NavigationActionType.OpenAgenda -> {
                                OpenAgendaAction().handleAppScript(
                                    repository.event,
                                    appScriptInfo,
                                    trHelper
                                )
                            }

                            NavigationActionType.OpenContacts -> {
                                OpenContactsAction().handleAppScript(
                                    repository.event,
                                    appScriptInfo,
                                    trHelper
                                )
                            }

                            NavigationActionType.HomeLauncher -> {
                                // The home launcher first needs the dock item's nav config;
                                // without one, the whole method returns null.
                                val config = findHomeNavConfig() ?: return null
                                val params =
                                    config.toMutableMap().apply {
                                        // The config is copied and tagged with source
                                        // "home-launcher", then run as an actions/open-document
                                        // script through this same method.
                                        put("source", "home-launcher")
                                    }
                                val actionRes =
                                    executeAppScriptFlowLocally(
                                        AppScriptInfo.fromPathAndParams(
                                            "actions/open-document",
                                            params
                                        )
                                    )
                                        ?: return null

                                // Without a direct response, the params of the first event are used
                                val resolvedParams =
                                    actionRes["response"] as? Map<String, Any?>
                                        ?: ((actionRes["events"] as? List<*>)?.firstOrNull() as Map<String, Any?>?)
                                            ?.get("params") as? Map<String, Any?>
                                // resolvedParams is null when the open-document result has neither
                                // a response map nor a first event with params; it is passed on as
                                // it is, together with the theme helper.
                                HomeLauncherAction(resolvedParams, ThemeHelper.getInstance()).handleAppScript(
                                    repository.event,
                                    appScriptInfo,
                                    trHelper
                                )
                            }
                            NavigationActionType.Scanner -> {
                                // The scanner takes its configuration from the nav doc stored
                                // under nav_bcx_scan; if none is stored, the config is null.
                                val scannerConfig =
                                    NavDocStore.getInstance().getNavDocs()["nav_bcx_scan"]
                                            as Map<String, Any?>?
                                ScannerAction(scannerConfig).handleAppScript(
                                    repository.event,
                                    appScriptInfo,
                                    trHelper
                                )
                            }
                            NavigationActionType.EditProfile -> {
                                EditProfileAction().handleAppScript(
                                    repository.event,
                                    appScriptInfo,
                                    trHelper
                                )
                            }
                            NavigationActionType.MorselVisibility -> {
                                // Here morsel visibility runs as a flow through handleAppScript,
                                // unlike executeSourceLoadLocally, which calls handleSourceLoad
                                // and also passes the configuration manager.
                                MorselVisibilityAction().handleAppScript(
                                    repository.event,
                                    appScriptInfo,
                                    trHelper
                                )
                            }
                        }
                    }.onFailure {
                        logError("Exception in localAppScriptExecution: $it")
                    }
                        .getOrNull()
                }
            } else {
                null
            }
        } else {
            null
        }
    }
}
