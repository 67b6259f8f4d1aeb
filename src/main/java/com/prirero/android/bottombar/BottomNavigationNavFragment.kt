/*
 * Hosts the app's bottom navigation bar: it builds a BottomNavDoc from the application nav map,
 * then fills, enables, badges and themes the menu from LiveData in BottomNavigationViewModel. The
 * NavController's destination changes and the view model's selected index both decide which item
 * is checked, while reselecting an item pops the back stack. Reload broadcasts and document
 * changes clear the menu and ask the view model to reload, which sends the items again. A local
 * broadcast dismisses the last snackbar shown in the fragment's container. Receivers and listeners
 * are registered once the view exists and removed in onDestroyView.
 */
package com.prirero.android.bottombar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.BottomNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.ReloadTriggers
import java.lang.reflect.Method
import kotlin.jvm.internal.FunctionAdapter
import common.PrireRoApplication
import com.google.android.material.bottomnavigation.BottomNavigationView as BottomNavigationTabBar
import androidx.core.graphics.ColorUtils as ColorTools
import o.DocumentReloadReceiver
import shared.ErrorLogger
import o.EspressoIdlingResource
import app.ImageLoader
import o.DecodeCursor as IndexCounter
import o.InsetsHelper
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import androidx.navigation.NavController as NavigationController
import o.ReflectionCache
import common.ServiceLocator
import com.google.android.material.snackbar.Snackbar as SnackbarMessage
import com.google.android.material.internal.ViewUtils.RelativePadding as WindowInsetsCancellation
import com.google.android.material.R as MaterialR

open class BottomNavigationNavFragment : NavFragment<BottomNavDoc, View>() {

    companion object {
        /**
         * Vertical badge offset in dp; showBadge converts it to pixels with the system display
         * density.
         */
        const val BADGE_VERTICAL_OFFSET_DP = 6
        /**
         * Sentinel menu id passed to findItem when no mapping exists, so that no item gets
         * checked.
         */
        const val BOTTOM_NAV_INDEX_ITEM_UNDEFINED = -1
        const val NAV_EVENT = ""
        const val TAPPED_ON_ALREADY_ACTIVE_ITEM = ""

        private const val CIPHER_KEY = 6364749017312515113L
        private val encodedChars = charArrayOf()
        private val encodedBytes = byteArrayOf()

        // Decodes an obfuscated string from encodedChars through reflectively resolved helpers
        private fun decryptString(length: Int, key: Char, offset: Int): String {
            // Both loops step through counter.index and depend on advanceCounter to move it toward
            // length.
            val counter = IndexCounter()
            val values = LongArray(length)
            counter.index = 0
            while (counter.index < length) {
                val position = counter.index
                val encoded = encodedChars[offset + counter.index]
                // Each input char's code is mapped through a reflectively resolved static method
                // to a Long.
                val mapped = invokeCached(-1965335783, 3434.toChar(), 4, 1102, 2,
                        arrayOf<Class<*>>(Int::class.java),
                        arrayOf<Any?>(encoded.code)) as Long
                // The mapped value is then combined with the position, CIPHER_KEY and the key
                // char's code, so equal input chars at different positions can give different
                // results.
                val mixed = invokeCached(-387575728, 11799.toChar(), 51, 674, 1,
                        arrayOf<Class<*>>(Long::class.java, Long::class.java, Long::class.java, Int::class.java),
                        arrayOf<Any?>(mapped, counter.index.toLong(), CIPHER_KEY, key.code)) as Long
                values[position] = mixed
                advanceCounter(counter)
            }
            val chars = CharArray(length)
            counter.index = 0
            while (counter.index < length) {
                // Each Long is narrowed to Int and then to Char, so only its low 16 bits reach the
                // resulting string.
                chars[counter.index] = values[counter.index].toInt().toChar()
                advanceCounter(counter)
            }
            return String(chars)
        }

        private fun advanceCounter(counter: IndexCounter) {
            // The counter is passed as both arguments; the reflected method's effect on
            // counter.index is what ends the loops in decryptString.
            invokeCached(-341866772, 57960.toChar(), 14, 309, 0,
                    arrayOf<Class<*>>(Any::class.java, Any::class.java),
                    arrayOf<Any?>(counter, counter))
        }

        // Resolves a static method once, caches it and invokes it, rethrowing the underlying cause
        private fun invokeCached(
                cacheKey: Int,
                classKey: Char,
                classNameLength: Int,
                classNameOffset: Int,
                methodNameSeed: Int,
                parameterTypes: Array<Class<*>>,
                args: Array<Any?>
        ): Any? {
            try {
                // The Method is looked up once per cacheKey and reused on later calls, so the
                // class loading and name decoding run only on a cache miss.
                var method = ReflectionCache.methods[cacheKey]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(classKey, classNameLength, classNameOffset) as Class<*>
                    // getMethod finds only public methods matching the given parameter types and
                    // throws NoSuchMethodException if none exists.
                    method = owner.getMethod(decodeBytes(methodNameSeed, 0, 0), *parameterTypes)
                    ReflectionCache.methods[cacheKey] = method
                }
                // A null receiver means the resolved method must be static.
                return (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                // Method.invoke wraps the target's exception in InvocationTargetException, so
                // rethrowing the cause surfaces the original error; exceptions with no cause are
                // rethrown as they are.
                throw e.cause ?: e
            }
        }

        private fun decodeBytes(seed: Int, length: Short, start: Short): String {
            // Reading starts at source index start * 4 + 4, with first output byte 106 - 2 * seed.
            var index = start * 4 + 4
            var value = 106 - seed * 2
            // The output holds length * 3 + 1 bytes; each byte after the first is the previous one
            // minus the next source byte.
            val lastIndex = length * 3
            val source = encodedBytes
            val result = ByteArray(lastIndex + 1)
            var position = -1
            while (true) {
                position++
                result[position] = value.toByte()
                if (position == lastIndex) {
                    // Each byte is masked to 0..255 before becoming a char, so negative bytes turn
                    // into chars 128..255 rather than sign-extended values.
                    return String(CharArray(result.size) { (result[it].toInt() and 0xFF).toChar() })
                }
                // Only lastIndex source bytes are read, since the loop returns before reading a
                // byte for the final position.
                val step = source[index]
                index++
                value -= step
            }
        }
    }

