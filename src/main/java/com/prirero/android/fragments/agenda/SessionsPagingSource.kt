/*
 * Loads agenda rows for the Paging library one page at a time. Each page comes either from the
 * event's stored offline agenda or from a network fetch. The last row's nextPage becomes the key
 * for the next load. Network requests take the data source's headers and params, plus the page,
 * search and filters, and render them as templates with the shared RenderValues before the
 * repository sends them. Any failure is logged and reported as one generic LoadResult.Error.
 */
package com.prirero.android.fragments.agenda

import android.graphics.Color
import android.text.TextUtils
import android.view.ViewConfiguration
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.fasterxml.jackson.module.kotlin.convertValue
import com.prirero.android.models.DataSource
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.withContext
import o.ReflectionCache as ClassResolver
import app.EventRepository
import common.ServiceLocator
import shared.logException
import shared.TemplateRenderer

/**
 * The firstPage key is used whenever Paging passes no key. When isInOfflineMode is set, every load
 * reads the event's offline agenda instead of the network.
 */
class SessionsPagingSource(
	private val agendaProvider: AgendaProvider,
	private val firstPage: Map<String, Any>,
	private val isInOfflineMode: Boolean,
	private val repository: EventRepository = ServiceLocator.eventRepository(),
	private val renderValues: RenderValues = RenderValues()
): PagingSource<Map<String, Any>, BaseAgendaRowInfo>() {

	override suspend fun load(params: LoadParams<Map<String, Any>>): LoadResult<Map<String, Any>, BaseAgendaRowInfo> {

		return try {

			// A null key means an initial load or a refresh, since getRefreshKey always returns
			// null.
			val page = params.key ?: firstPage
			val list = buildRequest(page)

			// An empty result, including the no-event case from buildRequest, becomes an error
			// rather than an empty page.
			if (list.isEmpty()) throw IllegalStateException("Empty list.")

			// Paging only moves forward. A last row with a null nextPage ends the list.
			return LoadResult.Page(
				data = list,
				prevKey = null,
				nextKey = list.lastOrNull()?.nextPage
			)
		} catch (e: Exception) {
			logException(e)
			// The original exception is only logged; the caller sees a fixed message.
			LoadResult.Error(Exception("Impossible to load requested agenda page."))
		}
	}

	private suspend fun buildRequest(page: Map<String, Any>): List<BaseAgendaRowInfo> {

		val event = if (!repository.hasEvent()) return emptyList() else repository.event
		val agendaNavDoc = agendaProvider.getAgendaNavDoc()
		val dataSource = agendaNavDoc.dataSource

		if (isInOfflineMode) {
			val agendaSession = event.offlineAgenda["agendaSessions"]!! as Map<String, Any?>
			// Offline sessions are keyed by numeric strings, so key "20" matches when
			// page["start"] is 20. A non-numeric key or no match throws, and load turns that into
			// an error.
			val filtered = agendaSession.filter { Integer.parseInt(it.key) == page["start"]!! as Int }
			return ObjectMapperFactory.getObjectMapper().convertValue(filtered.values.first()!! as List<*>)
		}

		val nodeUrl = event.nodeUrl
		val eid = event.eid
		val jsPath = getRenderedString(dataSource.jsPath)
		// The request target is built by a class resolved at runtime from the node URL, event id and script path
		val sourceId: String = try {
			(ClassResolver.resolve(
				ViewConfiguration.getScrollDefaultDelay() shr 16,
				32 - Color.green(0),
				TextUtils.indexOf("", "").toChar()
			) as Class<*>)
				.getMethod("read", String::class.java, String::class.java, String::class.java)
				.invoke(null, nodeUrl, eid, jsPath) as String
		} catch (e: Throwable) {
			// Reflection wraps exceptions thrown by the invoked method, so the cause is rethrown
			// to surface the real failure.
			throw e.cause ?: e
		}
		val headers = getRenderedHeaders(dataSource)
		// Copied so that adding page, search and filters leaves the data source's own params
		// unchanged.
		val params = HashMap(agendaNavDoc.dataSource.params)

		params["page"] = page

		agendaProvider.getSearchText()?.let { params["search"] = it }
		agendaProvider.getFilters()?.let { params["filters"] = it }

		val renderedParams = getRenderedParams(params)
		val preparedParams = repository.buildParams(renderedParams)

		// The fetch runs on the repository's dispatcher. A Success must carry a map with a
		// "response" entry, or the cast or !! throws.
		return when (val result = withContext(repository.dispatcher) {
			repository.fetchWithParams(sourceId, preparedParams, headers)
		}) {
			is NetworkResult.Success<*> -> ObjectMapperFactory.getObjectMapper().convertValue((result.data as Map<*, *>)["response"]!!)
			is NetworkResult.Error -> throw (result.exception)
			else -> throw IllegalStateException("Impossible to parse query")
		}
	}

	private fun getRenderedString(value: String): String = value.render(renderValues)

	fun getRenderedHeaders(dataSource: DataSource): MutableMap<String, String> {
		val headers = mutableMapOf<String, String>()
		// Null headers yield an empty map. If two keys render to the same text, the later value
		// wins.
		for (pair in dataSource.sourceHeaders ?: emptyMap()) {
			val key = pair.key.render(renderValues)
			val value = pair.value.render(renderValues)
			headers.put(key, value)
		}
		return headers
	}

	fun getRenderedParams(params: Map<String, Any>): Map<String, Any> {
		return params.renderMap(renderValues)
	}

	override fun getRefreshKey(state: PagingState<Map<String, Any>, BaseAgendaRowInfo>): Map<String, Any>? = null
}

/** The text rendered as a template with the values (null renders as an empty template). */
private fun Any?.render(values: RenderValues): String = TemplateRenderer.render(this?.toString(), values)

/** Keys and texts rendered with the values, nested maps and lists too; other values stay as they are. */
@Suppress("UNCHECKED_CAST")
private fun Map<String, Any>.renderMap(values: RenderValues): Map<String, Any> = renderAny(values) as Map<String, Any>

/**
 * Map keys are rendered through toString, so a null key renders as an empty template. Any
 * collection, sets included, comes back as a list.
 */
private fun Any?.renderAny(values: RenderValues): Any? = when (this) {
	is String -> render(values)
	is Map<*, *> -> entries.associate { (key, value) -> key.render(values) to value.renderAny(values) }
	is Collection<*> -> map { it.renderAny(values) }
	else -> this
}
