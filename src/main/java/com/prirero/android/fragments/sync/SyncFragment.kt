/*
 * A fragment that is shown while an event is activated and loaded, and that reacts to the sync
 * events its view model emits. Each event either updates the status text and spinner, runs the
 * event's before-start step, shows an error dialog, or ends in navigation. Navigation rewires the
 * offline-home destination in the nav graph and then opens the home or offline-home screen. On the
 * online path, the notification permission check must finish first, whether through the system
 * prompt, a pre-prompt dialog or no prompt at all. Two local broadcast receivers, registered in
 * onCreate and unregistered in onDestroy, refresh the theme and rerun the before-start step. The
 * companion object builds the navigation arguments for this screen and decodes string constants at
 * runtime through reflected helper methods.
 */
package com.prirero.android.fragments.sync

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import com.datadog.android.rum.GlobalRumMonitor
import com.datadog.android.rum.RumErrorSource
import com.prirero.android.NavDirectionsType
import com.prirero.android.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.fragments.sync.data.ErrorSync
import com.prirero.android.fragments.sync.data.LoadingCompleteSync
import com.prirero.android.fragments.sync.data.OfflineSync
import com.prirero.android.fragments.sync.data.SyncEvent
import com.prirero.android.fragments.sync.data.SyncEventType
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.lock.data.LockCommand
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.modules.watermark.WatermarkViewModel
import com.prirero.android.utils.ObjectMapperFactory
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.appcompat.app.AppCompatActivity as ActionBarProvider
import common.ActionFactory
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.ActivityResultLauncher
import shared.Logger as AppLog
import androidx.core.os.bundleOf
import o.DecodeCursor as CipherState
import com.google.android.material.snackbar.Snackbar as ConnectivitySnackbar
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import o.BackEndErrorDialogs as ErrorDialogs
import app.EventLockManager as EventLockLauncher
import app.EventRepository
import common.ServiceLocator as Injector
import androidx.core.view.ViewCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import core.AppLockManager
import core.AppLockHost
import androidx.navigation.NavAction
import androidx.navigation.NavDirections
import o.HomeNavigation as NavGraphHelper
import androidx.navigation.NavOptions
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.PrePermissionDialog as PermissionPrompt
import o.PushTokenManager
import o.EventRegistry
import o.ReflectionCache
import com.prirero.android.spotmanmenu.SpotManMenuViewModel as SpotManViewModel
import app.ActivationViewModel as SyncViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, which
 * the fragment framework needs to recreate the fragment. The repository supplies the current event
 * for the watermark, the documents lookup and the before-start step.
 */
