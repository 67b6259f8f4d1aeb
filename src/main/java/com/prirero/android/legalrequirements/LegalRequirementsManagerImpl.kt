/*
 * Fetches legal requirements and cached legal documents from a backend over HTTP, stores what
 * comes back and keeps the user's accepted requirement ids. A requirements request first tracks an
 * analytics event, then maps the response status to a callback that is posted to the main thread.
 * The cached-documents request sends the stored ETag. On a 200 it clears the document store, saves
 * the HTML and PDF links and the new ETag, and then fetches each PDF conditionally into a cache
 * directory, recording a per-file ETag. Two stores are shared: sharedPreferences holds the
 * document ETag, the event-list URL and the accepted ids, and cachedStoreManager holds the
 * documents, PDF links and PDF ETags.
 */
package com.prirero.android.legalrequirements

import android.content.SharedPreferences
import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.legalrequirements.data.CachedLegalDocumentData
import com.prirero.android.legalrequirements.data.CachedLegalDocumentLink
import com.prirero.android.legalrequirements.data.CachedLegalDocumentsContainer
import com.prirero.android.legalrequirements.data.CachedLegalPdfLink
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.data.LegalRequirements
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.LegalRequirementEvent
import common.PrireRoApplication as AppComponents
import common.ServiceLocator
import common.ApiConfig
import o.AnalyticsManager as EventTracker
import common.HttpRequest
import shared.logDebug
import shared.logError
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.nio.charset.CharacterCodingException
import java.util.Locale

/**
 * Implements LegalRequirementsManager. If no SharedPreferences is passed, it uses the preferences
 * the ServiceLocator returns for ENCRYPTED_SHARED_PREFERENCES. The document store has no default
 * and must always be supplied.
 */
