/*
 * Accepts every activity for Datadog RUM tracking, taking the view name from ViewNameProvider when
 * an activity implements it and the default name otherwise.
 */
package o

import android.app.Activity
import com.datadog.android.rum.tracking.AcceptAllActivities

class ViewNameAcceptAllActivities : AcceptAllActivities() {

    override fun getViewName(component: Activity): String? {
        return if (component is ViewNameProvider) component.getViewName() else super.getViewName(component)
    }
}