    /**
     * Badge colors stay 0 until themeViews runs; showBadge reads whatever value is current when
     * the badge is shown.
     */
    private var badgeBackgroundColor: Int = 0
    private var badgeTextColor: Int = 0
    /**
     * Assigned in onCreateView; code that can run earlier, such as the destination listener,
     * checks isInitialized first.
     */
    lateinit var bottomNavigationView: BottomNavigationTabBar
    /**
     * Only the most recent snackbar is tracked, so dismissSnackbar affects that one alone.
     */
    private var snackbar: SnackbarMessage? = null
    private var snackbarContainer: CoordinatorLayout? = null

    val viewModel: BottomNavigationViewModel by viewModels()

    val espressoIdlingResource: EspressoIdlingResource = ServiceLocator.espressoIdlingResource()

    private val destinationChangedListener = NavigationController.OnDestinationChangedListener { _, destination, args ->
        if (listOf(
                        R.id.fragment_home,
                        R.id.fragment_offline_home
                ).contains(destination.id)) {
            // Both home destinations check the same fragment_home item, while the view model
            // remembers which of the two is actually shown.
            BottomNavigationViewModel.setHomeMenuItemId(destination.id)
            setCheckedItem(R.id.fragment_home)
        }

        val destinationNavDoc = args?.getSerializable("nav_doc")
        if (destinationNavDoc is NavDoc) {
            if (this::bottomNavigationView.isInitialized) {
                // A nav doc with no entry in the index map yields null, which setCheckedItem turns
                // into the sentinel, so no item changes state.
                val menuItemId = BottomNavigationViewModel.bottomNavIndexToMenuItemId[destinationNavDoc.getBottomNavIndex()]
                setCheckedItem(menuItemId)
            }
        }
    }

