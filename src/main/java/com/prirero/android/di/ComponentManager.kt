/*
 * Starts and stops app-wide services as a lifecycle observer. onStart registers a connectivity
 * receiver, starts content updates and tracking consent, records a usage event, watches the event
 * repository for changes and connects the socket writer. onStop reverses those steps; it also
 * closes all player connections, removes the stored appLockTime, deactivates the lock state and
 * flushes analytics. onResume and onPause only refresh the lifecycle tracker. The receiver and the
 * change observer are fields, so the same instances that are registered can later be removed.
 */
package com.prirero.android.di

import common.ServiceLocator



import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.contentupdates.ContentUpdateManager
import com.prirero.android.utils.RenderValues
import com.prirero.android.utils.analytics.events.TimedEvent
import com.prirero.android.utils.analytics.events.UsageEvent

import o.AnalyticsManager as AnalyticsTracker
import core.AppForegroundHandler
import core.AppLockState
import o.PlayerRegistry as Connections
import o.ConnectivityReceiver
import common.PrireRoApplication as ContextProvider
import app.EventRepository as EventMapper
import core.LifecycleTracker
import core.SignalSocketClient as NetworkInfoDataWriter
import core.PreferenceStore
import core.TrackingConsent

/**
 * Ties app-wide start/teardown work to the callbacks below; each step in the teardown method
 * undoes one in onStart.
 */
class ComponentManager private constructor(
    private val appScriptsExecutor: AppScriptsExecutor,
    private val eventMapper: EventMapper,
    private val trackingConsent: TrackingConsent,
    private val writer: NetworkInfoDataWriter,
    private val contentUpdateManager: ContentUpdateManager
) : DefaultLifecycleObserver {

    /**
     * Pulls every dependency from ServiceLocator; the private primary constructor lets them be
     * passed in directly.
     */
    constructor() : this(
        ServiceLocator.appScriptsExecutor(),
        ServiceLocator.eventMapper(),
        ServiceLocator.trackingConsent(),
        ServiceLocator.networkInfoDataWriter(),
        ServiceLocator.contentUpdateManager()
    )

    /**
     * Runs the on-show app scripts whenever the repository's hasChanges reports true; false
     * emissions do nothing.
     */
    private val changeObserver = Observer<Boolean> {
        if (it) {
            appScriptsExecutor.executeOnShowAppScripts()
        }
    }

    /**
     * On network loss the socket writer is asked to connect again; a reported IP address is stored
     * under "ip_address" in RenderValues.
     */
    private val connectivityReceiver = ConnectivityReceiver(object : ConnectivityReceiver.Listener() {
        override fun onNetworkLost() {
            writer.connect()
        }

        override fun onNetworkName(ipAddress: String) {
            RenderValues.setValue("ip_address", ipAddress)
        }
    })

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        ContextProvider.getContext().registerReceiver(connectivityReceiver, intentFilter)

        contentUpdateManager.start(false)

        trackingConsent.start()

        sendUsageEvent()
        // observeForever has no lifecycle owner, so this observer stays active until onStop
        // removes it.
        eventMapper.hasChanges.observeForever(changeObserver)

        AppForegroundHandler.onForeground()

        writer.connect()
    }

    override fun onResume(owner: LifecycleOwner) {
        LifecycleTracker.instance.refresh()
    }

    override fun onPause(owner: LifecycleOwner) {
        LifecycleTracker.instance.refresh()
    }

    override fun onStop(owner: LifecycleOwner) {
        // Android throws IllegalArgumentException for an unregistered receiver, so this relies on
        // onStart having run first.
        ContextProvider.getContext().unregisterReceiver(connectivityReceiver)

        contentUpdateManager.stop()
        eventMapper.hasChanges.removeObserver(changeObserver)

        // A null registry throws here, which ends onStop before the consent, lock, socket and
        // analytics teardown below can run.
        val connections = Connections.getInstance()
            ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
        connections.closeAll()

        trackingConsent.stop()

        AppLockState.getInstance().run {
            PreferenceStore.remove("appLockTime")
            isActive = false
        }

        sendUsageEvent()

        // Clears timed and pending analytics events before the writer disconnects and analytics
        // flushes.
        AnalyticsTracker.getInstance().run {
            timedEvents.clear()
            pendingEvent = null
        }

        writer.disconnect("going in background!")
        AnalyticsTracker.getInstance().flush()
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    /**
     * Starts a UsageEvent timing only when a session exists and AnalyticsTracker allows the event;
     * otherwise nothing is recorded.
     */
    private fun sendUsageEvent() {
        if (eventMapper.session != null) {
            val tracker = AnalyticsTracker.getInstance()
            val event: TimedEvent = UsageEvent()
            if (AnalyticsTracker.canTrack(event)) {
                tracker.startEvent(event)
            }
        }
    }
}
