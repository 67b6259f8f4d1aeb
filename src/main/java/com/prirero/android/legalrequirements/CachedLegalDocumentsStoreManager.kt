/*
 * Caches legal-document data in one private SharedPreferences file: HTML document links keyed by
 * URL, PDF link arrays keyed by branding name, and ETags keyed by file name, with objects stored
 * as JSON from the shared Jackson mapper. Each getter returns an empty default when its key is
 * missing, and the document and PDF getters also log any exception while reading and return that
 * default. All three kinds share one key space, so a URL, branding name and file name that are
 * equal overwrite each other.
 */
package com.prirero.android.legalrequirements

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.legalrequirements.data.CachedLegalDocumentLink
import com.prirero.android.legalrequirements.data.CachedLegalPdfLink
import com.prirero.android.utils.ObjectMapperFactory
import common.PrireRoApplication
import shared.logError

class CachedLegalDocumentsStoreManager(
    private val sharedPreferences: SharedPreferences = PrireRoApplication.instance.getSharedPreferences(CACHED_LEGAL_DOCUMENT_NAME, Context.MODE_PRIVATE)
) {

    fun storeHtmlDocument(cachedLegalDocumentLink: CachedLegalDocumentLink) {
        // The KTX edit applies asynchronously by default, so the new value is readable in memory
        // at once but may reach disk later.
        sharedPreferences.edit {
            putString(
                cachedLegalDocumentLink.url,
                ObjectMapperFactory.getObjectMapper().writeValueAsString(cachedLegalDocumentLink)
            )
        }
    }

    fun getHtmlDocument(url: String): CachedLegalDocumentLink {
        return try {
            sharedPreferences.getString(url, null)?.let {
                ObjectMapperFactory.getObjectMapper().readValue(
                    it, object :
                        TypeReference<CachedLegalDocumentLink>() {})
            } ?: CachedLegalDocumentLink()
        } catch (e: Exception) {
            e.logError()
            CachedLegalDocumentLink()
        }
    }

    fun storePdfLinks(brandingName: String, cachedLegalPdfLinks: Array<CachedLegalPdfLink>) {
        sharedPreferences.edit {
            putString(
                brandingName,
                ObjectMapperFactory.getObjectMapper().writeValueAsString(cachedLegalPdfLinks)
            )
        }
    }

    fun getPdfLinks(brandingName: String): Array<CachedLegalPdfLink> {
        return try {
            sharedPreferences.getString(brandingName, null)?.let {
                ObjectMapperFactory.getObjectMapper().readValue(
                    it, object :
                        TypeReference<Array<CachedLegalPdfLink>>() {})
            } ?: arrayOf()
        } catch (e: Exception) {
            e.logError()
            arrayOf()
        }
    }

    fun storeETag(fileName: String, eTag: String) {
        sharedPreferences.edit {
            putString(fileName, eTag)
        }
    }

    @Suppress("ReplaceGetOrSet")
    fun getETag(fileName: String): String {
        // A missing ETag yields the empty string; because the default is non-null, the !! does not
        // throw for an absent key.
        return sharedPreferences.getString(fileName, "")!!
    }

    fun clear() {
        // Wipes every stored document, PDF list and ETag together, since they all live in this one
        // file.
        sharedPreferences.edit { clear() }
    }

    companion object {
        private const val CACHED_LEGAL_DOCUMENT_NAME = "CachedLegalDocuments"
    }
}
