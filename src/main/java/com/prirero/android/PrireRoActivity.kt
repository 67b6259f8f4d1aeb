package com.prirero.android

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.prirero.android.databinding.ActivityPrireroBinding
import com.prirero.sanofi17.R
import o.NoOpConsentProvider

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
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    fun handleDestinationChanged(destination: NavDestination, arguments: Bundle?) {
        supportActionBar?.title = destination.label ?: ""
        refreshNavigation()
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