@Suppress("SameParameterValue")
class LegalRequirementsManagerImpl(
    private val sharedPreferences: SharedPreferences = ServiceLocator.getPreferences(ENCRYPTED_SHARED_PREFERENCES),
    private val cachedStoreManager: CachedLegalDocumentsStoreManager
) : LegalRequirementsManager {

    /**
     * Handler on the main looper: every LoadLegalRequirementsCallback method is invoked through
     * it, so callers get results on the main thread whichever thread the HTTP callback ran on.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    // Headers sent with every request: Accept-Language and "platform: android"

    val headers: HashMap<String, String>
        get() {
            // The getter builds a new map and reads the default locale on each access, so a locale
            // change applies to the next request and callers may add entries to the returned map.
            val acceptLanguage = localeDefaultWithDashInsteadOfUnderscore

            val headers = HashMap<String, String>()
            headers["Accept-Language"] = acceptLanguage
            headers["platform"] = PLATFORM_HEADER

            return headers
        }

    // Locale.toString() separates language and region with an underscore (en_US),
    // the Accept-Language header expects a dash (en-US)

    val localeDefaultWithDashInsteadOfUnderscore: String
        get() = Locale.getDefault().toString().replace('_', '-')

    /**
     * Passes an empty short code, which makes getLegalRequirementsUrl build the brand-only URL.
     * The analytics event is tracked only when EventTracker reports it as trackable.
     */
    override fun getLegalRequirementsForBrand(brand: String, callback: LegalRequirementsManager.LoadLegalRequirementsCallback, callerClassName: String) {
        val tracker = EventTracker.getInstance()
        val event: Event = LegalRequirementEvent(callerClassName)
        if (EventTracker.isTrackable(event)) {
            tracker.track(event)
        }
        makeLegalRequirementsRequest(brand, "", callback)
    }

    override fun getLegalRequirementsForBrandAndShortCode(
        brand: String,
        shortCode: String,
        callback: LegalRequirementsManager.LoadLegalRequirementsCallback,
        callerClassName: String
    ) {
        val tracker = EventTracker.getInstance()
        val event: Event = LegalRequirementEvent(callerClassName)
        if (EventTracker.isTrackable(event)) {
            tracker.track(event)
        }
        makeLegalRequirementsRequest(brand, shortCode, callback)
    }

    /**
     * No analytics here; the public getters track before calling in. Only MalformedURLException
     * and CharacterCodingException from building or enqueueing the request are caught, and they
     * are only logged.
     */
    fun makeLegalRequirementsRequest(brand: String, shortCode: String, callback: LegalRequirementsManager.LoadLegalRequirementsCallback) {

        val legalRequirementsUrl = getLegalRequirementsUrl(brand, shortCode)
        val httpGet = HttpRequest(legalRequirementsUrl, headers)

        try {
            httpGet.enqueue(null, object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // A transport failure reaches the caller as onDownloadFailed with the original
                    // IOException.
                    mainHandler.post {
                        callback.onDownloadFailed(e)
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    manageResponseErrorCode(response, callback)
                }
            })
        } catch (e: MalformedURLException) {
            showErrorLog(e)
        } catch (e: CharacterCodingException) {
            showErrorLog(e)
        }
    }

    fun getLegalRequirementsUrl(brand: String, shortCode: String): String {
        // An empty short code selects the brand-only URL. For example, brand "acme" gives base +
        // "/legal/requirements/acme", and short code "X1" gives base +
        // "/legal/requirements/acme/X1".
        return if (shortCode.isEmpty())
            ApiConfig.baseUrl() + LEGAL_REQUIREMENTS_SERVICES_URL + brand
        else
            ApiConfig.baseUrl() + LEGAL_REQUIREMENTS_SERVICES_URL + brand + "/" + shortCode
    }

    private fun manageResponseErrorCode(response: Response, callback: LegalRequirementsManager.LoadLegalRequirementsCallback) {
        when (response.code) {
            HttpURLConnection.HTTP_OK -> {
                // The body is read completely here, before closeResponse below. A parse error
                // yields an empty list, so a malformed 200 body reaches the caller as
                // onDownloadMissing, the same as a 404.
                val resultArray = parseLegalRequirementsResponse(response)
                if (resultArray.isEmpty()) {
                    mainHandler.post {
                        callback.onDownloadMissing()
                    }
                } else {
                    mainHandler.post {
                        callback.onDownloadSuccess(resultArray)
                    }
                }
            }
            HttpURLConnection.HTTP_NOT_FOUND -> {
                mainHandler.post {
                    callback.onDownloadMissing()
                }
            }
            HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                mainHandler.post {
                    callback.onDownloadFailed(Throwable("500 - Internal Server error"))
                }
            }
            else -> {
                mainHandler.post {
                    // Any other status, for example 403, reaches the caller as onDownloadFailed
                    // with the message "Unknown fail reason. http code:403".
                    callback.onDownloadFailed(Throwable("Unknown fail reason. http code:" + response.code))
                }
            }
        }
        // Runs after every branch. The posted lambdas only use response.code, which stays readable
        // after the body is closed.
        closeResponse(response)
    }

    /**
     * Conditional GET for all cached documents of a brand. On the first run the stored ETag is "",
     * so If-None-Match is sent with an empty value and the server is expected to answer with the
     * full data.
     */
    fun makeCachedLegalDocumentRequest(brand: String, callerClassName: String) {
        val tracker = EventTracker.getInstance()
        val event: Event = LegalRequirementEvent(callerClassName)
        if (EventTracker.isTrackable(event)) {
            tracker.track(event)
        }
        val url = getCachedLegalDocumentsUrl(brand)
        val headerMap = HashMap(headers)
        headerMap["If-None-Match"] = cachedDocumentLegalUrlETag
        val httpGet = HttpRequest(url, headerMap)

        val params = HashMap<String, String>()
        // A fixed android_version query parameter is handed to HttpRequest together with the
        // request.
        params[ANDROID_VERSION_GET_PARAM] = "2.19.1+2"
        try {
            // Failures are only logged; the stored documents and ETag stay as they are.
            httpGet.enqueue(params, object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    showErrorLog(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    manageCachedLegalDocumentResponse(response, cachedStoreManager)
                }
            })
        } catch (e: MalformedURLException) {
            showErrorLog(e)
        } catch (e: CharacterCodingException) {
            showErrorLog(e)
        }
    }

    fun manageCachedLegalDocumentResponse(response: Response, cachedStoreManager: CachedLegalDocumentsStoreManager) {
        when (response.code) {
            HttpURLConnection.HTTP_OK -> {
                // Parsing happens before anything is cleared. If it throws, the body is closed and
                // the method returns without touching the store or the ETag, so the next request
                // resends the old ETag.
                val (cachedLegalDocumentLinks, cachedLegalPdfLinks) = try {
                    parseCachedLegalDocumentResponse(response)
                } catch (e: Exception) {
                    closeResponse(response)
                    return
                }
                // The store is cleared first, so documents the server no longer lists are removed.
                // The ETag is saved only after the new data is stored.
                cachedStoreManager.clear()
                storeCachedLegalDocumentLinks(cachedLegalDocumentLinks, cachedStoreManager)
                storeCachedLegalPdfLinks(cachedLegalPdfLinks, cachedStoreManager)
                // A 200 with no etag header stores "", so the next request again sends an empty
                // If-None-Match.
                storeCachedDocumentLegalUrlETag(response.header("etag") ?: "")
                // The PDF downloads start only after the links are stored, and each one reads its
                // own ETag from the same store.
                makePdfDocumentRequest(cachedLegalPdfLinks, cachedStoreManager)
            }
            // 304 means the stored documents match the server's ETag, so nothing is stored or
            // downloaded.
            HttpURLConnection.HTTP_NOT_MODIFIED ->
                logDebug("No data changes on the server")
            HttpURLConnection.HTTP_NOT_FOUND -> {
                showErrorLog(Exception("404"))
            }
            HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                showErrorLog(Exception("500 - Internal Server error"))
            }
            else -> {
                showErrorLog(Exception("Unknown fail reason. http code: " + response.code))
            }
        }
        closeResponse(response)
    }

    /**
     * Unlike the cached-documents request, this sends no If-None-Match and tracks no analytics
     * event, so every successful call stores the URL again.
     */
    fun makeEventListLegalDocumentRequest(brand: String) {
        val url = getEventListLegalDocumentsUrl(brand)
        val request = HttpRequest(url, headers)

        val params = HashMap<String, String>()
        params[ANDROID_VERSION_GET_PARAM] = "2.19.1+2"
        try {
            request.enqueue(params, object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    showErrorLog(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    manageEventListLegalDocumentResponse(response)
                }
            })
        } catch (e: MalformedURLException) {
            showErrorLog(e)
        } catch (e: CharacterCodingException) {
            showErrorLog(e)
        }
    }

    /**
     * Sends one conditional GET per link, in list order. Each is enqueued on its own, so responses
     * may finish in any order.
     */
    fun makePdfDocumentRequest(cachedLegalPdfLinks: ArrayList<CachedLegalPdfLink>, cachedStoreManager: CachedLegalDocumentsStoreManager) {
        for (cachedLegalPdfLink in cachedLegalPdfLinks) {
            val pdfName = generatePdfName(cachedLegalPdfLink)
            val headerMap = HashMap(headers)

            val pdfETag = getCachedPdfLegalUrlETag(cachedStoreManager, pdfName)

            // a PDF stored without an ETag stops the remaining requests
            if (pdfETag == NO_ETAG) {
                return
            }

            // The ETag comes from cachedStoreManager under the generated file name;
            // manageCachedPdfDocumentResponse records it under that same name.
            headerMap["If-None-Match"] = pdfETag

            val httpGet = HttpRequest(cachedLegalPdfLink.pdfUrl, headerMap)
            try {
                httpGet.enqueue(null, object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        showErrorLog(e)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // The callback captures this link so the file name can be rebuilt when the
                        // response arrives.
                        manageCachedPdfDocumentResponse(cachedLegalPdfLink, response, cachedStoreManager)
                    }
                })
            } catch (e: MalformedURLException) {
                showErrorLog(e)
            } catch (e: CharacterCodingException) {
                showErrorLog(e)
            }
        }
    }

    fun manageCachedPdfDocumentResponse(cachedLegalPdfLink: CachedLegalPdfLink, response: Response, cachedStoreManager: CachedLegalDocumentsStoreManager) {
        // Only a 200 carries a new file; any other status keeps the cached one.
        if (response.code != HttpURLConnection.HTTP_OK) {
            closeResponse(response)
            return
        }
        val pdfName = generatePdfName(cachedLegalPdfLink)
        savePdfFileOnCacheDir(pdfName, response)
        if (response.header("etag") != null) {
            // When the header is present, its first value is stored. When it is absent, NO_ETAG is
            // stored, which the loop in makePdfDocumentRequest later checks for this file.
            storeCachedPdfLegalUrlETag(cachedStoreManager, pdfName, response.headers("etag")[0])
        } else {
            storeCachedPdfLegalUrlETag(cachedStoreManager, pdfName, NO_ETAG)
        }
    }

    /**
     * Joins the link's language and the last path segment of its URL with "_". For example,
     * language "de" with a URL ending "/files/terms.pdf" gives "de_terms.pdf". A URL ending in "/"
     * gives "de_", and a query string stays part of the name.
     */
    fun generatePdfName(cachedLegalPdfLink: CachedLegalPdfLink): String {
        val lang = cachedLegalPdfLink.language
        val url = cachedLegalPdfLink.pdfUrl
        val spl = url.split("/")
        val name = spl.last()
        return "${lang}_${name}"
    }

    /**
     * Streams the response body into a file named pdfName inside cacheDir and overwrites any file
     * already there.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    fun savePdfFileOnCacheDir(pdfName: String, response: Response) {
        val body = response.body
        val bodyStream = body?.byteStream()
        val dir = cacheDir
        val file = File(dir, pdfName)
        // The canonical path must lie under the directory plus a separator. A language such as
        // "../a" makes "../a_terms.pdf", which resolves above the directory and is refused. The
        // separator also keeps a sibling such as "cache2" from passing the prefix test.
        if (!file.canonicalPath.startsWith(dir.canonicalPath + File.separator)) {
            showErrorLog(Exception("PDF name resolves outside the cache directory: $pdfName"))
            return
        }
        if (bodyStream != null) {
            // use closes both the body stream and the file stream, including when the copy throws.
            bodyStream.use { input -> file.outputStream().use { input.copyTo(it) } }
        }
    }

    /**
     * Uses external cache storage when it is mounted and internal cache otherwise. The choice is
     * made on every access, so the directory can differ between two calls if the storage state
     * changes.
     */
    val cacheDir: File
        get() {
            val context = AppComponents.instance.applicationContext

            return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                context.externalCacheDir!!
            } else {
                context.cacheDir
            }
        }

    /**
     * The links are stored under the application's branding name, not under the brand passed to
     * makeCachedLegalDocumentRequest.
     */
    fun storeCachedLegalPdfLinks(cachedLegalPdfLinks: ArrayList<CachedLegalPdfLink>, cachedStoreManager: CachedLegalDocumentsStoreManager) {
        val brandingName = brandingName
        cachedStoreManager.storePdfLinks(brandingName, cachedLegalPdfLinks.toTypedArray())
    }

    val brandingName: String
        get() {
            return AppComponents.instance.brandingName()
        }

    /**
     * Only a 200 overwrites the stored event-list URL. Every other status is logged, and the
     * previous URL is kept.
     */
    fun manageEventListLegalDocumentResponse(response: Response) {
        when (response.code) {
            HttpURLConnection.HTTP_OK -> {
                storeEventListLegalDocumentLink(parseEventListLegalDocumentResponse(response))
            }
            HttpURLConnection.HTTP_NOT_FOUND -> showErrorLog(Exception("404"))
            HttpURLConnection.HTTP_INTERNAL_ERROR -> showErrorLog(Exception("500 - Internal Server error"))
            else -> showErrorLog(Exception("Unknown fail reason. http code: ${response.code}"))
        }
        closeResponse(response)
    }

    /**
     * Reads the top-level "url" field. A JSON null or a null body leaves the result as "", and
     * storing that replaces any earlier URL.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    fun parseEventListLegalDocumentResponse(response: Response): String {
        var eventListDocumentUrl = ""
        if (response.body != null) {
            val mapper = ObjectMapperFactory.getObjectMapper()

            mapper.readValue<JsonNode>(response.body!!.string(), JsonNode::class.java).apply {
                if (!get("url").isNull)
                    eventListDocumentUrl = get("url").asText()
            }
        }
        return eventListDocumentUrl
    }

    /**
     * A null body is logged and yields two empty lists, which the caller treats as a successful
     * parse, so the store is cleared and left empty. Any exception while mapping is rethrown so
     * manageCachedLegalDocumentResponse can skip the update.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    fun parseCachedLegalDocumentResponse(response: Response): Pair<ArrayList<CachedLegalDocumentLink>, ArrayList<CachedLegalPdfLink>> {
        var cachedLegalDocumentLinks = ArrayList<CachedLegalDocumentLink>()
        var cachedLegalPdfLinks = ArrayList<CachedLegalPdfLink>()
        if (response.body != null) {
            try {
                val mapper = ObjectMapperFactory.getObjectMapper()
                // Any parse error is logged and then rethrown.
                val cachedLegalDocumentsContainer = mapper.readValue(response.body!!.bytes(), CachedLegalDocumentsContainer::class.java)
                // listOfLinks is an object of document name to an object of key to text; listOfPdf
                // is an object of key to URL, e.g.
                // {"listOfLinks":{"d":{"k":"v"}},"listOfPdf":{"k":"u"}}.
                cachedLegalDocumentLinks = parseCachedLegalDocumentLinks(cachedLegalDocumentsContainer.listOfLinks)
                cachedLegalPdfLinks = parseCachedLegalPdfLinks(cachedLegalDocumentsContainer.listOfPdf)
            } catch (e: Exception) {
                showErrorLog(e)
                throw e
            }
        } else {
            showErrorLog(Exception("Legal Document response body is NULL!"))
        }
        return Pair(cachedLegalDocumentLinks, cachedLegalPdfLinks)
    }

    /**
     * Turns each field of the object into one link, in the node's field order. A node that is not
     * an object has no fields and gives an empty list.
     */
    fun parseCachedLegalDocumentLinks(listOfLinksJsonNode: JsonNode): ArrayList<CachedLegalDocumentLink> {
        val cachedLegalDocumentLinks = ArrayList<CachedLegalDocumentLink>()

        val listOfLinksIterator: Iterator<Map.Entry<String, JsonNode>> = listOfLinksJsonNode.fields()
        while (listOfLinksIterator.hasNext()) {
            val listOfLinksField = listOfLinksIterator.next()
            val legalDocumentName = listOfLinksField.key
            val cachedLegalDocumentLinksTranslationJsonNode = listOfLinksField.value
            val cachedLegalDocumentData = parseCachedLegalDocumentData(cachedLegalDocumentLinksTranslationJsonNode)
            cachedLegalDocumentLinks.add(
                CachedLegalDocumentLink(
                    legalDocumentName,
                    cachedLegalDocumentData
                )
            )
        }
        return cachedLegalDocumentLinks
    }

    fun parseCachedLegalDocumentData(htmlDataTranslationsJsonNode: JsonNode): ArrayList<CachedLegalDocumentData> {
        val cachedLegalDocumentDataArray = ArrayList<CachedLegalDocumentData>()

        val listOfTranslationsIterator: Iterator<Map.Entry<String, JsonNode>> = htmlDataTranslationsJsonNode.fields()
        while (listOfTranslationsIterator.hasNext()) {
            val htmlDataField = listOfTranslationsIterator.next()
            val htmlLink = htmlDataField.key
            // asText turns a number such as 5 into "5" and an object or array into "".
            val htmlData = htmlDataField.value.asText()
            cachedLegalDocumentDataArray.add(CachedLegalDocumentData(htmlLink, htmlData))
        }
        return cachedLegalDocumentDataArray
    }

    /**
     * A null node, meaning the container has no PDF section, gives an empty list, so no PDF
     * requests follow.
     */
    fun parseCachedLegalPdfLinks(listOfPdfJsonNode: JsonNode?): ArrayList<CachedLegalPdfLink> {
        if (listOfPdfJsonNode != null) {
            val cachedLegalPdfLinks = ArrayList<CachedLegalPdfLink>()
            val iterator: Iterator<Map.Entry<String, JsonNode>> = listOfPdfJsonNode.fields()
            while (iterator.hasNext()) {
                val linksPdfField = iterator.next()
                val pdfLink = linksPdfField.key
                val pdfUrl = linksPdfField.value.asText()
                cachedLegalPdfLinks.add(CachedLegalPdfLink(pdfLink, pdfUrl))
            }
            return cachedLegalPdfLinks
        }

        return ArrayList(0)
    }

    /**
     * Makes one storeHtmlDocument call per link, in list order. It relies on the earlier clear()
     * so that old entries are not kept.
     */
    fun storeCachedLegalDocumentLinks(cachedLegalDocumentLinks: ArrayList<CachedLegalDocumentLink>, cachedStoreManager: CachedLegalDocumentsStoreManager) {
        for (document in cachedLegalDocumentLinks) {
            cachedStoreManager.storeHtmlDocument(document)
        }
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background.
     */
    fun storeEventListLegalDocumentLink(eventListDocumentUrl: String) {
        val editor = sharedPreferences.edit()
        editor.putString(LEGAL_EVENT_LIST_URL_PREF, eventListDocumentUrl)
        editor.apply()
    }

    /**
     * Returns "" when no URL has been stored yet.
     */
    override val storedEventListLegalDocumentLink: String?
        get() = sharedPreferences.getString(LEGAL_EVENT_LIST_URL_PREF, "")

    fun storeCachedDocumentLegalUrlETag(etag: String) {
        val editor = sharedPreferences.edit()
        editor.putString(CACHED_LEGAL_DOCUMENTS_ETAG_PREF, etag)
        editor.apply()
    }

    /**
     * The elvis fallback keeps the type non-null, so callers always get a string and "" means no
     * ETag.
     */
    val cachedDocumentLegalUrlETag: String
        get() = sharedPreferences.getString(CACHED_LEGAL_DOCUMENTS_ETAG_PREF, "") ?: ""

    override fun storeAppLegalRequirementsAcceptedIds(legalRequirementIds: Set<String>) {
        val editor = sharedPreferences.edit()
        editor.putStringSet(APP_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF, legalRequirementIds)
        editor.apply()
    }

    override fun getAppLegalRequirementsAcceptedIds(): Set<String> {
        // Copies the stored set into a new HashSet. Callers may change the result without touching
        // the set SharedPreferences returned. An absent key gives an empty set.
        return HashSet(sharedPreferences.getStringSet(APP_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF, null) ?: emptySet())
    }

    override fun storeEventLegalRequirementsAcceptedIds(legalRequirementIds: Set<String>) {
        val editor = sharedPreferences.edit()
        editor.putStringSet(EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF, legalRequirementIds)
        editor.apply()
    }

    override fun getEventLegalRequirementsAcceptedIds(): Set<String> {
        return HashSet(sharedPreferences.getStringSet(EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF, null) ?: emptySet())
    }

    /**
     * Removes the key, so getEventLegalRequirementsAcceptedIds returns an empty set afterwards.
     * The app-level ids are not affected.
     */
    override fun clearEventLegalRequirementsAcceptedIds() {
        val editor = sharedPreferences.edit()
        editor.remove(EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF)
        editor.apply()
    }

    /**
     * PDF ETags live in cachedStoreManager, keyed by the name from generatePdfName, not in
     * sharedPreferences.
     */
    fun storeCachedPdfLegalUrlETag(cachedStoreManager: CachedLegalDocumentsStoreManager, pdfName: String, eTag: String) {
        cachedStoreManager.storeETag(pdfName, eTag)
    }

    fun getCachedPdfLegalUrlETag(cachedStoreManager: CachedLegalDocumentsStoreManager, pdfName: String): String {
        return cachedStoreManager.getETag(pdfName)
    }

    /**
     * For brand "acme" this gives the base URL plus "/legal/documents/acme/cache-all".
     */
    fun getCachedLegalDocumentsUrl(brand: String): String {
        return ApiConfig.baseUrl() + CACHED_LEGAL_DOCUMENTS_SERVICE_URL + brand + "/cache-all"
    }

    /**
     * For brand "acme" this gives the base URL plus "/legal/documents/acme/event-list".
     */
    fun getEventListLegalDocumentsUrl(brand: String): String {
        return ApiConfig.baseUrl() + CACHED_LEGAL_DOCUMENTS_SERVICE_URL + brand + "/event-list"
    }

    /**
     * Every exception, including a null body hitting !!, is logged and turned into an empty list,
     * which manageResponseErrorCode reports as onDownloadMissing.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    fun parseLegalRequirementsResponse(response: Response): ArrayList<LegalRequirement> {
        try {
            val mapper = ObjectMapperFactory.getObjectMapper()
            val requirements = mapper.readValue(response.body!!.string(), LegalRequirements::class.java)
            return ArrayList(requirements.legalRequirements)
        } catch (e: Exception) {
            showErrorLog(e)
        }

        return ArrayList()
    }

    /**
     * Safe to call after the body has been fully read. Every response handler here calls it except
     * the 200 path for a PDF, where use closes the stream instead.
     */
    fun closeResponse(response: Response) {
        if (response.body != null) {
            response.body!!.close()
        }
    }

    /**
     * All error logging in this class goes through this method.
     */
    fun showErrorLog(exception: Exception) {
        logError(exception)
    }

    companion object {
        /**
         * Name of the preferences the constructor uses when no SharedPreferences is passed in.
         */
        private const val ENCRYPTED_SHARED_PREFERENCES = "legal_encrypted_shared_prefs"
        const val PLATFORM_HEADER = "android"
        const val CACHED_LEGAL_DOCUMENTS_SERVICE_URL = "/legal/documents/"
        const val CACHED_LEGAL_DOCUMENTS_ETAG_PREF = "sanofi17_cached_legal_documents_etag"
        const val LEGAL_EVENT_LIST_URL_PREF = "sanofi17_legal_event_list_url"
        const val LEGAL_REQUIREMENTS_SERVICES_URL = "/legal/requirements/"
        const val APP_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF = "sanofi17_app_legal_requirements_accepted_ids"
        const val EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF = "sanofi17_event_legal_requirements_accepted_ids"

        const val ANDROID_VERSION_GET_PARAM = "android_version"

        /**
         * Marker stored as a PDF's ETag when its response had no etag header.
         * makePdfDocumentRequest compares against it before sending each request.
         */
        const val NO_ETAG = "no_etag"
    }
}