    private val navEventReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // Any broadcast matching NAV_EVENT dismisses the current snackbar, if one is showing
            // or queued.
            dismissSnackbar()
        }
    }

    private fun setupNavDoc() {
        val navMap = PrireRoApplication.instance().navMap()
        // The bottom-bar entry of the nav map is converted with the shared ObjectMapper into a
        // BottomNavDoc and set both as the nav doc and in the arguments.
        val mBottomNavMap = navMap[decryptString(18, 56840.toChar(), 0).intern()]
        val bottomNavDoc = ObjectMapperFactory.getObjectMapper().convertValue(mBottomNavMap, BottomNavDoc::class.java) as BottomNavDoc
        setNavDoc(bottomNavDoc)
        setArgumentsNavDoc(bottomNavDoc)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the nav doc is in place when the base class's onCreate
        // runs.
        setupNavDoc()
        super.onCreate(savedInstanceState)
        viewModel.onBookmarkTappedEvent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Cleared before inflation so that this fragment shows no toolbar.
        hasToolbar = false
        val view = inflater.inflate(R.layout.fragment_bottom_nav, container, false)
        // The non-null assertion throws at once if the layout lacks the bottom_navigation view.
        bottomNavigationView = view.findViewById(R.id.bottom_navigation)!!
        snackbarContainer = view.findViewById(R.id.snackbarContainer)

        // Paired with the unregister call in onDestroyView, so the receiver lives exactly as long
        // as the view.
        LocalBroadcaster.getInstance(PrireRoApplication.instance()).registerReceiver(navEventReceiver, IntentFilter(NAV_EVENT))

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before theming; a badge shown before themeViews runs therefore
        // keeps the default 0 colors.
        subscribe()
        themeViews()
        // Padding is computed from the initial padding and not the current one, so repeated inset
        // passes do not stack: initial 8px plus a 48px inset always gives 56px.
        InsetsHelper.doOnApplyWindowInsets(bottomNavigationView) { insetView, insets, initialPadding ->
            insetView.updatePadding(bottom = initialPadding.bottom + insets.systemWindowInsetBottom)
        }

        (activity as? PrireRoActivity)?.navController?.addOnDestinationChangedListener(destinationChangedListener)
    }

    private fun subscribe() {
        // Enabled states are applied only when the item count equals the menu size, because
        // item.position indexes straight into the menu.
        viewModel.items.observe(viewLifecycleOwner, { allItems ->
            allItems.takeIf { it.size == bottomNavigationView.menu.size() }
                    ?.forEach { item ->
                        val isDisabled = item !is BottomNavigationViewModel.Enabled
                        // Disabled items are also made non-checkable, so they cannot show as
                        // selected.
                        bottomNavigationView.menu.getItem(item.position).isEnabled = !isDisabled
                        bottomNavigationView.menu.getItem(item.position).isCheckable = !isDisabled
                    }
        })

        viewModel.badgeEvents.observe(viewLifecycleOwner, {
            // Events whose index lies beyond the current menu are dropped, for example ones
            // arriving after the menu was cleared and before it is rebuilt.
            if (bottomNavigationView.menu.size() > (it.menuItemIndex)) {
                when (it.event) {
                    // Show adds or updates a badge; every other event kind removes it.
                    BottomNavigationViewModel.BadgeEvent.Event.Show ->
                        showBadge(bottomNavigationView.menu.getItem(it.menuItemIndex).itemId, it.value)
                    else ->
                        removeBadge(bottomNavigationView.menu.getItem(it.menuItemIndex).itemId)
                }
            }
        })

        viewModel.clearMenuEvents.observe(viewLifecycleOwner, {
            clearBottomBarMenu()
        })

        viewModel.navItems.observe(viewLifecycleOwner, { list ->
            list.forEach {
                // Items are appended in list order; addBottomBarItem ignores any beyond the fifth.
                addBottomBarItem(it)
            }
            // Listeners are attached only after the items exist, and the stored selected index is
            // then checked.
            initListeners()
            val menuId = BottomNavigationViewModel.bottomNavIndexToMenuItemId[viewModel.selectedBottomNavIndex]
            setCheckedItem(menuId)
        })
    }

    private fun setCheckedItem(menuId: Int?) {
        // Menu.findItem returns null when no item has the id, so the safe call turns a missing id
        // into a no-op.
        bottomNavigationView.menu.findItem(menuId ?: BOTTOM_NAV_INDEX_ITEM_UNDEFINED)?.isChecked = true
    }

    private fun initListeners() {
        bottomNavigationView.setOnNavigationItemSelectedListener { menuItem ->
            // Selection is handled by the view model, keyed by the item title
            val model = viewModel
            // The Boolean result tells BottomNavigationView whether to show the tapped item as
            // selected.
            BottomNavigationViewModel.dispatch(arrayOf<Any?>(model, menuItem.title.toString()),
                    -49424366, 49424370, System.identityHashCode(model)) as Boolean
        }
        bottomNavigationView.setOnNavigationItemReselectedListener { menuItem ->
            try {
                // Reselecting home acts only when navigationSettings enables it; every other item
                // always proceeds.
                if (menuItem.itemId != R.id.fragment_home || ServiceLocator.navigationSettings().isHomeReselectEnabled()) {
                    val backQueue = NavHostFragment.findNavController(this).currentBackStack.value

                    // With fewer than three back stack entries there is nothing to pop past home.
                    if (backQueue.size >= 3) {
                        // If home is absent, indexOfFirst returns -1 and the entry at index 0 is
                        // used; if home is the last entry, the index is out of range and the catch
                        // below logs it.
                        val currentDestinationIndexFromIdentifier = backQueue.indexOfFirst { it.destination.id == R.id.fragment_home }
                        // Pops back to the entry that follows home in the back stack
                        val destinationId = backQueue[currentDestinationIndexFromIdentifier + 1].destination.id
                        // For a stack of graph, home, A, B, C, home is at index 1, so the target
                        // is A and popping non-inclusively leaves graph, home, A.
                        NavHostFragment.findNavController(this).let { navController ->
                            navController.popBackStack(destinationId, false)
                        }
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? PrireRoActivity)?.navController?.removeOnDestinationChangedListener(destinationChangedListener)
        // Listeners are cleared so the menu view holds no lambdas that capture this fragment after
        // its view is gone.
        unregisterListeners()

        // Balances the registration in onCreateView.
        LocalBroadcaster.getInstance(PrireRoApplication.instance()).unregisterReceiver(navEventReceiver)
    }

    private fun unregisterListeners() {
        bottomNavigationView.setOnNavigationItemSelectedListener(null)
        bottomNavigationView.setOnNavigationItemReselectedListener(null)
    }

    override fun getAppReloadReceiver(): BaseAppReloadReceiver {
        // Both callbacks forward to this fragment, which clears the menu and reloads the view
        // model.
        return object : DocumentReloadReceiver() {
            override fun onNotify() {
                this@BottomNavigationNavFragment.onNotify()
            }

            override fun onDocumentChanged(document: HashMap<String, Any?>?) {
                // A null document becomes an empty list, and a non-null one a one-element list.
                this@BottomNavigationNavFragment.onDocumentChanged(listOfNotNull(document))
            }

            override fun onReceive(context: Context?, intent: Intent?) {
                super.onReceive(context, intent)
            }
        }
    }

    override fun getReloadTriggers(): ReloadTriggers {
        val baseReloadTriggers = super.getReloadTriggers()
        navDoc?.let {
            // Adds this bar's document id, so changes to that document also trigger a reload.
            baseReloadTriggers.addDocId((it as BottomNavDoc).id)
        }

        return baseReloadTriggers
    }

    fun displaySnackbar(msg: String?, duration: Int, callback: BaseTransientBottomBar.BaseCallback<SnackbarMessage>?) {
        // Both the container and the message must be non-null; either assertion throws
        // NullPointerException otherwise.
        val newSnackbar = SnackbarMessage.make(snackbarContainer!!, msg!!, duration)
        if (callback != null) {
            newSnackbar.addCallback(callback)
        }
        newSnackbar.show()
        // Stored after show() so that a later nav event can dismiss it.
        snackbar = newSnackbar
    }

    private fun dismissSnackbar() {
        (snackbar as BaseTransientBottomBar<*>?)?.let {
            // Snackbars that are already gone are skipped.
            if (it.isShownOrQueued) snackbar!!.dismiss()
        }
    }

    protected fun onNotify() {
        // The menu is cleared first so the items sent again after reload are added to an empty
        // menu and stay within the limit of five.
        clearBottomBarMenu()
        viewModel.reload()
    }

    protected fun onDocumentChanged(changedDocuments: List<HashMap<String, Any?>>?) {
        clearBottomBarMenu()
        viewModel.reload()
    }

    private fun clearBottomBarMenu() {
        try {
            // Any exception, including reading bottomNavigationView before it is assigned, is
            // logged rather than thrown.
            bottomNavigationView.menu.clear()
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    private fun addBottomBarItem(item: BottomNavItem) {
        // BottomNavigationView accepts at most five items, so further items are ignored.
        if (bottomNavigationView.menu.size() < 5) {
            // Fails with NullPointerException if the item's position has no menu id mapping; the
            // position also sets the item's order in the menu.
            val menuItemId = BottomNavigationViewModel.bottomNavIndexToMenuItemId[item.position]!!.let {
                bottomNavigationView.menu.add(Menu.NONE, it, item.position, item.title)
            }

            // Applies the enabled state as soon as the item exists, but only after the menu has
            // grown to the size of the items list.
            viewModel.items.value
                    ?.takeIf { it.size == bottomNavigationView.menu.size() }
                    ?.let { it.getOrNull(item.position) }
                    ?.let { it !is BottomNavigationViewModel.Enabled }
                    ?.let {
                        menuItemId.isEnabled = !it
                        menuItemId.isCheckable = !it
                    }

            // The icon loads asynchronously; the callback may run off the main thread, so view
            // changes go through runOnUiThread.
            ImageLoader.loadDrawable(item.imgUrl, requireContext(), listener = object : ImageLoader.ImageLoadListener() {
                override fun onLoadingComplete(loadedImage: Drawable?) {
                    super.onLoadingComplete(loadedImage)
                    activity?.runOnUiThread {
                        loadedImage?.let {
                            // A null drawable leaves the item without a new icon.
                            menuItemId.icon = it
                        }

                        // The enabled state is applied again, because by the time the icon arrives
                        // the menu may have reached the full size and the earlier check may have
                        // been skipped.
                        viewModel.items.value
                                ?.takeIf { it.size == bottomNavigationView.menu.size() }
                                ?.let { it.getOrNull(item.position) }
                                ?.let { it !is BottomNavigationViewModel.Enabled }
                                ?.let {
                                    menuItemId.isEnabled = !it
                                    menuItemId.isCheckable = !it
                                }
                    }
                }

                override fun onLoadingFailed(e: Exception?) {
                    super.onLoadingFailed(e)
                    // The idling resource is freed only on failure here.
                    espressoIdlingResource.freeResource()
                }
            })
        }
    }

    fun themeViews() {
        // Default appearance takes its colors from the theme directives; every other appearance
        // uses the contrast palette.
        when (contrastModeHelper.appearance) {
            ContrastModeHelper.Appearance.Default -> themeViewsForDefaultMode()
            else -> themeViewsForContrastMode()
        }
    }

    private fun themeViewsForContrastMode() {
        val backgroundContrastColor = contrastModeHelper.resolveColor(ContrastModeColor.Background3)
        // The same background color also goes to the system navigation bar, and contrast mode
        // reuses it for the badge background.
        setBottomBarBackgroundColor(backgroundContrastColor)

        (activity as? PrireRoActivity)?.applyNavigationBarColor(backgroundContrastColor)

        setBadgeBackgroundColor(backgroundContrastColor)
        setBadgeTextColor(contrastModeHelper.resolveColor(ContrastModeColor.Foreground1))

        val primaryColor = contrastModeHelper.resolveColor(ContrastModeColor.Primary)
        val inactiveColor = contrastModeHelper.resolveColor(ContrastModeColor.Foreground2)
        setBottomBarColor(primaryColor, inactiveColor)
    }

    private fun themeViewsForDefaultMode() {
        val helper = ThemeHelper.getInstance()
        // Each key below is optional, and a missing key leaves that part of the bar untouched.
        val navigationTabBar = getNavThemeDirectives().path("navigation_tab_bar") ?: return

        if (navigationTabBar.has("background_color")) {
            val backgroundColor: Int? = helper.parseColor(
                    navigationTabBar.path("background_color").asText())

            // A color that cannot be parsed arrives as null, and the bar falls back to white.
            setBottomBarBackgroundColor(backgroundColor)

            backgroundColor?.let { (activity as? PrireRoActivity)?.applyNavigationBarColor(it) }
        }

        if (navigationTabBar.has("badge_background")) {
            val color = navigationTabBar.path("badge_background").asText()
            setBadgeBackgroundColor(helper.parseColor(color))
        }

        if (navigationTabBar.has("badge_text")) {
            val color = navigationTabBar.path("badge_text").asText()
            setBadgeTextColor(helper.parseColor(color))
        }

        // Item colors are applied only when both active and inactive are given, since the state
        // list needs both.
        if (navigationTabBar.has("item_active") && navigationTabBar.has("item_inactive")) {
            val primaryColor = navigationTabBar.path("item_active").asText()
            val inactiveColor = navigationTabBar.path("item_inactive").asText()

            setBottomBarColor(helper.parseColor(primaryColor), helper.parseColor(inactiveColor))
        }
    }

    private fun showBadge(
        menuItemId: Int,
        value: Int
    ) {
        val badgeDrawable = bottomNavigationView.getOrCreateBadge(menuItemId)

        // The dp offset becomes pixels: density 2.75 times 6 is 16.5, which truncates to 16.
        val offset = (Resources.getSystem().displayMetrics.density * BADGE_VERTICAL_OFFSET_DP).toInt()
        badgeDrawable.verticalOffset = offset
        badgeDrawable.verticalOffsetWithText = offset
        badgeDrawable.backgroundColor = badgeBackgroundColor
        badgeDrawable.badgeTextColor = badgeTextColor
        // When value is 0 or negative no number is set, so a new badge shows without a count and a
        // reused one keeps its old count.
        if (value > 0) {
            badgeDrawable.number = value
        }
    }

    private fun removeBadge(menuItemId: Int) {
        // Removing a badge that does not exist is passed to the view as is.
        bottomNavigationView.removeBadge(menuItemId)
    }

    fun setBottomBarBackgroundColor(color: Int?) {
        color?.let {
            bottomNavigationView.setBackgroundColor(it)
        } ?: run {
            bottomNavigationView.setBackgroundColor(Color.WHITE)
        }
    }

    fun setBadgeBackgroundColor(color: Int?) {
        // Falls back to red when the color is null.
        badgeBackgroundColor = color ?: Color.RED
    }

    fun setBadgeTextColor(color: Int?) {
        // Falls back to white when the color is null.
        badgeTextColor = color ?: Color.WHITE
    }

    fun setBottomBarColor(activeColor: Int?, inactiveColor: Int?) {
        if (activeColor != null && inactiveColor != null) {
            // ColorStateList takes the first matching state, so a disabled item gets the
            // half-transparent inactive color even while checked; enabled items then get active
            // when checked and inactive otherwise.
            val states = arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_checked)
            )
            // The alpha 128 out of 255 makes disabled items about half as opaque as the inactive
            // color.
            val colors = intArrayOf(
                    ColorTools.setAlphaComponent(inactiveColor, 128),
                    activeColor,
                    inactiveColor
            )
            // The same list tints both icons and labels, so they always match.
            ColorStateList(states, colors).also { stateList ->
                bottomNavigationView.setItemIconTintList(stateList)
                bottomNavigationView.setItemTextColor(stateList)
            }
        }
    }

    /**
     * Reloads arrive through the receiver from getAppReloadReceiver, so nothing happens here.
     */
    override fun onReloadTriggered() {
    }

    override fun providesOptionsMenu() = false
}

// Observer that forwards every change to a function and compares equal by that function
private class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    /**
     * Every value, including null, is passed straight to the wrapped function.
     */
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Hashing and equality both go through the wrapped function, so two observers wrapping the
     * same function are equal and removing either one finds the other.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
}

// Insets callback that leaves the view untouched
private object EmptyInsetsListener : (View, WindowInsetsCompat, WindowInsetsCancellation) -> Unit {
    override fun invoke(view: View, insets: WindowInsetsCompat, cancellation: WindowInsetsCancellation) {
    }
}

@PublishedApi
internal class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    /**
     * Always returns the fragment given to the constructor.
     */
    override fun invoke(): Fragment = fragment
}

@PublishedApi
internal class ViewModelStoreProducer(private val producer: () -> Any?) :
    () -> ViewModelStore {
    /**
     * Throws ClassCastException if the producer returns something that is not a
     * ViewModelStoreOwner.
     */
    override fun invoke(): ViewModelStore =
        (producer() as ViewModelStoreOwner).viewModelStore
}

@PublishedApi
internal class FactoryProducer(
    private val ownerProducer: () -> Any?,
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer()
        // Uses the owner's own default factory when it has one and falls back to the fragment's
        // factory otherwise.
        val factory = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory

        return factory ?: fragment.defaultViewModelProviderFactory
    }
}
