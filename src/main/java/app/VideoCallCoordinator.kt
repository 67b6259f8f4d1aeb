/*
 * Coordinates one video call by holding the local publisher, the remote subscribers and each
 * subscriber's name and connection data in state flows, and combining them into the list of call
 * tiles. Publisher and subscriber audio-level callbacks are passed on to registered observers.
 * Subscribers reporting a nonzero level are moved to the front of activeSubscribers. Session
 * signals whose connection matches are turned into ForceMute, Kickout or AskUnmute on a shared
 * flow. Joining, publishing, subscriber removal and hang-up are handed to coroutine classes that
 * receive this coordinator.
 */
package app

import common.ServiceLocator

import android.util.Log
import com.opentok.android.Publisher
import com.opentok.android.PublisherKit
import com.opentok.android.Session
import com.opentok.android.Subscriber
import com.opentok.android.SubscriberKit
import common.SingleLiveEvent
import com.prirero.android.appscripts.AppScriptsExecutor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine

/**
 * The public no-argument constructor below fills these dependencies from ServiceLocator, with IO
 * as the dispatcher.
 */
class VideoCallCoordinator private constructor(internal val eventMapper: EventRepository, internal val executor: AppScriptsExecutor, val scope: CoroutineScope, val dispatcher: CoroutineDispatcher) {
    var enabled: Boolean = false

    /**
     * Publisher-level observers, added by addListener when no subscriber is given.
     */
    val listeners: MutableList<AudioLevelObserver> = mutableListOf()
    /**
     * Holds one observer per subscriber, so a second addListener call for the same subscriber
     * replaces the first.
     */
    internal val subscriberListeners: MutableMap<Subscriber, AudioLevelObserver> = mutableMapOf()

    /**
     * No replay or buffer is configured, so an event emitted while nothing collects sharedEvents
     * is dropped.
     */
    internal val events = MutableSharedFlow<SessionEvent>()
    val sharedEvents = events.asSharedFlow()

    internal val subscriberInfoState = MutableStateFlow<Map<Subscriber, Pair<String, String>>>(mutableMapOf())
    val subscriberInfo = subscriberInfoState.asStateFlow()

    internal val publisherState = MutableStateFlow<Publisher?>(null)
    val publisher = publisherState.asStateFlow()

    internal val subscribersState = MutableStateFlow<List<Subscriber>>(mutableListOf())
    val subscribers = subscribersState.asStateFlow()

    internal val sessionSignal = SingleLiveEvent<Nothing>()

    /**
     * Rebuilt whenever either flow changes. With a publisher and no subscribers it yields one
     * local tile, and with neither it yields an empty list. With four subscribers s0 to s3 the
     * order is local (fakeId 0), s0, s1, s2, local (fakeId 3), s3, giving six items. Local tiles
     * are inserted even when the publisher is null.
     */
    val entries = subscribers.combine(publisher) { subs, pub ->
        val result = mutableListOf<VideoCallItem>()

        when {
            pub != null && subs.isEmpty() -> {
                result += VideoCallItem(userId, userFullName, coordinator = this@VideoCallCoordinator)
            }
            else -> {
                subs.forEachIndexed { index, subscriber ->
                    // The local user's tile is placed before every third subscriber.
                    if (index % 3 == 0) {
                        result += VideoCallItem(userId, userFullName, coordinator = this@VideoCallCoordinator, fakeId = index)
                    }

                    // Suspends on the dispatcher once per subscriber, on every rebuild.
                    val pair = loadSubscriberInfo(subscriber)
                    result += VideoCallItem(pair.first, pair.second, subscriber = subscriber, coordinator = this@VideoCallCoordinator)
                }
            }
        }

        result
    }

    /**
     * Ordered by the most recent nonzero audio level first and maintained only by
     * subscriberAudioLevelListener.
     */
    val activeSubscribers: MutableList<Subscriber> = mutableListOf()
    internal var queueItem: String? = null

    internal var contentView: String? = null

    var remoteId: String? = null
    var session: Session? = null

    val apiAdapter = ApiAdapter(this)

    internal val publisherAudioLevelListener = PublisherKit.AudioLevelListener { publisher, level ->
        val stream = publisher.stream
        // Levels are forwarded only while the publisher has a stream carrying audio.
        if (stream != null && stream.hasAudio()) {
            listeners.forEach { it.onAudioLevel(level) }
        }
    }

    /**
     * Each callback first removes the subscriber, so it appears in the list at most once. For
     * example, with [A, B], a level of 0.3 from B gives [B, A], and a later level of 0 from A
     * gives [B]. A subscriber whose stream is missing or silent is removed and not added back.
     */
    internal val subscriberAudioLevelListener = SubscriberKit.AudioLevelListener { subscriberKit, level ->
        activeSubscribers.remove(subscriberKit)

        val stream = subscriberKit.stream
        if (stream != null && stream.hasAudio()) {
            if (level != 0f) {
                activeSubscribers.add(0, subscriberKit as Subscriber)
            }
            subscriberListeners[subscriberKit]?.onAudioLevel(level)
        }
    }

    internal val sessionListener: VideoCallSessionListener = VideoCallSessionListener(this)
    internal val streamListener: SubscriberStreamListener = SubscriberStreamListener(this)
    internal val videoListener: SubscriberVideoListener = SubscriberVideoListener(this)