class SyncFragment(
    private val repository: EventRepository = Injector.getEventRepository()
) : CoreFragment() {
    override fun getViewName() = "sync"

    /**
     * Set in onCreateView and cleared in onDestroyView. The non-null accessor below throws
     * NullPointerException if it is used outside that window, so receivers and callbacks that can
     * fire late go through _navView or skip the view.
     */
    private var _navView: SyncView? = null
    private val navView get() = _navView!!

    /**
     * The launcher is registered in onCreate. The stored callback lets the permission result, or
     * either dialog button, resume the flow that askNotificationPermissions started. Both fields
     * are nulled in onDestroyView.
     */
    private var _permissionRequest: ActivityResultLauncher<String>? = null
    private var onPermissionChecked: (() -> Unit)? = null

    /**
     * Assigned in onCreateView and scoped to this fragment. It receives the fragment arguments
     * through its factory.
     */
    private lateinit var syncViewModel: SyncViewModel
    /**
     * Scoped to the activity, so its isLoaded flag and nav doc outlast this fragment.
     * preloadSpotmanMenu therefore skips the work once the menu has been loaded.
     */
    private val spotManViewModel: SpotManViewModel by activityViewModels()

    /**
     * Dismissed when loading completes; while it is null, the dismissal does nothing.
     */
    private var snackbar: ConnectivitySnackbar? = null

    /**
     * The bundled theme is restored and the Themer cache cleared before any view is inflated.
     * registerForActivityResult must be called here, before the fragment reaches the started
     * state, or the framework throws IllegalStateException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val themeHelper = ThemeHelper.getInstance()
        themeHelper.theme = themeHelper.bundleTheme
        Themer.clearCache()

        hasToolbar = false

        // Each broadcast with this action reruns the lock-aware before-start step.
        Injector.getLocalBroadcastManager().registerReceiver(
            beforeStartExecutedReceiver,
            IntentFilter("before_start_executed")
        )

        // Goes through _navView, so a theme broadcast that arrives while no view exists is
        // ignored.
        themeUpdateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                _navView?.onThemeUpdated()
            }
        }
        // The filter action is not a literal; it comes from the companion decoder at runtime.
        Injector.getLocalBroadcastManager().registerReceiver(
            themeUpdateReceiver, IntentFilter(decodeProtoFieldNameSingleCharLookup
            (TextUtils.indexOf("", '0') + 61, intArrayOf()).intern())
        )

        // Granted leads to push-token registration, and refused is reported to the RUM monitor as
        // an error. Both paths then invoke onPermissionChecked, so navigation home goes ahead
        // either way.
        _permissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                PushTokenManager.registerIfNeeded()
            } else {
                GlobalRumMonitor.get().addError("Pax notification permission refused.", RumErrorSource.LOGGER, null, emptyMap())
            }

            onPermissionChecked?.invoke()
        }
    }

    /**
     * The layout is inflated with a fixed system theme rather than the host theme. The observer is
     * bound to viewLifecycleOwner, so events stop arriving once the view is destroyed.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflateThemedView(
            container, inflater, R.layout.fragment_sync,
            android.R.style.Theme_Black_NoTitleBar, false
        )
        syncViewModel = ViewModelProvider(
            this,
            SyncViewModel.Factory(arguments)
        ).get(SyncViewModel::class.java)
        syncViewModel.syncEvents().observe(viewLifecycleOwner) { syncEvent ->
            if (syncEvent.contentIfNotHandled != null) {
                manageSyncAction(syncEvent)
            }
        }
        // Must be assigned before returning, because navView.root goes through the throwing
        // accessor.
        _navView = SyncView(this, view)
        return navView.root
    }

    /**
     * Each type maps to one reaction, and any type not listed is ignored. The casts for ERROR,
     * OFFLINE and EVENT_LOADING_COMPLETE throw ClassCastException if the type field and the event
     * class disagree. OFFLINE navigates at once with no permission prompt. EVENT_LOADING_COMPLETE
     * first updates the status bar, preloads the menu and dismisses the snackbar, and navigates
     * only after the permission check.
     */
    private fun manageSyncAction(syncEvent: SyncEvent) {
        when (syncEvent.type) {
            SyncEventType.START_ACTIVATION -> {
                navView.setStatusText(getTrHelper().translate("instantiation.activating"))
                navView.showLoading()
            }
            SyncEventType.EVENT_LOADING -> {
                // A loading event hides the host's bottom bar and runs the before-start step. If
                // the loaded theme's default map holds a "sponsors" entry, it also starts rotating
                // the sponsor images.
                removeBottomBar()
                safelyExecuteBeforeStartNav()

                // handle who sponsors this event to handle sponsorship image rotation
                ThemeHelper.getInstance()
                    .loadTheme().default.get("sponsors")
                    ?.let { sponsors ->
                        val syncView = navView
                        // Runs immediately, then every 2 seconds. The executor is shut down in
                        // onDestroyView.
                        syncView.sponsorExecutor.scheduleAtFixedRate(SyncView.SponsorRotation(syncView, sponsors), 0, 2, TimeUnit.SECONDS)
                    }
            }
            SyncEventType.ERROR -> {
                // The three values come from ErrorSync's component1 to component3, in declaration
                // order.
                val (uiErrorCode, i18nKey, hasAccount) = syncEvent as ErrorSync
                showErrorDialog(uiErrorCode, i18nKey, hasAccount)
            }
            SyncEventType.OFFLINE -> {
                openHomeFragment((syncEvent as OfflineSync).navDocHome, true)
            }
            SyncEventType.EVENT_LOADING_COMPLETE -> {
                updateStatusBarTheme()
                // Only the first component, the nav doc, is taken.
                val (navDoc) = (syncEvent as LoadingCompleteSync)
                preloadSpotmanMenu()
                hideConnectivitySnackbar()
                // Navigation is deferred until onPermissionChecked is invoked by one of the
                // permission paths.
                askNotificationPermissions { openHomeFragment(navDoc, false) }
            }
            else -> {
            }
        }
    }

    /**
     * Light status-bar icons are turned on only when the contrast appearance is exactly Light; any
     * other appearance turns them off. Nothing happens when there is no view or no insets
     * controller.
     */
    private fun updateStatusBarTheme() {
        view?.let { ViewCompat.getWindowInsetsController(it) }?.let {
            it.isAppearanceLightStatusBars = (ContrastModeHelper.Appearance.Light ==
                    Injector.getContrastModeHelper().appearance)
        }
    }

    /**
     * The support action bar is hidden on every resume, but only when the host is an
     * AppCompatActivity that has one.
     */
    override fun onResume() {
        super.onResume()
        val activity = activity
        if (activity is ActionBarProvider) {
            val actionBar = activity.supportActionBar
            if (actionBar != null) {
                actionBar.hide()
            }
        }
    }

    /**
     * The watermark and the event lock are applied to the host before the view state is released.
     * The executor must be shut down before _navView is cleared, because navView throws afterwards
     * and a running rotation would otherwise keep touching the old view.
     */
    override fun onDestroyView() {
        showOrHideWatermark()
        showEventLockEventually()

        _permissionRequest = null
        onPermissionChecked = null
        navView.sponsorExecutor?.shutdown()
        _navView = null

        super.onDestroyView()
    }

    /**
     * Nothing happens when there is no current event. Any state other than VISIBLE or GONE leaves
     * the view as it is. The watermark view lives in the activity and may be absent.
     */
    private fun showOrHideWatermark() {
        val event = repository.currentEvent ?: return
        val viewState = WatermarkViewModel(event).getWatermarkState()
        val watermarkView = activity?.findViewById<View>(R.id.watermark)
        when (viewState) {
            WatermarkViewModel.WatermarkState.VISIBLE -> watermarkView?.visibility = View.VISIBLE
            WatermarkViewModel.WatermarkState.GONE -> watermarkView?.visibility = View.GONE
            else -> { /* do nothing */
            }
        }
    }

    /**
     * Uses the parent fragment manager, so the lock is shown by the container that hosted this
     * fragment.
     */
    private fun showEventLockEventually() {
        val fragmentManager = parentFragmentManager
        EventLockLauncher.showLockIfNeeded(fragmentManager)
    }

    /**
     * Unregisters both receivers registered in onCreate. requireActivity throws if the fragment is
     * already detached.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(themeUpdateReceiver)
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(beforeStartExecutedReceiver)
        super.onDestroy()
    }

    /**
     * The nav doc map is looked up by a key decoded at runtime and converted into an EnumNavDoc.
     * The step is skipped when the map is absent or the activity-scoped menu is already loaded. A
     * conversion failure is only logged, so loading still completes.
     */
    private fun preloadSpotmanMenu() {
        val eventDocumentsMap = eventDocuments()
        val navDocMap = eventDocumentsMap[decodeProtoFieldNameSingleCharLookup
        ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 11, intArrayOf()).intern()]

        if (navDocMap != null && !spotManViewModel.isLoaded) {
            try {
                val navDoc = ObjectMapperFactory.getObjectMapper().convertValue(navDocMap, EnumNavDoc::class.java)
                spotManViewModel.updateNavDoc(navDoc, false)
            } catch (e: Exception) {
                AppLog.error("Exception mapping new navdoc")
            }
        }
    }

    /** The current event's documents (its nav docs and configuration documents) by name. */
    @Suppress("UNCHECKED_CAST")
    private fun eventDocuments(): Map<String, Map<String, Any?>> =
        (repository.currentEvent?.allNavs ?: emptyMap<String, Any?>()) as Map<String, Map<String, Any?>>

    private fun hideConnectivitySnackbar() {
        snackbar?.dismiss()
    }

    /**
     * The old offline-home node is replaced and re-registered, and an action to it with fade
     * animations is added. navigateHome prepares the graph for the nav doc before either the
     * offline home or the home screen is opened. The before-start step then runs again, the
     * home-opened tracker starts, and listeners waiting on the current event are notified.
     */
    private fun openHomeFragment(navDoc: NavDoc, isOffline: Boolean) {
        val navHostController = NavHostFragment.findNavController(this)

        val navigatorProvider = navHostController.navigatorProvider
        val navGraph = navHostController.graph

        // replace any offline home destination already in the graph
        navGraph.findNode(R.id.fragment_offline_home)?.let {
            navGraph.remove(it)
        }
        NavGraphHelper.addFragmentDestination(navigatorProvider, navGraph,
            NavDirectionsType.OFFLINE_HOME,
            R.id.fragment_offline_home
        )

        val animationsBuilder = NavOptions.Builder()
        animationsBuilder.setEnterAnim(R.anim.fade_in)
        animationsBuilder.setExitAnim(R.anim.fade_out)
        animationsBuilder.setPopEnterAnim(R.anim.fade_in)
        animationsBuilder.setPopExitAnim(R.anim.fade_out)
        val navOptions = animationsBuilder.build()
        // Maps the offline-home action to the freshly added destination. The empty Bundle means
        // the action carries no default arguments.
        navGraph.putAction(R.id.to_fragment_offline_home,
            NavAction(R.id.fragment_offline_home, navOptions, Bundle(0)))

        NavGraphHelper.navigateHome(navHostController.navigatorProvider, navHostController.graph, navDoc)
        if (isOffline) {
            // The offline path uses the helper's own directions and nav options and keeps the back
            // stack.
            navHostController.navigate(NavGraphHelper.OfflineHomeDirections(), NavGraphHelper.offlineHomeNavOptions())
        } else {
            val directions = NavGraphHelper.HomeDirections(navDoc)
            val builder = NavOptions.Builder()
            // Pops everything up to and including the root graph without saving state, so pressing
            // back from home cannot return to this screen.
            builder.setPopUpTo(R.id.nav_graph, true, false)

            navHostController.navigate(directions, builder.build())
        }

        // After the first successful run, isActivationStoryboardChecked is true and this call
        // returns early.
        safelyExecuteBeforeStartNav()

        val activationRegistry = Injector.getEventActivationRegistry()
        // Throws when there is no current event, even though navigation has already happened at
        // this point.
        val currentEvent = Injector.getEventRepository().currentEvent ?: throw UninitializedPropertyAccessException()
        val homeOpenedTracker = Injector.getHomeOpenedTracker()
        homeOpenedTracker.homeOpened = true
        // The tracker runs in its own scope, not a lifecycle scope of this fragment.
        homeOpenedTracker.scope.launch { homeOpenedTracker.start() }

        // notify the listeners waiting for the current event to become active
        if (activationRegistry.listeners.containsKey(currentEvent) && activationRegistry.listeners[currentEvent] != null) {
            val eventListeners = activationRegistry.listeners.remove(currentEvent) ?: emptyList()
            for (listener in eventListeners) {
                listener.onEventActive(currentEvent)
            }
        }
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices and devices
     * that already granted it register the push token and continue immediately.
     */
    private fun askNotificationPermissions(onPermissionChecked: () -> Unit) {
        this.onPermissionChecked = onPermissionChecked
        if (Build.VERSION.SDK_INT >= 33 && !isGranted("android.permission.POST_NOTIFICATIONS")) {
            requestNotificationPermission()
        } else {
            PushTokenManager.registerIfNeeded()
            onPermissionChecked.invoke()
        }
    }

    private fun requestNotificationPermission() {
        // When the pre-permission dialog is shown, its buttons decide whether the system request
        // runs, so the system request must not also be launched here.
        if (showPrePermissionRequestDialog()) {
            return
        }

        _permissionRequest?.launch("android.permission.POST_NOTIFICATIONS", null)
    }

    /**
     * Returns true only when the pre-prompt is enabled and the permission is still missing. OK
     * launches the system request, whose callback later invokes onPermissionChecked. Cancel and
     * dismissal invoke it directly, so the flow also continues when the user declines.
     */
    private fun showPrePermissionRequestDialog(): Boolean {
        if (PermissionPrompt.isEnabled() && !isGranted("android.permission.POST_NOTIFICATIONS")) {
            DialogBuilder(requireContext(), R.style.CustomDialogTheme)
                .setTitle(PermissionPrompt.Texts.Notifications.title())
                .setPositiveButton(getTrHelper().translate("general.ok")) { _, _ ->
                _permissionRequest?.launch("android.permission.POST_NOTIFICATIONS", null)
            }.setNegativeButton(getTrHelper().translate("general.cancel")) { _, _ ->
                onPermissionChecked?.invoke()
            }.setOnCancelListener {
                onPermissionChecked?.invoke()
            }.setMessage(PermissionPrompt.Texts.Notifications.message())
                .create().show()

            return true
        }

        return false
    }

    private fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Shown through the parent fragment manager with the UI error code and translation key.
     */
    private fun showErrorDialog(uiErrorCode: Int, i18nKey: String, hasAccount: Boolean) {
        val fragmentManager = parentFragmentManager
        ErrorDialogs.show(fragmentManager, uiErrorCode,
            i18nKey
        )
    }

    /**
     * A safe cast, so hosts other than PrireRoActivity are left as they are.
     */
    private fun removeBottomBar() {
        val prireRoActivity = activity as? PrireRoActivity
        prireRoActivity?.hideBottomBar()
    }

    /**
     * When the lock is enabled, the before-start step is deferred until the set-lock screen is
     * dismissed. Otherwise it runs at once.
     */
    private fun safelyExecuteBeforeStartNav() {
        // the set-lock dialog comes first when the app lock is enabled and not set yet
        val lockManager = AppLockManager.instance
        if (lockManager.isLockEnabled()) {
            lockManager.setListener(object : AppLockHost.Listener {
                override fun onSetLockDismissed() {
                    executeBeforeStartNav()
                }
            })
            lockManager.showLockFragment(LockCommand.SHOW_SET_LOCK, parentFragmentManager)
            return
        }
        executeBeforeStartNav()
    }

    /**
     * Returns early when there is no current event, when the event is already checked, or when the
     * event has no activation-storyboard config. A document takes precedence over edit_profile: a
     * config holding both a document and edit_profile true only opens the document. edit_profile
     * counts only when it is the Boolean true. The flag is set and saved even when neither action
     * runs, so the config is consulted once per event.
     */
    private fun executeBeforeStartNav() {
        val prireRoEvent = repository.currentEvent ?: return
        if (prireRoEvent.isActivationStoryboardChecked) return

        if (!eventDocuments().containsKey(ACTIVATION_STORYBOARD_CONFIG_KEY)) return
        val activationStoryboardMap = eventDocuments()[ACTIVATION_STORYBOARD_CONFIG_KEY]!!

        val doc = activationStoryboardMap[DOC_KEY]
        val editProfile = activationStoryboardMap[EDIT_PROFILE_KEY] as? Boolean

        when {
            doc != null ->
                ActionFactory.fromMap(
                    mapOf(
                        "method" to OPEN_DOC_KEY,
                        "params" to doc
                    )
                ).build()
                    .execute(this)
            editProfile == true ->
                ActionFactory.fromMap(
                    mapOf(
                        "method" to RUN_SCRIPT_KEY,
                        "params" to mapOf(PATH_KEY to ACTION_EDIT_PROFILE_KEY)
                    )
                ).build()
                    .execute(this)
        }

        // Set synchronously, so calls that follow return early even before the save completes. The
        // save runs in the application scope, so it outlives this fragment.
        prireRoEvent.isActivationStoryboardChecked = true
        Injector.applicationScope.launch {
            repository.saveEvent(prireRoEvent)
        }
    }

    /**
     * Assigned in onCreate. Unregistering it in onDestroy depends on that, since reading an
     * unassigned lateinit throws.
     */
    private lateinit var themeUpdateReceiver: BroadcastReceiver

    /**
     * Created at construction, so it already exists when onCreate registers it.
     */
    private val beforeStartExecutedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            safelyExecuteBeforeStartNav()
        }
    }

    /**
     * Holds the argument keys read elsewhere, the navigation entry point for this screen, and the
     * runtime string decoder.
     */
    companion object {
        const val IS_INVITATION = "is_invitation"
        const val OPEN_FROM_LOGIN_SCREEN_ARG = "open_from_login_screen"
        const val LOAD_OFFLINE_DATA = "load_offline_data"
        const val FROM_DEEPLINK = "from_deeplink"

        const val NAV_NAME = "instantiation_nav"

        /**
         * Keys of the activation-storyboard config map and of the action maps passed to
         * ActionFactory.fromMap.
         */
        const val OPEN_DOC_KEY = "openDocument"
        const val ACTIVATION_STORYBOARD_CONFIG_KEY = "actstoryboard_config"
        const val DOC_KEY = "document"
        const val EDIT_PROFILE_KEY = "edit_profile"
        const val RUN_SCRIPT_KEY = "runscript"
        const val PATH_KEY = "path"
        const val ACTION_EDIT_PROFILE_KEY = "actions/edit-profile"

        /**
         * Set by initLookup when the companion object is initialized. The decoder reads it for
         * both its round keys and the source keys copied into them.
         */
        private var nativeLookup: IntArray? = null
        private val encodedNameBytes = byteArrayOf()

        init {
            initLookup()
        }

        @JvmStatic
        @JvmOverloads
        fun syncFragmentDirections(
            activationCode: String?,
            documentId: String?,
            pid: String?,
            syncParams: SyncParams?,
            openFromGate: NodeInfo.ActivationPlus?,
            fromDeeplink: Boolean = false
        ): NavDirections = object : NavDirections {
            override val actionId: Int = R.id.to_fragment_sync
            override val arguments: Bundle
                get() = buildArguments(activationCode, documentId, pid, syncParams, openFromGate, fromDeeplink)
        }

        /**
         * Nullable values are stored as nulls in the bundle, and fullscreen is always true. For
         * example, with a null syncParams and a null openFromGate, the invitation and offline-data
         * entries are null and the login-screen flag is false. A non-null openFromGate alone makes
         * that flag true.
         */
        fun buildArguments(
            activationCode: String?,
            docId: String?,
            pid: String?,
            syncParams: SyncParams?,
            openFromGate: NodeInfo.ActivationPlus?,
            fromDeeplink: Boolean
        ) = bundleOf(
            "activation_code_arg" to activationCode,
            "" to docId,
            "pid_arg" to pid,
            "fullscreen" to true,
            IS_INVITATION to syncParams?.isInvitation,
            OPEN_FROM_LOGIN_SCREEN_ARG to (openFromGate != null || syncParams?.isOpenedFromTheEventList() == true),
            "pax_field_label_arg" to openFromGate?.paxField,
            "pax_field_value_arg" to openFromGate?.paxValue,
            LOAD_OFFLINE_DATA to syncParams?.shouldLoadOfflineData(),
            FROM_DEEPLINK to fromDeeplink
        )

        private fun initLookup() {
            nativeLookup = intArrayOf()
        }

        // decodes an encrypted string constant block by block with the looked-up round keys
        private fun decodeProtoFieldNameSingleCharLookup(length: Int, data: IntArray): String {
            val state = CipherState()
            val block = CharArray(4)
            val characters = CharArray(data.size * 2)

            // Each key is passed through a static int-to-int method found by reflection. The
            // method is cached in ReflectionCache.methods under a fixed numeric key, so the class
            // lookup happens only on the first use.
            var keys = nativeLookup
            if (keys != null) {
                val transformed = IntArray(keys.size)
                for (index in keys.indices) {
                    val key = keys[index]
                    transformed[index] = try {
                        var method: Any? = ReflectionCache.methods[1758435246]
                        if (method == null) {
                            val clazz = ReflectionCache.loadClass(
                                (KeyEvent.normalizeMetaState(0) + 34630).toChar(),
                                ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 19,
                                1042 - ExpandableListView.getPackedPositionType(0L)
                            ) as Class<*>
                            method = clazz.getMethod(decodeName(1, 0, 0), Int::class.javaPrimitiveType)
                            ReflectionCache.methods[1758435246] = method
                        }
                        (method as Method).invoke(null, key) as Int
                    } catch (e: Throwable) {
                        // Rethrows the cause of an invocation failure when there is one, so
                        // callers see the helper's own exception rather than the reflection
                        // wrapper.
                        throw e.cause ?: e
                    }
                }
                keys = transformed
            }

            // Sized from the transformed keys. The transformed source keys are then copied in over
            // the same length.
            val roundKeys = IntArray(keys!!.size)
            var sourceKeys = nativeLookup
            if (sourceKeys != null) {
                val transformed = IntArray(sourceKeys.size)
                for (index in sourceKeys.indices) {
                    val key = sourceKeys[index]
                    transformed[index] = try {
                        var method: Any? = ReflectionCache.methods[1758435246]
                        if (method == null) {
                            val offset = (TextUtils.getOffsetBefore("", 0) + 34630).toChar()
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val clazz = ReflectionCache.loadClass(
                                offset,
                                19 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                                1042 - View.MeasureSpec.getSize(0)
                            ) as Class<*>
                            method = clazz.getMethod(decodeName(1, 0, 0), Int::class.javaPrimitiveType)
                            ReflectionCache.methods[1758435246] = method
                        }
                        (method as Method).invoke(null, key) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                sourceKeys = transformed
            }
            System.arraycopy(sourceKeys, 0, roundKeys, 0, keys.size)

            // Data is read two ints at a time, and each int is split into a high and a low 16-bit
            // char, so data must have an even length. Nothing in this loop advances state.index
            // except the reflected call at its end.
            state.index = 0
            while (state.index < data.size) {
                block[0] = (data[state.index] shr 16).toChar()
                block[1] = data[state.index].toChar()
                block[2] = (data[state.index + 1] shr 16).toChar()
                block[3] = data[state.index + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // The key order is reversed before and again after each block, leaving it as it
                // was for the next block.
                CipherState.reverseKeys(roundKeys)
                // Each of the 16 rounds XORs the left half with a round key, passes it through the
                // round function, combines the result through a reflected helper, and swaps the
                // halves.
                for (round in 0 until 16) {
                    state.left = state.left xor roundKeys[round]
                    val roundValue = CipherState.roundFunction(state.left)
                    val mixed = try {
                        var method: Any? = ReflectionCache.methods[-207884688]
                        if (method == null) {
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val clazz = ReflectionCache.loadClass(
                                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toChar(),
                                (ViewConfiguration.getWindowTouchSlop() shr 8) + 29,
                                KeyEvent.keyCodeFromString("") + 778
                            ) as Class<*>
                            method = clazz.getMethod(
                                decodeName(0, 0, 0), Any::class.java, Int::class.javaPrimitiveType,
                                Any::class.java, Any::class.java
                            )
                            ReflectionCache.methods[-207884688] = method
                        }
                        (method as Method).invoke(null, state, roundValue, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = mixed
                }
                // Undoes the last swap, then XORs with round keys 16 and 17. roundKeys therefore
                // needs at least 18 entries.
                val previousLeft = state.left
                state.left = state.right
                state.right = previousLeft
                state.right = state.right xor roundKeys[16]
                state.left = state.left xor roundKeys[17]
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                CipherState.reverseKeys(roundKeys)
                // Each pair of input ints yields four output chars, starting at twice the pair's
                // index.
                characters[state.index * 2] = block[0]
                characters[state.index * 2 + 1] = block[1]
                characters[state.index * 2 + 2] = block[2]
                characters[state.index * 2 + 3] = block[3]
                // This reflected call receives the state and is the only step inside the loop that
                // can move state.index forward.
                try {
                    var method: Any? = ReflectionCache.methods[1181288579]
                    if (method == null) {
                        val offset = (Color.argb(0, 0, 0, 0) + 9510).toChar()
                        val count = 46 - ExpandableListView.getPackedPositionType(0L)
                        val uptimeMillis = SystemClock.uptimeMillis()
                        method = (ReflectionCache.loadClass(
                            offset, count,
                            1457 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methods[1181288579] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Only the first length chars are kept, so length must not exceed twice the data size.
            return String(characters, 0, length)
        }

        // builds a reflected method name from the encoded name bytes
        private fun decodeName(start: Int, lengthFactor: Int, offsetFactor: Byte): String {
            var value = start + 117
            val source = encodedNameBytes
            val size = 1 - lengthFactor * 3
            var offset = offsetFactor * 2 + 4
            val bytes = ByteArray(size)
            var position = 0

            while (true) {
                val next = position + 1
                bytes[position] = value.toByte()
                if (next == size) {
                    // This constructor builds each char from the high byte 0 and the unsigned byte
                    // value, so bytes map one-to-one to chars.
                    return java.lang.String(bytes, 0).toString()
                }
                value += source[offset]
                offset++
                position = next
            }
        }
    }
}
