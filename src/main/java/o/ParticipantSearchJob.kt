/*
 * Runs the participants search app script for one term and gives the first resulting list to the
 * controller. search uses a local result if there is one, and otherwise builds a flow that runs
 * the script through the controller's executor. It adds catch and onEach steps, wraps the maps in
 * ParticipantSearchFlow with a Jackson type reference, and moves the upstream work onto the
 * executor's dispatcher.
 */
package o

import com.prirero.android.appscripts.`AppScriptsExecutor$executeAppScriptFlow$$inlined$mapNotNull$1`
import com.prirero.android.appscripts.`AppScriptsExecutor$executeAppScriptFlow$2`
import com.prirero.android.appscripts.`AppScriptsExecutor$executeAppScriptFlow$3`
import com.prirero.android.appscripts.`AppScriptsExecutor$executeAppScriptFlow$4`
import com.prirero.android.models.AppScriptInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

class ParticipantSearchJob(
    private val searchTerm: String?,
    private val source: ParticipantSearchController
) {
    suspend fun search() {
        // A null term is sent as an empty string, so the script always receives a searchTerm key.
        val appScriptInfo = AppScriptInfo(
            "chats/participants_search",
            mapOf("searchTerm" to (searchTerm ?: ""))
        )

        val executor = ParticipantSearchController.appScriptsExecutor(source)

        val typeReference = ParticipantListTypeReference()

        // When this is non-null it becomes a one-item flow, so the executeAppScriptFlow$2 block
        // never runs.
        val localResult = executor.localAppScriptsExecutor.executeAppScriptFlowLocally(appScriptInfo)
        executor.espressoIdlingResource

        // Uses the local result when there is one, otherwise runs the script
        val asFlow: Flow<Map<String, Any>> = localResult
            ?.let { flowOf(it) }
            ?: flow(
                `AppScriptsExecutor$executeAppScriptFlow$2`(executor, appScriptInfo, null)
                    as suspend FlowCollector<Map<String, Any>>.() -> Unit
            )

        // catch only covers the steps above it, the local or script flow. Failures in the later
        // conversion steps pass by it.
        val participantListFlow = asFlow
            .catch(
                `AppScriptsExecutor$executeAppScriptFlow$3`(null, executor, null)
                    as suspend FlowCollector<Map<String, Any>>.(Throwable) -> Unit
            )
            .onEach(
                `AppScriptsExecutor$executeAppScriptFlow$4`(executor, null, null)
                    as suspend (Map<String, Any>) -> Unit
            )
            .let {
                ParticipantSearchFlow(
                    `AppScriptsExecutor$executeAppScriptFlow$$inlined$mapNotNull$1`(it) as Flow<Any>,
                    typeReference
                )
            }
            .onEach {
                executor.espressoIdlingResource
            }
            .flowOn(executor.dispatcher)

        // firstOrNull stops collecting after the first list. An empty flow gives null, and then
        // the controller is not called.
        participantListFlow
            .firstOrNull()
            ?.let {
                // This passes the original searchTerm, which may be null, and not the empty-string
                // fallback.
                source.populateParticipantList(searchTerm, it)
            }
    }
}