    /** Audio and video state of each subscriber, kept by the stream and video listeners. */
    internal val subscriberStates: MutableMap<SubscriberKit, SubscriberState> = mutableMapOf()

    /** The conversation whose call is open, and the video session linked to it (VideoCallSetupCoroutine sets them). */
    var conversationId: String? = null
    var sessionId: String? = null

    /** The call's embedded page ("embedded_url_enabled" / "embedded_url" of the join answer). */
    var hasEmbed: Boolean = false
    var embedUrl: String? = null

    /** Subscriber audio levels go through subscriberAudioLevelListener. */
    internal val audioLevelListener get() = subscriberAudioLevelListener

    /** Resolves (or creates) the conversation's video session and hands VideoCallFragment's arguments to onReady. */
    fun joinVideoCall(sessionId: String?, conversationId: String?, onReady: (android.os.Bundle) -> Unit) {
        // Setup runs in the scope, so this call returns before onReady is invoked.
        scope.launch { o.VideoCallSetupCoroutine(this@VideoCallCoordinator, sessionId, conversationId, onReady).run() }
    }

    internal suspend fun onConnected(session: Session, listener: VideoCallSessionListener) {
        o.PublisherStartCoroutine(session, this, listener).run()
    }

    /** Leaves the call: tears the session down and tells the server. */
    suspend fun hangUp() {
        o.SessionTeardownLambda(this).run()
    }

    internal suspend fun onSubscriberRemove(stream: com.opentok.android.Stream, session: Session) {
        o.SubscriberRemoveCoroutine(this, stream, session).run()
    }

    constructor() : this(ServiceLocator.eventMapper(), ServiceLocator.appScriptsExecutor(), ServiceLocator.applicationScope, Dispatchers.IO)

    fun addListener(listener: AudioLevelObserver, subscriber: Subscriber?) {
        when (subscriber) {
            null -> listeners += listener
            else -> subscriberListeners[subscriber] = listener
        }
    }

    fun removeListener(listener: AudioLevelObserver): Unit {
        // The per-subscriber map is searched only when the observer was not a publisher-level one.
        if (!listeners.remove(listener)) {
            val iterator = subscriberListeners.entries.iterator()
            // The explicit iterator lets every entry holding this observer be removed during the
            // walk.
            while (iterator.hasNext()) {
                if (listener == iterator.next().value) {
                    iterator.remove()
                }
            }
        }
    }

    /** Observers of the local user's camera, told when it is switched on or off. */
    val videoStateListeners: MutableList<VideoStateListener> = mutableListOf()

    /** Tells the local user's (publisher-level) observers that the microphone was switched on or off. */
    fun onAudioStateChanged(enabled: Boolean) {
        // Observers receive the inverse, so enabled true is reported as muted false.
        listeners.forEach { it.onMuteChanged(!enabled) }
    }

    fun notifyPlaying(cancel: Boolean): Unit {
        listeners.forEach { it.onPlaying(cancel) }
    }

    fun handleSessionEvent(session: Session, otherSession: Session, tag: String?) {
        // Acts only when both sessions share a connection id and a tag is present. Any other tag
        // is ignored.
        if (session.getConnection().getConnectionId() == otherSession.getConnection().getConnectionId() && tag != null) {
            when (tag) {
                "forceMute" -> {
                    // Each event is emitted in its own coroutine, so this handler never suspends.
                    scope.launch { events.emit(ForceMute) }
                }
                "kickout" -> {
                    scope.launch { events.emit(Kickout) }
                }
                "askUnmute" -> {
                    scope.launch { events.emit(AskUnmute) }
                }
            }
        }
    }

    private suspend fun loadSubscriberInfo(subscriber: Subscriber): Pair<String, String> {
        return withContext(dispatcher) {
            // The first value is the stream name and the second is the connection data, matching
            // how entries builds a subscriber tile.
            Pair<String, String>(subscriber.stream.getName(), subscriber.stream.getConnection().getData())
        }
    }

    /**
     * Built from the event's first name, a single space and the last name.
     */
    private val userFullName: String
        get() {
            return StringBuilder().apply {
                append(eventMapper.event.userFirstName).append(' ')
                append(eventMapper.event.userLastName)
            }.toString()
        }

    private val userId: String
        get() {
            return eventMapper.event.userId
        }

    /**
     * Both flags start as true until a listener sets them.
     */
    class SubscriberState {
        val audioActive = MutableStateFlow(true)
        val videoActive = MutableStateFlow(true)

        fun setAudioActive(active: Boolean) {
            audioActive.value = active
        }

        fun setVideoActive(active: Boolean) {
            videoActive.value = active
        }
    }

    /**
     * The events handleSessionEvent can emit on sharedEvents.
     */
    sealed class SessionEvent
    object ForceMute : SessionEvent()
    object Kickout : SessionEvent()
    object AskUnmute : SessionEvent()

    fun interface VideoStateListener {
        fun onVideoStateChanged(enabled: Boolean)
    }

    /**
     * Implemented by tiles. Publisher-level observers receive all three calls, while
     * per-subscriber observers here receive only onAudioLevel.
     */
    interface AudioLevelObserver {
        fun onMuteChanged(muted: Boolean)
        fun onAudioLevel(level: Float)
        fun onPlaying(cancel: Boolean)
    }
}
