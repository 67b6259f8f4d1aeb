/*
 * Runs the participants search script for the typed query and fills the recipient picker's adapter
 * with the results. A local run of the script is tried first, and only a null result falls back to
 * the executor's flow source. The chosen flow goes through error handling, per-item hooks, Jackson
 * conversion into a list of participant maps and the result handler. The single collected list is
 * then turned into Recipient objects, which are added unless already selected. Finally the adapter
 * is refreshed and the drop-down shown.
 */
package o

import android.widget.BaseAdapter
import android.widget.Filter
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.appscripts.AppScriptsExecutorErrorHandler
import com.prirero.android.appscripts.AppScriptsExecutorFlowSource
import com.prirero.android.appscripts.AppScriptsExecutorMapNotNull
import com.prirero.android.appscripts.AppScriptsExecutorOnEach
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.models.navdoc.NavDoc
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.singleOrNull

class ParticipantSearchLambda(private val query: String?, private val recipientsFragment: RecipientPickerFragment) {
    companion object {
        /**
         * Used as the filter's completion callback, so the drop-down opens only after the adapter
         * has finished filtering.
         */
        fun showDropDown(moreRecipientsFragment: RecipientPickerFragment) {
            val recipientsBinding = RecipientPickerFragment.binding(moreRecipientsFragment)
            val chipsTextView = recipientsBinding.recipientsField.chipsTextView
            chipsTextView.showDropDown()
        }
    }

    suspend operator fun invoke() {
        val fragment: RecipientPickerFragment = recipientsFragment
        // A null query is sent as an empty search term, while the result handler still gets the
        // original, possibly null, query.
        val searchQuery: String = query.orEmpty()
        val searchParams: Map<String, String> = mapOf("searchTerm" to searchQuery)
        val appScriptInfo: AppScriptInfo = AppScriptInfo("chats/participants_search", searchParams)
        val appScriptsExecutor: AppScriptsExecutor = AppScriptsExecutorProvider.getExecutor()
        val typeReference: TypeReference<*> = ParticipantTypeReference()

        val localData: Map<String, Any?>? = appScriptsExecutor.localAppScriptsExecutor.executeAppScriptFlowLocally(appScriptInfo)
        appScriptsExecutor.espressoIdlingResource

        var dataFlow: Flow<Map<String, Any?>?> = if (localData != null) {
            flowOf(localData)
        } else {
            flow(AppScriptsExecutorFlowSource(appScriptsExecutor, appScriptInfo))
        }

        dataFlow = dataFlow.catch(AppScriptsExecutorErrorHandler(null, appScriptsExecutor)).onEach(AppScriptsExecutorOnEach(appScriptsExecutor, null))
        val mappedFlow: ParticipantMappingFlow = ParticipantMappingFlow(flow = AppScriptsExecutorMapNotNull(dataFlow), typeReference)
        // flowOn moves the mapping and idling step onto the executor's dispatcher. The result
        // handler added after it runs in the collecting coroutine's context.
        val resultFlow: Flow<List<Map<String, Any?>>> = mappedFlow
            .onEach { IdlingResourceLambda(appScriptsExecutor)() }
            .flowOn(appScriptsExecutor.dispatcher)
            .onEach(ParticipantSearchResultHandler(fragment, query))


        // singleOrNull yields null when the flow emits nothing or more than one list, and in that
        // case the adapter is left untouched.
        resultFlow.singleOrNull()?.let { participantsList: List<Map<String, Any?>> ->
            participantsList.forEach { participant: Map<String, Any?> ->
                val navDoc: NavDoc = fragment.navDoc!!
                val mustacheTemplates = (navDoc as MessageNavDoc).participantList.mustacheTemplates
                val recipient = Recipient(participant, mustacheTemplates)
                val cache = RecipientPickerFragment.selectedRecipients(fragment)
                if (!cache.containsKey(recipient.id)) {
                    val adapter = RecipientPickerFragment.recipientsAdapter(fragment)
                    adapter?.add(recipient)
                }
            }

            val adapter: BaseAdapter? = RecipientPickerFragment.recipientsAdapter(fragment)
            adapter?.notifyDataSetChanged()

            val arrayAdapter = RecipientPickerFragment.recipientsAdapter(fragment)
            val filter: Filter? = arrayAdapter?.filter
            filter?.filter(null) { showDropDown(fragment) }
        }
    }
}
