package com.prirero.android.fragments.utils

import common.ServiceLocator



import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.FrameLayout
import com.fasterxml.jackson.databind.JsonNode
import com.google.firebase.analytics.FirebaseAnalytics
import com.prirero.android.appreload.AppReloadFilter
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DataSource
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ReloadTriggers
import com.prirero.android.utils.RenderValues
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.HomeEvent
import com.prirero.android.utils.analytics.events.NavEvent
import com.prirero.android.utils.analytics.events.NewNavEvent
import kotlinx.coroutines.Job
import common.ActivityPauseHandler
import shared.Logger as AnalyticsLogger
import androidx.localbroadcastmanager.content.LocalBroadcastManager as IntentBroadcaster
import app.ImageLoader as Glidosaur
import o.AnalyticsManager as NavigationTracker
import common.ReloadCallbackReceiver
import o.ReflectionCache as RuntimeClasses
import o.DecodeCursor as StringDecoderState
import shared.TemplateRenderer
import app.ToolbarAnchors
import shared.logError
import java.io.Serializable

/**
 * Implements the generic PrireRo Document
 * (if there's no special requirements)
 */
open class NavFrg<T : NavDoc>(

        contentLayoutId: Int = 0,
        navDoc: T? = null,
        protected val broadcastManager: IntentBroadcaster = ServiceLocator.broadcastManager(),
        private val appScriptsExecutor: AppScriptsExecutor = ServiceLocator.appScriptsExecutor()

) : CoreFragment(contentLayoutId) {

    /**
     * The document shown. Java subclasses read it as the (protected) field navDoc, which is null
     * until a document is set.
     */
    lateinit var navDoc: T
        protected set

    protected var _navDoc: T?
        get() = if (this::navDoc.isInitialized) navDoc else null
        set(value) {
            if (value != null) navDoc = value
        }

    init {
        if (navDoc != null) this.navDoc = navDoc
    }

    protected var isBeforeStart: Boolean = false

    protected val analyticsNavEvents = mutableSetOf<Event>()

    protected var updateReceiver: BaseAppReloadReceiver? = null

    protected open var themeUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            themeView()
        }
    }

    /**
     * Contrast Mode Helper for determining UI colors when in appearnce mode
     * other than default
     */
    val contrastModeHelper: ContrastModeHelper = ServiceLocator.contrastModeHelper()

    var sourceLoaderJob: Job? = null

    ////////////////////////////////////////////////////
    // Lifecycle implementation
    ////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        val doc = savedInstanceState?.get("nav_doc") as? NavDoc
                ?: arguments?.get("nav_doc") as? NavDoc

        if (doc != null) {
            this._navDoc = doc as T?
        }

        title = trHelper.translate(TemplateRenderer.render(navDoc.title, RenderValues()))

        initAnalyticsTracking()

        registerReloadTriggers()

        // execute the "on_load" app script if it exists
        runAppScriptIfAny(navDoc.lifecycleAppScripts.onLoad)

        setHasOptionsMenu(providesOptionsMenu())
    }

    override fun onStart() {

        super.onStart()

        IntentBroadcaster.getInstance(requireActivity())
                .registerReceiver(themeUpdateReceiver, IntentFilter(decodeString(1, charArrayOf()).intern()))

        // track the navigation event & save the navigation state
        trackNavigationEventOnStart()

        // execute the "on_appear" app script if it exists
        runAppScriptIfAny(navDoc.lifecycleAppScripts.onAppear)
    }

    override fun getViewName(): String {
        return when (navDoc.dataSource?.sourceType) {
            DataSource.Type.JavaScript -> navDoc.dataSource?.jsPath
            DataSource.Type.Enum -> navDoc.dataSource?.source.toString()
            DataSource.Type.URL -> navDoc.dataSource?.sourceUrl
            else -> javaClass.name
        } ?: ""
    }

    override fun onPause() {
        ActivityPauseHandler.handlePause(requireActivity())
        super.onPause()
    }

    override fun onStop() {
        IntentBroadcaster.getInstance(requireActivity()).unregisterReceiver(themeUpdateReceiver)
        // execute the "on_disappear" app script if it exists
        runAppScriptIfAny(navDoc.lifecycleAppScripts.onDisappear)
        if (activity?.isChangingConfigurations == true) {
            stopSourceLoaderJob()
        }
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // save the doc
        outState.putSerializable("nav_doc", this.navDoc as Serializable)
    }

    override fun onDestroy() {
        unRegisterReloadTriggers()
        if (isBeforeStart) {
            val intent = Intent("before_start_executed")
            IntentBroadcaster.getInstance(requireActivity()).sendBroadcast(intent)
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        stopSourceLoaderJob()
    }

    private fun stopSourceLoaderJob() {
        sourceLoaderJob?.let { job ->
            job.cancel()
            sourceLoaderJob = null
        }
    }

    ////////////////////////////////////////////////////
    // Custos "new" events creation
    ////////////////////////////////////////////////////

    /**
     * Initiate the Nav Analytics PendingEvent creation - done on Nav Document initialization.
     *
     * Creates the Analytics Nav Event if the document had to report one.
     * The Nav Analytics PendingEvent will be sent after the View is displayed.
     */
    protected open fun initAnalyticsTracking() {
        analyticsNavEvents.add(NavEvent(this))

        val documentId: String? = navDoc.analyticParams?.get("document_id") as? String
        val documentType: String? = navDoc.analyticParams?.get("document_type") as? String
        documentId ?: return
        documentType ?: return

        val doNotTrack: Boolean = navDoc.analyticParams?.get("do_not_track") as? Boolean ?: false
        analyticsNavEvents.add(NewNavEvent("view", documentId, documentType, null, doNotTrack))
    }

    override fun createFirebaseAnalyticsBundle(): Bundle? {
        if (isBottomNavigationFragment()) return null
        val bundle = Bundle()
        val name = javaClass.simpleName
        val id = navDoc.id
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, name)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, id)
        return bundle
    }

    /**
     * Tracks the navigation events of this document when it is shown.
     */
    fun trackNavigationEventOnStart() {
        val me = ServiceLocator.eventHolder().event ?: return
        if (isSpotManFragment() || isBottomNavigationFragment()) return

        if (isHomeFragment()) {
            val trackerPayload = NavigationTracker.getInstance()
            // send a track event into the tracker
            val nextEvent = HomeEvent()
            if (NavigationTracker.isValid(nextEvent)) {
                // add it to the queue
                if (trackerPayload.pendingEvent == null) {
                    trackerPayload.pendingEvent = nextEvent
                    AnalyticsLogger.log(nextEvent.hashCode().toString())
                }
            }
            return
        }

        for (navEvent in analyticsNavEvents) {
            val trackerPayload = NavigationTracker.getInstance()
            if (NavigationTracker.isValid(navEvent)) {
                // send a track event into the tracker
                trackerPayload.addEvent(navEvent)
            }
        }
    }

    //////////////////////////////////////////////////////
    // Menu Bar - should be refactored from here !
    //////////////////////////////////////////////////////

    open fun providesOptionsMenu(): Boolean {
        return navDoc.navigationBarActions.isNotEmpty() || navDoc.toolbar.isNotEmpty()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // TODO: Refactor this so we don't duplicate the Navigation Bar buttons

        setNavMenu() // this populates the menu with the right text / icons

        // if we're displaying a Fragment with elements of the Action Bar (toolbar)
        // show the options menu
        ToolbarAnchors.populateToolbar(navDoc, RenderValues(), FrameLayout(requireContext()), this)
    }

    protected open fun setNavMenu() {

        // if we have a Toolbar
        val toolbar = this.toolbar ?: return

        val menu = toolbar.menu
        val actions = navDoc.navigationBarActions
        if (actions.isEmpty()) return

        val primaryTextColor: Int = if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            contrastModeHelper.getColor(ContrastModeColor.Primary)
        } else {
            themeHelper.colorOrDefault(getNavThemeDirectives().path("navigation_bar").path("title").path("font_color").asText(), -1)
        }

        val colorStateList = ColorStateList.valueOf(primaryTextColor)

        val density = Resources.getSystem().displayMetrics.density
        val size = ((24 * density).toInt())

        for (x in actions.indices) {
            val action = actions[x]

            val iconUrlStr = action.iconUrl

            // load the icon if there is one, else use the text title
            if (!TextUtils.isEmpty(iconUrlStr)) {

                Glidosaur.loadDrawable(iconUrlStr!!,
                        requireContext(),
                        size, size,
                        NavFrgMenuIconCallback(menu, x, action, colorStateList, this))

            } else {
                val item = menu.add(Menu.NONE, Menu.NONE, x, action.title)
                item.setOnMenuItemClickListener {
                    handleNavigationAction(action)
                    true
                }

                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            }
        }

        Themer.applyMenu(toolbar.menu, ContrastModeColor.Primary)
    }

    open fun handleNavigationAction(action: NavigationBarAction) {

        if (TextUtils.isEmpty(action.path)) return

        try {

            if (!TextUtils.isEmpty(action.actionKey)) {
                addParamsToNavigationAction(action.actionKey, action.params)
            }

            ServiceLocator.appScriptsExecutor().executeAppScript(action)
        } catch (e: Exception) {
            e.logError()
        }
    }

    //////////////////////////////////////////////////////
    // Reload Data implementation
    //////////////////////////////////////////////////////

    override fun getNavThemeDirectives(): JsonNode {
        return ThemeHelper.getInstance().loadTheme().getNav(navDoc.id)
    }

    /**
     * Register the broadcast_recv receiver for listening to AppReloadEvent to trigger reload
     */
    protected open fun registerReloadTriggers() {
        val receiver = getAppReloadReceiver()
        broadcastManager.registerReceiver(receiver, AppReloadFilter(getReloadTriggers()))
        updateReceiver = receiver
    }

    /**
     * Get the set of actual triggers for the current navigation document
     * Can be overriden by the document specific navigation class implementations.
     */
    protected open fun getReloadTriggers(): ReloadTriggers {
        var triggers: ReloadTriggers? = null
        try {
            triggers = navDoc.dataSource?.reloadTriggers
        } catch (e: Exception) {
            e.logError()
        }
        triggers = triggers ?: ReloadTriggers()

        if (isHomeFragment()) triggers.addDocId(navDoc.id)
        if (isSpotManFragment()) triggers.addNotification("activatedperson_updated")

        return triggers
    }

    /**
     * Override / Set the callback once the trigger is ativated.
     * @returns a receiver called when a reload trigger is detected
     */
    protected open fun getAppReloadReceiver(): BaseAppReloadReceiver {
        return object : ReloadCallbackReceiver() {
            override fun onReloadTriggered() {
                this@NavFrg.onReloadTriggered()
            }
        }
    }

    /**
     * Unregister reload triggers
     *
     * Called on onDestroy (removed from activity/fragment managers)
     */
    protected open fun unRegisterReloadTriggers() {
        updateReceiver?.let { broadcastManager.unregisterReceiver(it) }
        updateReceiver = null
    }

    /**
     * Called when reload is triggered.
     */
    open fun onReloadTriggered() {
        // nothing to do for the generic Nav Documents
    }

    //////////////////////////////////////////////////////
    // App Scripts
    //////////////////////////////////////////////////////

    /**
     * Run a bound app-script - with no other additional params.
     */
    private fun runAppScriptIfAny(scriptToExecute: AppScriptInfo?) {
        if (scriptToExecute == null) return
        appScriptsExecutor.executeAppScript(scriptToExecute)
    }

    //////////////////////////////////////////////////////
    // Title / UI resources
    //////////////////////////////////////////////////////

    override fun setTitle() {
        if (isSpotManFragment() || isBottomNavigationFragment()) return

        if (hasToolbar) {
            setTitle(title ?: " ")
        }
    }

    //////////////////////////////////////////////////////
    // Tab helpers
    //////////////////////////////////////////////////////

    protected open fun isHomeFragment(): Boolean =
            decodeString(1, charArrayOf()).intern().equals(navDoc.id, true)
                    || decodeString(1, charArrayOf()).intern().equals(navDoc.id, true)
                    || decodeString(1, charArrayOf()).intern().equals(navDoc.id, true)

    protected open fun isSpotManFragment(): Boolean =
            decodeString(1, charArrayOf()).intern().equals(navDoc.id, true)

    protected open fun isBottomNavigationFragment(): Boolean =
            decodeString(1, charArrayOf()).intern().equals(navDoc.id, true)

    ////////////////////////////////////////////////////
    // Implementation
    ////////////////////////////////////////////////////

    open fun themeView() {
        //TODO: implement the re-theme
    }

    open fun addParamsToNavigationAction(actionKey: String?, params: Map<String, Any>?) {
        // no RT actions for the default Nav Doc navigation documents
    }

    companion object {

        private const val STRING_KEY = 5796829450161221935L

        private val methodNameData = byteArrayOf()

        /**
         * Decodes a string stored in encoded form.
         */
        private fun decodeString(offset: Int, chars: CharArray): String {
            val state = StringDecoderState()
            val decoded = StringDecoderState.prepare(STRING_KEY xor 0x1bd8c383114e4d56L, chars, offset)
            state.index = 4
            while (state.index < decoded.size) {
                val result = try {
                    (RuntimeClasses.load(1151, 24, 47005.toChar()) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java, Any::class.java)
                            .invoke(null, state, state, decoded)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val target = result as CharArray
                val position = state.index
                val mixed = (decoded[state.index].code xor decoded[state.index % 4].code).toLong()
                val seed = state.seed
                val value = try {
                    (RuntimeClasses.load(824, 29, 62655.toChar()) as Class<*>)
                            .getMethod(methodName(-1, 0, 0), Long::class.javaPrimitiveType,
                                    Long::class.javaPrimitiveType, Long::class.javaPrimitiveType)
                            .invoke(null, mixed, seed, STRING_KEY) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                target[position] = value
                try {
                    (RuntimeClasses.load(293, 16, 0.toChar()) as Class<*>)
                            .getMethod(methodName(-1, 0, 1), Any::class.java, Any::class.java)
                            .invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(decoded, 4, decoded.size - 4)
        }

        /**
         * Builds the name of a decoder method from its offsets.
         */
        private fun methodName(start: Int, lengthOffset: Int, base: Int): String {
            var value = base + 105
            val length = 1 - lengthOffset * 3
            var dataIndex = start + 4
            val data = methodNameData
            val out = ByteArray(length)
            var i = -1
            val last = length - 1
            while (true) {
                i++
                out[i] = value.toByte()
                if (i == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                dataIndex++
                value = -data[dataIndex] + value
            }
        }
    }
}
