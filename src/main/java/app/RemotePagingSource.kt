/*
 * Loads pages of list rows from the backend, keyed by a bookmark string. The base url is worked
 * out once at construction from the request's event. Each load builds a url from that base,
 * `basePath`, the bookmark, the search text and the filters, then fetches it with
 * `EventRequest.fetch`. Each returned document becomes a row through `RowInfoFactory`. An empty
 * result becomes a search, filter or no-data error, and a non-empty page passes on the response
 * bookmark as the next key.
 */
package app

import android.net.Uri
import android.text.TextUtils
import android.view.KeyEvent
import com.prirero.android.fragments.paginatedlist.PaginatedListError
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import androidx.paging.PagingSource
import androidx.paging.PagingState
import o.ReflectionCache as ClassResolver

/**
 *  Paging source which loads its pages from the backend. The bookmark returned with a page is used
 *  as the key of the next page.
 */
class RemotePagingSource(
    doc: RenderableNavDoc,
    private val eventRequest: EventRequest,
    private val basePath: String,
    private val search: String,
    private val filters: Map<String, List<String>>,
) : PagingSource<String, BaseRowInfo>() {

    // The base url of the event is resolved through reflection
    private val baseUrl: String = eventRequest.event?.let {
        // Resolved through ClassResolver and invoked with the event's nodeUrl and eid. If there is
        // no event, baseUrl stays empty and every load returns an error.
        try {
            (ClassResolver.resolve(
                -1 - TextUtils.indexOf("", '0', 0, 0),
                KeyEvent.keyCodeFromString("") + 32,
                TextUtils.getOffsetBefore("", 0).toChar(),
            ) as Class<*>)
                .getMethod("AudioAttributesCompatParcelizer", String::class.java, String::class.java)
                .invoke(null, it.nodeUrl, it.eid) as String
        } catch (e: Throwable) {
            // Method.invoke wraps exceptions thrown inside the called method in
            // InvocationTargetException. Rethrowing the cause surfaces the real failure from the
            // constructor.
            throw e.cause ?: e
        }
    } ?: ""

    /**
     * A single factory serves every page loaded by this source.
     */
    private val rowInfoFactory = RowInfoFactory<BaseRowInfo>(doc)

    // Refreshing starts again from the first page
    override fun getRefreshKey(state: PagingState<String, BaseRowInfo>): String = ""

    override suspend fun load(
        params: PagingSource.LoadParams<String>,
    ): PagingSource.LoadResult<String, BaseRowInfo> {
        if (baseUrl.isEmpty()) {
            return PagingSource.LoadResult.Error(Throwable("Event url is empty"))
        }

        // A null or empty key loads the first page, because buildUrl then adds no bookmark
        // parameter.
        val bookmark = params.key
        val url = buildUrl(bookmark)
        return when (val result = EventRequest.fetch(eventRequest, url)) {
            is NetworkResult.Error -> PagingSource.LoadResult.Error(result.exception)
            NetworkResult.Loading -> PagingSource.LoadResult.Error(Throwable("Loading shouldn't be emitted in RemotePagingSource"))
            is NetworkResult.Success -> {
                // "documents" must be a list of maps. Each map is passed as "doc" together with
                // its "_id", or an empty id if it has none. Rows the factory returns null for are
                // dropped. A missing or non-list value gives the "Could not calculate row info"
                // error.
                result.data["documents"]?.let { it as? List<Map<String, Any?>> }?.let { list ->
                    val rowInfos = list.mapNotNull { doc ->
                        rowInfoFactory.create(mapOf("doc" to doc, "_id" to (doc["_id"] ?: "")))
                    }
                    // Search takes precedence over filters. With search "abc" and some filters
                    // set, an empty result reports NoResultsForSearchQuery.
                    return if (rowInfos.isEmpty()) {
                        if (search.isNotEmpty()) {
                            PagingSource.LoadResult.Error(PaginatedListError.NoResultsForSearchQuery)
                        } else if (filters.isNotEmpty()) {
                            PagingSource.LoadResult.Error(PaginatedListError.NoResultsForFilters)
                        } else {
                            PagingSource.LoadResult.Error(PaginatedListError.NoData)
                        }
                    } else {
                        // There is no previous key, so pages only append. A missing or empty
                        // bookmark gives a null next key, which ends the list.
                        val bookmark = result.data["bookmark"] as? String
                        PagingSource.LoadResult.Page(
                            rowInfos,
                            null,
                            bookmark.takeIf { !it.isNullOrEmpty() },
                        )
                    }
                } ?: PagingSource.LoadResult.Error(Throwable("Could not calculate row info"))
            }
        }
    }

    private fun buildUrl(bookmark: String?): String {
        // `basePath` is appended as an already-encoded path without its leading slash, so "/items"
        // becomes one "items" segment after the base path.
        val builder = Uri.parse(baseUrl)
            .buildUpon()
            .appendEncodedPath(basePath.removePrefix("/"))

        if (!bookmark.isNullOrEmpty()) {
            builder.appendQueryParameter("bookmark", bookmark)
        }

        if (search.isNotEmpty()) {
            builder.appendQueryParameter("search", search)
        }

        // Groups with no values are skipped. The other groups become one parameter each with
        // comma-joined values, e.g. "type" to ["a", "b"] gives type=a,b before encoding.
        if (filters.isNotEmpty()) {
            filters.forEach { (key, values) ->
                if (values.isNotEmpty()) {
                    builder.appendQueryParameter(key, values.joinToString(","))
                }
            }
        }

        return builder.build().toString()
    }
}
