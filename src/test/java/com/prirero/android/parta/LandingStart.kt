package com.prirero.android.parta

import android.os.Looper
import android.view.View
import com.google.android.material.button.MaterialButton
import com.prirero.android.PrireRoActivity
import com.prirero.android.waitFor
import com.prirero.sanofi17.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Starts the app on the landing page and presses its button, as a user does. */
fun startFromLandingButton(): PrireRoActivity {
    val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
    waitFor { activity.findViewById<MaterialButton>(R.id.button)?.visibility == View.VISIBLE }
    activity.findViewById<MaterialButton>(R.id.button)!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}

/** The view of the screen the nav host shows. */
fun PrireRoActivity.shownPage(): View = supportFragmentManager.findFragmentById(R.id.main_constraint_layout)!!
    .childFragmentManager.primaryNavigationFragment!!.requireView()
