/*
 * Loads forward-only pages of leads of one type through the repository, converting the response's
 * "leads" entry into MyLead or OtherLead objects and its "cursor" entry into the next page key. IO
 * and HTTP failures become error results. The onError callback is handed to the repository rather
 * than called here.
 */
package com.prirero.android.leads

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.fasterxml.jackson.module.kotlin.convertValue
import com.prirero.android.utils.ObjectMapperFactory
import java.io.IOException
import retrofit2.HttpException
import common.ServiceLocator

class LeadsPagingSource(
    private val leadsType: LeadsRepositoryImpl.LeadsType,
    private val leadsRepository: LeadsRepository = ServiceLocator.leadsRepository(),
    private val onError: () -> Unit
) : PagingSource<String, Lead>() {

    /**
     * Returning null makes each refresh start again with a null key, so it loads from the first
     * page.
     */
    override fun getRefreshKey(state: PagingState<String, Lead>): String? {
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Lead> {
        return try {
            val response = leadsRepository.loadLeadsList(params.key, leadsType) { onError() }
            val leadsJson = response["leads"]
            val leads = leadsJson?.let {
                when (leadsType) {
                    LeadsRepositoryImpl.LeadsType.Mine -> ObjectMapperFactory.getObjectMapper()
                        .convertValue<List<Lead.MyLead>>(it)

                    LeadsRepositoryImpl.LeadsType.Others -> ObjectMapperFactory.getObjectMapper().convertValue<List<Lead.OtherLead>>(
                        it
                    )
                }
            } ?: emptyList()
            // An absent or non-string cursor gives a null next key, which ends paging.
            val nextKey = response["cursor"] as? String

            // The previous key is always null, so pages are never loaded backward.
            LoadResult.Page(leads, null, nextKey)
        } catch (e: IOException) {
            LoadResult.Error(e)
        } catch (e: HttpException) {
            LoadResult.Error(e)
        }
    }
}
