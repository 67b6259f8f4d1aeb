/*
 * Holds the selected event and serves as the app's gateway to the event server and the Room
 * database. Network calls go through the ApiClient on the IO dispatcher. sendRequest also turns a
 * successful response into JSON and caches it under the url, the selected event's appEIDPID and
 * the hash of the request data. selectEvent sets the in-memory selection, posts to both LiveData
 * flags, tags crash and Datadog reports and marks the event active in the database;
 * clearActivation undoes the selection only when the deleted event is the selected one. The
 * companion owns the shared Jackson mapper and a Retrofit converter factory that tries scalars
 * before Jackson.
 */
package app

import common.ApiConfig
import common.Connectivity
import common.ServiceLocator
import o.PushTokenManager as EventTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import com.prirero.android.domain.db.dto.DBBlockedUser
import com.prirero.android.models.InvitationResponse
import o.SessionManager
import shared.logException

import android.net.Uri
import androidx.lifecycle.MutableLiveData as BrandingCache
import androidx.room.withTransaction
import com.datadog.android.Datadog
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.domain.db.dto.DBCachedResponse as CachedResponse
import kotlinx.coroutines.flow.map
import com.prirero.android.models.result.NetworkResult
import java.lang.reflect.Type
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.joda.time.DateTime
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The constructor is private, so callers can only build the repository through the secondary
 * constructor, which fills in the scope, session manager and dispatcher.
 */
