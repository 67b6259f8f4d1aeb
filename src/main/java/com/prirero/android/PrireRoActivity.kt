package com.prirero.android

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.lifecycle.lifecycleScope
import app.fetchInvitation
import com.prirero.android.activation.accountlogin.resetpassword.ActivationAccountResetPasswordFragment
import com.prirero.android.bottombar.BottomNavigationNavFragment
import com.prirero.android.databinding.ActivityPrireroBinding
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.offline.OfflineDialog
import com.prirero.sanofi17.R
import common.ServiceLocator
import kotlinx.coroutines.launch
import o.ConnectionStateReceiver
import o.NoOpConsentProvider
import shared.Logger

/**
 * The program's single activity: hosts the navigation graph (R.navigation.nav_graph, starting at
 * the landing page on a fresh install) and the bottom bar container.
 */
class PrireRoActivity : AppCompatActivity() {

    lateinit var binding: ActivityPrireroBinding
        private set

    /** The nav host's controller; fragments navigate with it. */
    @JvmField
    var navigator: NavController? = null

    val navController: NavController
        get() = navigator!!

    private val destinationListener = NoOpConsentProvider(this)

    /**
     * Connection lost -> the offline prompt, regained -> a toast. ConnectivityMonitor broadcasts
     * the state locally under an action name the code keeps hidden, so no filter can name it and
     * the receiver is not registered.
     */
    @Suppress("unused")
    private val connectionStateReceiver = ConnectionStateReceiver(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrireroBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The nav host's view fills main_constraint_layout (added without layout params it would wrap its content).
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f is PrireRoNavHostFragment) v.layoutParams = v.layoutParams.apply { width = MATCH_PARENT; height = MATCH_PARENT }
            }
        }, false)
        // The nav host goes into main_constraint_layout (the layout holds no nav host view).
        val navHost = supportFragmentManager.findFragmentById(R.id.main_constraint_layout) as PrireRoNavHostFragment?
            ?: PrireRoNavHostFragment().also {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.main_constraint_layout, it)
                    .setPrimaryNavigationFragment(it)
                    .commitNow()
            }
        // Setting the graph here also restores a saved back stack.
        navHost.navController.setGraph(R.navigation.nav_graph)
        navigator = navHost.navController
        navController.addOnDestinationChangedListener(destinationListener)
        handleNavIntent(intent)
    }

    override fun onPostResume() {
        super.onPostResume()
        // A lost connection whose prompt couldn't show while the state was saved shows now.
        if (ServiceLocator.offlineState.isOfflinePending) {
            ServiceLocator.offlineState.setOfflinePending(false)
            OfflineDialog.newInstance().show(supportFragmentManager, "")
        }
    }

    override fun onDestroy() {
        navigator?.removeOnDestinationChangedListener(destinationListener)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleNavIntent(intent)
    }

    // UIPrireRoFunction re-launches the activity with these extras when it was not resumed.
    private fun handleNavIntent(intent: Intent?) {
        if (intent != null && intent.hasExtra("NAV_DIRECTIONS_ID")) {
            navController.navigate(IntentNavDirections(intent))
            intent.removeExtra("NAV_DIRECTIONS_ID")
        }
        handleNotificationIntent(intent)
        handleLinkIntent(intent)
    }

    /** A tapped notification (NotificationHelper): its app script runs when its event is the one the user is in. */
    private fun handleNotificationIntent(intent: Intent?) {
        if (intent?.action != "com.prirero.android.notification") return
        val appScript = intent.getSerializableExtra("app_script") as? AppScriptInfo ?: return
        intent.removeExtra("app_script")
        if (intent.getStringExtra("event_id") == ServiceLocator.eventHolder().event?.eid) {
            NotificationHelper.runAppScript(appScript, null, null)
        }
    }

    /**
     * A link of the app's own scheme (its application id, which the reset mail request and the
     * single sign-on page send): with a "token" it opens the page that sets a new password; the single sign-on
     * return (sso?invitationToken=...) turns its token into the account.
     */
    private fun handleLinkIntent(intent: Intent?) {
        val link = intent?.data ?: return
        if (link.scheme != packageName) return
        intent.data = null
        link.getQueryParameter(ActivationAccountResetPasswordFragment.TOKEN_ARG)?.let {
            navController.navigate(R.id.fragment_reset_password, bundleOf(ActivationAccountResetPasswordFragment.TOKEN_ARG to it))
        }
        link.getQueryParameter("invitationToken")?.let { activateSsoAccount(it) }
    }

    /**
     * The single sign-on return: app/FetchInvitation asks the server for the token's invitations; their account is
     * stored with the token and the event list opens as the new root with it, as after the other activations.
     */
    private fun activateSsoAccount(invitationToken: String) {
        lifecycleScope.launch {
            when (val result = ServiceLocator.apiRepository().fetchInvitation(invitationToken)) {
                is NetworkResult.Success -> {
                    val email = (result.data as InvitationResponse).account
                    ServiceLocator.eventRepository().registerAccount(email, invitationToken) {
                        val arguments = EventListFragment.navDirection(false).arguments
                        arguments.putString(EventListFragment.NEW_ACCOUNT, email)
                        navController.navigate(R.id.call_event_list_from_nav, arguments,
                            NavOptions.Builder().setPopUpTo(R.id.nav_graph, true, false).build())
                    }
                }
                is NetworkResult.Error -> Logger.error(null, "single sign-on: no account for the invitation token", result.exception)
                else -> {}
            }
        }
    }

    /** Starts the sync of the event with activation code [name] (o.SyncDialogClickListener's button). */
    fun read(name: String, params: SyncParams) {
        navController.navigate(SyncFragment.syncFragmentDirections(name, null, null, params, null))
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    fun handleDestinationChanged(destination: NavDestination, arguments: Bundle?) {
        supportActionBar?.title = destination.label ?: ""
        refreshNavigation()
        if (destination.id == R.id.fragment_home) showBottomBar()
    }

    /**
     * An event's home shows the bottom bar in flBottomNavigation under the tag core.CoreFragmentView looks it
     * up by; a bar hidden by a sync (hideBottomBar) is replaced, so the new event's navs fill it.
     */
    private fun showBottomBar() {
        if (binding.flBottomNavigation.visibility == View.VISIBLE) return
        binding.flBottomNavigation.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .replace(R.id.flBottomNavigation, BottomNavigationNavFragment(), "bottom_navigation")
            .commit()
    }

    /** Shows the back arrow whenever there is a screen to go back to. */
    fun refreshNavigation() {
        supportActionBar?.setDisplayHomeAsUpEnabled(navController.previousBackStackEntry != null)
    }

    fun applyNavigationBarColor(color: Int) {
        window.navigationBarColor = color
    }

    fun hideBottomBar() {
        binding.flBottomNavigation.visibility = View.GONE
    }

    fun setFullscreenMode(fullscreen: Boolean) {
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        WindowCompat.setDecorFitsSystemWindows(window, !fullscreen)
        if (fullscreen) {
            supportActionBar?.hide()
            controller.hide(WindowInsetsCompat.Type.systemBars())
        } else {
            supportActionBar?.show()
            controller.show(WindowInsetsCompat.Type.systemBars())
        }
    }

    /** Shows or hides the loading indicator over the whole screen (showloadingindicator). */
    fun showLoadingIndicator(show: Boolean) {
        findViewById<View>(R.id.loading_indicator)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setLoading(loading: Boolean) = showLoadingIndicator(loading)
}
