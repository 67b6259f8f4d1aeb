/*
 * Shows feedback for a connection change carried in the broadcast's "STATE_EXTRA" string. A
 * regained connection shows a short custom toast near the bottom of the screen. A lost connection
 * shows the offline dialog, or only sets an offline-pending flag when the fragment manager can no
 * longer take transactions.
 */
package o

import common.ServiceLocator



import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import com.prirero.android.PrireRoActivity
import com.prirero.android.offline.OfflineDialog
import com.prirero.sanofi17.R

class ConnectionStateReceiver(private val activity: PrireRoActivity) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A missing intent or extra ends handling here, and unknown state values fall through both
        // branches.
        val state = intent?.getStringExtra("STATE_EXTRA") ?: return
        if (state == "STATE_CONNECTION_REGAINED") {
            // The inflated layout must contain R.id.toast_message, or requireViewById below
            // throws.
            val toastLayout = activity.layoutInflater.inflate(2131624226, null)

            val msgTxtVw = ViewCompat.requireViewById<TextView>(toastLayout, R.id.toast_message)
            msgTxtVw.text = ServiceLocator.translations.translate("offline.online")

            val toast = Toast(activity)
            toast.apply {
                setGravity(
                    Gravity.BOTTOM or Gravity.FILL_HORIZONTAL,
                    0,
                    (Resources.getSystem().displayMetrics.density * 64f + 0.5f).toInt()
                )
                duration = Toast.LENGTH_SHORT
                view = toastLayout
                show()
            }
        } else if (state == "STATE_CONNECTION_LOST") {
            val ft = activity.supportFragmentManager
            // The dialog cannot be shown once the fragment manager's state is saved.
            if (ft.isStateSaved ||
                ft.isDestroyed
            ) {
                // Only a flag is recorded here, so no dialog is shown for this broadcast.
                ServiceLocator.offlineState.setOfflinePending(true)
            } else {
                OfflineDialog.newInstance().show(ft, "")
            }
        }
    }
}