class EventRepository private constructor(
    val strategy: ApiClient,
    private val db: PrireRoDB,
    val scope: CoroutineScope,
    private val interceptor: SessionManager,
    val dispatcher: CoroutineDispatcher
) {

    /**
     * Takes the application-wide scope and session manager from ServiceLocator and runs the
     * network hand-offs on Dispatchers.IO.
     */
    constructor(strategy: ApiClient, db: PrireRoDB) : this(
        strategy = strategy,
        db = db,
        scope = ServiceLocator.appScope,
        interceptor = ServiceLocator.sessionManager(),
        dispatcher = Dispatchers.IO
    )

    /**
     * The function and property forms return the same constructor-supplied database; the
     * dispatcher accessors below follow the same pattern.
     */
    fun database(): PrireRoDB = db

    val database: PrireRoDB get() = db

    fun ioDispatcher(): CoroutineDispatcher = dispatcher

    val ioDispatcher: CoroutineDispatcher get() = dispatcher

    /** Whether the device is online (common.Connectivity). */
    val connection: Connectivity get() = Connectivity

    /**
     * Only selectEvent sets it, and reading it before then throws, so callers go through hasEvent
     * or eventNullable.
     */
    lateinit var activeEvent: PrireRoEvent
        private set
    /**
     * A lateinit cannot be reset to uninitialised, so clearActivation sets this flag instead;
     * hasEvent then reports false while the old event object stays in the field.
     */
    private var activationCleared = false
    /**
     * Posted true on selection and false on clearing; unlike eventLoaded, it starts with no value
     * at all.
     */
    val activeState = BrandingCache<Boolean>()

    /** True once an event has been selected in this run; false again after its activation is cleared. */
    val eventLoaded = MutableLiveData(false)

    /** Whether an event is selected (ComponentManager runs the on-show app scripts when it is). */
    val hasChanges: LiveData<Boolean> get() = eventLoaded
    /**
     * buildParams reads this on every call, so a new token applies from the next request on; it
     * starts empty.
     */
    val invitationToken = AtomicReference("")

    /** The session token sent to the event server; emptied on logout. */
    val sessionToken = AtomicReference("")

    /**
     * Both checks are needed: isInitialized covers the state before the first selection, and
     * activationCleared covers the state after logout. Every is-style alias below delegates here.
     */
    fun hasEvent(): Boolean = ::activeEvent.isInitialized && !activationCleared

    fun isEventAvailable(): Boolean = hasEvent()

    val isEventInitialized: Boolean get() = hasEvent()

    val isActiveEventInitialized: Boolean get() = hasEvent()

    val isEventSelected: Boolean get() = hasEvent()

    /** The selected event; throws UninitializedPropertyAccessException before one is selected. */
    val event: PrireRoEvent get() = activeEvent

    /**
     * An unchecked read like event, so it throws before any selection but still returns the old
     * event after clearActivation.
     */
    val selectedEvent: PrireRoEvent get() = activeEvent

    /** The selected event, or null before one is selected. */
    val eventNullable: PrireRoEvent? get() = if (hasEvent()) activeEvent else null

    val currentEvent: PrireRoEvent? get() = eventNullable

    /** The selected event, or null: the session that usage is measured in. */
    val session: PrireRoEvent? get() = eventNullable

    /**
     * Returns true when no event was ever selected, when eventSettings is null, or when
     * showUserInitials is missing or not a Boolean; a string "false" still yields true. Only
     * isInitialized is checked, so a cleared event's settings still apply.
     */
    fun shouldShowInitials(): Boolean {
        if (!::activeEvent.isInitialized) return true
        return activeEvent.eventSettings?.get("showUserInitials") as? Boolean ?: true
    }

    /**
     * Any method other than "POST" is sent as a GET with a cache-busting timestamp. A success
     * returns the body re-serialized to JSON and is cached only while an event is selected. An
     * Error is logged and rethrown, and any other result gives null.
     */
    suspend fun sendRequest(
        method: String,
        url: String,
        data: Map<String, Any>? = null,
        headers: Map<String, String>,
        cache: Boolean
    ): String? {
        // A LinkedHashMap keeps insertion order, and the caller's headers are added afterwards, so
        // a caller's own Cache-Control replaces the no-cache value.
        val fields = LinkedHashMap<String, String>()
        if (!cache) {
            fields["Cache-Control"] = "no-cache"
        }
        fields.putAll(headers)
        // Computed from the request data before the call, with null data hashing to 0; it goes
        // into the cache entry so the entry records which request body produced it.
        val hash = data.hashCode()
        val res = if (method == "POST") {
            withContext(context = dispatcher) {
                strategy.post(url, data, fields)
            }
        } else {
            withContext(context = dispatcher) {
                strategy.get(cacheBusted(url), fields)
            }
        }
        when (res) {
            is NetworkResult.Success<*> ->
                res.data.let { data: Any? ->
                    val eid = eventNullable?.appEIDPID
                    val result = withContext(context = dispatcher) {
                        // Serialization also runs on the IO dispatcher, and the resulting string
                        // is returned whether or not it gets cached.
                        mapper.writeValueAsString(data)
                    }
                    if (eid != null) {
                        val entity = CachedResponse(url, eid, hash, result)
                        persistAttribute(entity)
                    }
                    return result
                }
            is NetworkResult.Error -> {
                val error = res.exception
                logException(error)
                // Rethrown after logging, so callers see a failure as an exception rather than a
                // null.
                throw error
            }
            else -> return null
        }
    }

    /**
     * Wraps a payload in the envelope the server calls use; for example, buildParams(mapOf("email"
     * to e)) gives a map whose params entry holds that map. The TimeZone object itself is left for
     * the mapper to serialize, and the invitation token is read at call time.
     */
    fun buildParams(data: Any): Map<String, Any> =
        mapOf(
            "params" to data,
            "platform" to "android",
            "env" to "native",
            "timezone" to TimeZone.getDefault(),
            "lang" to Locale.getDefault().toLanguageTag(),
            "version" to "2.19.1",
            "invitationToken" to invitationToken.get()
        )

    /**
     * Fire-and-forget: it launches on the app scope and returns at once, and the client's result
     * is discarded.
     */
    fun sendLog(url: String, log: String) {
        scope.launch {
            withContext(context = dispatcher) {
                strategy.sendLog(url, log)
            }
        }
    }

    /**
     * Takes one snapshot of the stored accounts and asks the server for each account's invitations
     * in turn. It keeps the accounts invited to channelId directly or through a nested invitation.
     * A failed lookup leaves the account out of the result without deleting it, and kept accounts
     * are written back before being returned.
     */
    suspend fun loadAccounts(channelId: String, invitationsUrl: String): List<DBAccount> {
        val accounts: List<DBAccount> = db.eventDao().getAccounts().distinctUntilChanged().first()
        val mapped = ArrayList<DBAccount>()

        for (account in accounts) {
            // A null token is sent as an empty string instead of skipping the account.
            val token = account.token.orEmpty()
            val result = withContext(context = dispatcher) {
                strategy.getInvitations(invitationsUrl, token)
            }
            if (result is NetworkResult.Success<InvitationResponse>) {
                val invitations = result.data.invitations
                // Keep the account if the act code is among its invitations or their nested ones
                val invited = invitations.any { inv ->
                    inv.actcode == channelId || inv.invitations.orEmpty().any { it.actcode == channelId }
                }
                if (invited) {
                    mapped.add(account)
                }
            }
        }

        // Runs after all lookups finish, using one transaction per account.
        for (account in mapped) {
            insertAccount(account)
        }

        return mapped
    }

    /**
     * The in-memory field and the holder are set synchronously before the posts, and postValue
     * delivers later on the main thread, so observers that react to the flags find hasEvent
     * already true.
     */
    suspend fun selectEvent(event: PrireRoEvent) {
        activeEvent = event
        activationCleared = false
        ServiceLocator.eventHolder().event = event
        activeState.postValue(true)
        eventLoaded.postValue(true)
        // Crash and Datadog reports are tagged with the anonymized pid and the eid.
        FirebaseCrashlytics.getInstance().setUserId(event.anonymizedPid)
        FirebaseCrashlytics.getInstance().setCustomKey("eid", event.eid)
        FirebaseCrashlytics.getInstance().setCustomKey("pid", event.anonymizedPid)
        FirebaseCrashlytics.getInstance().setCustomKey("container", "example17")
        Datadog.setUserInfo(
            id = event.anonymizedPid,
            extraInfo = mapOf(
                "eid" to event.eid,
                "region" to event.config?.get("region")
            )
        )
        // Inside one transaction, the event is flagged active. If the stored active event differs,
        // that one is flagged inactive and both are written, so the previous active row is
        // switched off; when the two compare equal, nothing is written.
        db.withTransaction {
            val dao = db.eventDao()
            event.setActiveEvent(true)
            val current = dao.getActiveEvent()
            if (event != current) {
                if (current != null) {
                    current.setActiveEvent(false)
                    dao.insertEvent(current)
                }
                dao.insertEvent(event)
            }
        }
    }

    /**
     * Loads every stored event and compares act codes in memory; an empty table gives false.
     */
    suspend fun hasActCode(channelId: String): Boolean {
        val events = db.withTransaction {
            db.eventDao().getAllEvents()
        }
        return events.any { it.actCode == channelId }
    }

    /**
     * Writes the event as it is without changing the in-memory selection; syncEvent and
     * saveEvent(event) both delegate here.
     */
    suspend fun refreshEvent(event: PrireRoEvent) {
        db.withTransaction {
            db.eventDao().insertEvent(event)
        }
    }

    /**
     * Unlike refreshEvent, this first passes the event to EventTracker.registerEvent and then
     * writes it.
     */
    suspend fun insertEvent(event: PrireRoEvent) {
        EventTracker.registerEvent(event)
        db.withTransaction {
            db.eventDao().insertEvent(event)
        }
    }

    /**
     * Performs the same write as insertAccount; registerAccount goes through this method, while
     * loadAccounts uses insertAccount.
     */
    suspend fun saveAccount(account: DBAccount) {
        db.withTransaction {
            db.eventDao().insertAccount(account)
        }
    }

    /** Stores an account signed in with its invitation token, then calls [onRegistered]. */
    suspend fun registerAccount(email: String, token: String, onRegistered: () -> Unit) {
        // onRegistered runs only after the transaction has finished, and not at all if the write
        // throws.
        saveAccount(DBAccount(id = email, token = token))
        onRegistered()
    }

    suspend fun insertAccount(account: DBAccount) {
        db.withTransaction {
            db.eventDao().insertAccount(account)
        }
    }

    /**
     * Stores a single cached response; sendRequest is its only caller.
     */
    private suspend fun persistAttribute(entity: CachedResponse) {
        db.withTransaction {
            db.eventDao().insertResponse(entity)
        }
    }

    /**
     * loadConfig, fetchData, fetchList and sendPing all perform the same plain GET with no cache
     * busting or caching and return the client's result unchanged.
     */
    suspend fun loadConfig(url: String, headers: Map<String, String> = emptyMap()): Any? {
        return withContext(context = dispatcher) {
            strategy.get(url, headers)
        }
    }

    /**
     * Posts the payload as given, without the buildParams envelope.
     */
    suspend fun saveEvent(url: String, payload: Any, headers: Map<String, String> = emptyMap()): Any? {
        return withContext(context = dispatcher) {
            strategy.post(url, payload, headers)
        }
    }

    suspend fun fetchData(url: String, headers: Map<String, String> = emptyMap()): Any? {
        return withContext(context = dispatcher) {
            strategy.get(url, headers)
        }
    }

    suspend fun fetchList(url: String, headers: Map<String, String> = emptyMap()): Any? {
        return withContext(context = dispatcher) {
            strategy.get(url, headers)
        }
    }

    /**
     * The only GET here that passes separate params and Any-typed headers to the client.
     */
    suspend fun request(
        url: String,
        params: Map<String, Any> = emptyMap(),
        headers: Map<String, Any> = emptyMap()
    ): Any? {
        return withContext(context = dispatcher) {
            strategy.get(url, params, headers)
        }
    }

    /**
     * Although it takes params, it sends them as a POST body.
     */
    suspend fun fetchWithParams(
        url: String,
        params: Map<String, Any>,
        headers: Map<String, String> = emptyMap()
    ): Any? {
        return withContext(context = dispatcher) {
            strategy.post(url, params, headers)
        }
    }

    suspend fun sendPing(url: String, headers: Map<String, String> = emptyMap()): Any? {
        return withContext(context = dispatcher) {
            strategy.get(url, headers)
        }
    }

    /** Stores the event as it is now (before its accounts are read on logout). */
    suspend fun syncEvent(event: PrireRoEvent) {
        refreshEvent(event)
    }

    /** Stores the event the sync screen loaded. */
    suspend fun saveEvent(event: PrireRoEvent) {
        refreshEvent(event)
    }

    /** How many events are stored. */
    suspend fun countEvents(): Int = db.eventDao().countEvents() ?: 0

    /** The event the database marks active, or null when none is. */
    suspend fun querySelectedEvent(): PrireRoEvent? = db.eventDao().getActiveEvent()

    /**
     * Logout: the event, its pending analytics and the in-memory selection go; the user is back at
     * the event list.
     */
    suspend fun clearActivation(event: PrireRoEvent) {
        // The event row and its analytics rows are deleted in one transaction, so neither is left
        // behind without the other.
        db.withTransaction {
            db.eventDao().deleteEventById(event.appEIDPID)
            db.eventDao().deleteAnalyticsEvents(event.appEIDPID)
        }
        // The selection is dropped only when the deleted event matches the selected one by
        // appEIDPID; deleting any other event leaves it untouched.
        if (hasEvent() && activeEvent.appEIDPID == event.appEIDPID) {
            // activeEvent keeps the old object, and this flag hides it from hasEvent until the
            // next selectEvent.
            activationCleared = true
            ServiceLocator.eventHolder().event = null
            activeState.postValue(false)
            eventLoaded.postValue(false)
        }
    }

    /** Removes an installed event from the list (and from the database). */
    suspend fun removeSelected(event: PrireRoEvent) {
        // Performs the same deletes as clearActivation but leaves the in-memory selection alone,
        // so removing the selected event this way keeps hasEvent true.
        db.withTransaction {
            db.eventDao().deleteEventById(event.appEIDPID)
            db.eventDao().deleteAnalyticsEvents(event.appEIDPID)
        }
    }

    suspend fun removeEvent(event: PrireRoEvent) = removeSelected(event)

    suspend fun removeAccount(account: DBAccount) {
        db.withTransaction {
            db.eventDao().deleteAccount(account)
        }
    }

    /** Tells the event server that the user blocks [blockedPID], then stores the block. */
    suspend fun blockUserRequest(appEidPid: String, blockedPID: String) {
        // The block is stored only when the result is not a NetworkResult.Error; an error is
        // logged and the method returns without writing anything.
        val url = ApiConfig.baseUrl() + "/blocked_users"
        val res = withContext(context = dispatcher) {
            strategy.post(url, buildParams(mapOf("appEidPid" to appEidPid, "pid" to blockedPID)), emptyMap())
        }
        if (res is NetworkResult.Error) {
            logException(res.exception)
            return
        }
        db.withTransaction {
            db.eventDao().insertBlockedUser(DBBlockedUser(appEidPid, blockedPID))
        }
    }

    /** Tells the event server that the user no longer blocks [pid], then drops the stored block. */
    suspend fun unblockUser(appEidPid: String, pid: String) {
        // The DELETE carries the pid in the path and sends no headers; appEidPid is used only for
        // the local delete.
        val url = ApiConfig.baseUrl() + "/blocked_users/" + pid
        val res = withContext(context = dispatcher) { strategy.delete(url, emptyMap()) }
        if (res is NetworkResult.Error) {
            logException(res.exception)
            return
        }
        db.withTransaction {
            db.eventDao().deleteBlockedUser(appEidPid, pid)
        }
    }

    /** The invitations of an e-mail account. */
    suspend fun fetchEmailInvitation(email: String): NetworkResult<*> =
        withContext(context = dispatcher) {
            // Returns the raw NetworkResult, leaving the caller to handle both success and error.
            strategy.post(ApiConfig.baseUrl() + "/invitations", buildParams(mapOf("email" to email)), emptyMap())
        }

    /** The invitations of a third-party (tpl) account. */
    suspend fun fetchTplInvitation(tplAccountId: String, tplParameters: Any?): NetworkResult<*> =
        withContext(context = dispatcher) {
            // tplParameters may be null and is put into the params map as is.
            strategy.post(
                ApiConfig.baseUrl() + "/tpl/invitations",
                buildParams(mapOf("tplAccountId" to tplAccountId, "tplParameters" to tplParameters)),
                emptyMap()
            )
        }

    /**
     * The login check happens once, at call time: a flow returned while logged out stays empty
     * even after a later login. Otherwise, each time the events flow emits, it maps to the act
     * codes of events with this eid.
     */
    fun actCodes(eid: String): Flow<List<String>> {
        return if (interceptor.isLoggedIn()) {
            db.eventDao().getEventsFlow().map { events -> events.filter { it.eid == eid }.map { it.actCode } }
        } else {
            flowOf(emptyList())
        }
    }

    companion object {

        /**
         * Shared by sendRequest and the converter factory. Unknown JSON fields are ignored instead
         * of failing, and a property with only a visible getter gets no inferred field or setter
         * for deserialization.
         */
        val mapper = jacksonObjectMapper().apply {
            configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            configure(MapperFeature.INFER_PROPERTY_MUTATORS, false)
        }

        // Plain strings go through the scalars converter, everything else through Jackson
        val converterFactory: Converter.Factory =
            object : Converter.Factory() {
                // Both delegates are created once, when the factory object is built.
                private val jackson = JacksonConverterFactory.create(mapper)
                private val scalars = ScalarsConverterFactory.create()

                override fun responseBodyConverter(
                    type: Type,
                    annotations: Array<Annotation>,
                    retrofit: Retrofit
                ): Converter<ResponseBody, *>? {
                    // The scalars factory answers only for String, primitives and their boxed
                    // types and returns null otherwise, so every other type falls through to
                    // Jackson.
                    return scalars.responseBodyConverter(type, annotations, retrofit)
                        ?: jackson.responseBodyConverter(type, annotations, retrofit)
                }

                override fun requestBodyConverter(
                    type: Type,
                    parameterAnnotations: Array<Annotation>,
                    methodAnnotations: Array<Annotation>,
                    retrofit: Retrofit
                ): Converter<*, RequestBody>? {
                    // Request bodies use the same order: a String body goes out as plain text and
                    // other types as JSON.
                    return scalars.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
                        ?: jackson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
                }
            }

        // Appends a timestamp query parameter; returns the url unchanged if that fails
        private fun cacheBusted(url: String): String {
            // A url ending in ?a=1 gains &_= followed by the current epoch milliseconds; any
            // exception while parsing or building returns the original url.
            return kotlin.runCatching {
                Uri.parse(url).buildUpon()
                    .appendQueryParameter("_", DateTime.now().millis.toString())
                    .build().toString()
            }.getOrDefault(url)
        }

        // Merges the "value" and "doc" maps of each row into the row itself
        fun normalizeDocs(docs: List<*>): List<Any?> {
            // Later keys win: "doc" entries override "value" entries, and both override the row's
            // own fields, while the original value and doc entries stay in the map. For example,
            // {id:1, value:{n:2}, doc:{n:3}} gains n:3. Rows that are not maps pass through
            // unchanged.
            return docs.map { doc ->
                when (doc) {
                    is Map<*, *> -> {
                        // toMutableMap makes a copy, so the input rows are not modified.
                        val map = doc.toMutableMap()
                        val raw = doc["value"] as? Map<*, *>
                        if (raw != null) map.putAll(raw)
                        val inner = doc["doc"] as? Map<*, *>
                        if (inner != null) map.putAll(inner)
                        map
                    }
                    else -> doc
                }
            }
        }
    }
}
