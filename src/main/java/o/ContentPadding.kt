/*
 * Holds several UI contracts for an event and document screen, plus two small Android helpers. A
 * broadcast receiver reports event state changes as a long toast. It does so only while the
 * feature toggle is on, and it picks one of two translated messages from the broadcast's string
 * list. A click listener passes share clicks on to the listener kept by a toolbar icon holder. The
 * remaining interfaces only declare calls for padding, a document viewer and editing progress,
 * with no state of their own.
 */
package o

import common.ServiceLocator



import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.PrireRoActivity
import com.prirero.sanofi17.R

/**
 * Start and end padding take the layout direction, so an implementation can return different
 * values for left-to-right and right-to-left layouts.
 */
interface ContentPadding {
    fun density(): Float

    fun calculateStartPadding(direction: LayoutDirection): Float

    fun fontScale(): Float

    fun calculateEndPadding(direction: LayoutDirection): Float

    /**
     * Uses the activity it is given to inflate the toast layout and to build the toast, so the
     * receiver must not outlive that activity.
     */
    class EventStateChangeReceiver(
        private val activity: PrireRoActivity,
    ) : BroadcastReceiver() {

        override fun onReceive(
            context: Context?,
            intent: Intent?,
        ) {
            // With the toggle off the broadcast is ignored and no view is inflated.
            if (!ServiceLocator.featureToggle.isEnabled()) {
                return
            }

            // This is null when the intent, its extras or the "extras" entry is missing.
            val msgList = intent?.extras?.getStringArrayList("extras")
            // The view is inflated with no parent because the toast takes it as its own content.
            val view = activity.layoutInflater.inflate(R.layout.toast_message, null)
            view.findViewById<TextView>(R.id.toast_message).text = when {
                // Only a list holding exactly one entry equal to "SESSIONS_UPDATE" selects the
                // agenda text; a null or empty list, ["SESSIONS_UPDATE", "X"], or any other single
                // value falls through to the navigation text.
                msgList?.size == 1 && msgList.first() == "SESSIONS_UPDATE" -> {
                    ServiceLocator.translator().translate(
                        key = "event_state_changes.agenda_sessions"
                    )
                }
                else -> {
                    ServiceLocator.translator().translate(
                        key = "event_state_changes.nav_spotman"
                    )
                }
            }
            Toast(activity).apply {
                // Converts 64 dp to pixels with the system density, for example 64 × 2.625 =
                // 168.0. With BOTTOM gravity the value is applied as the y offset, which lifts the
                // toast up from the bottom edge.
                val topMargin = 64 * Resources.getSystem().displayMetrics.density
                // Adding 0.5 before toInt rounds positive values to the nearest pixel, for example
                // 168.4 becomes 168 and 168.6 becomes 169.
                setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 0, (topMargin + .5f).toInt())
                duration = Toast.LENGTH_LONG
                setView(view)
            }.show()
        }
    }

    /**
     * Calls come mostly in matching groups: show, hide and a visibility query; enable and disable
     * switches; and bind/unbind or register/unregister pairs for controllers and listeners.
     */
    interface DocumentViewer {
        fun setThumbnailGridDocument(document: ViewerDocument)

        fun setThumbnailBarDocument(document: ViewerDocument)

        fun setModularSearchViewDocument(document: ViewerDocument)

        fun lockScreenInPortraitMode()

        fun clearScreenOrientationMode()

        fun showToolbar()

        fun hideToolbar()

        fun isToolbarVisible(): Boolean

        fun addToolbar()

        fun removeToolbar()

        fun setToolbarTitle(title: String)

        fun enableGrid()

        fun disableGrid()

        fun showGridView()

        fun hideGridView()

        fun isGridViewVisible(): Boolean

        fun showThumbnailBar()

        fun hideThumbnailBar()

        fun isThumbnailBarVisible(): Boolean

        fun enableSearch()

        fun disableSearch()

        fun showSearchView()

        fun hideSearchView()

        fun isSearchViewVisible(): Boolean

        fun enableEdit()

        fun disableEdit()

        fun enableTextHighlight()

        fun disableTextHighlight()

        fun showCreationView()

        fun hideCreationView()

        fun isCreationViewVisible(): Boolean

        fun disableQnA()

        fun showToastMessage(message: String)

        fun enableSharing()

        fun disableSharing()

        fun showShareView(url: String)

        fun bindAnnotationCreationController(controller: AnnotationCreationController)

        fun unbindAnnotationCreationController()

        fun bindAnnotationEditingController(controller: AnnotationEditingController)

        fun unbindAnnotationEditingController()

        fun bindTextSelectionController(controller: TextSelectionController)

        fun unbindTextSelectionController()

        fun notifyAnnotationHasChanged(annotationChange: AnnotationChange)

        fun registerAnnotationCreationModeChangeListener(listener: AnnotationModes.CreationModeListener)

        fun unregisterAnnotationCreationModeChangeListener(listener: AnnotationModes.CreationModeListener)

        fun registerAnnotationEditingModeChangeListener(listener: AnnotationModes.EditingModeListener)

        fun unregisterAnnotationEditingModeChangeListener(listener: AnnotationModes.EditingModeListener)

        fun registerTextSelectionModeChangeListener(listener: TextSelectionModes.SelectionModeListener)

        fun unregisterTextSelectionModeChangeListener(listener: TextSelectionModes.SelectionModeListener)

        fun registerDocumentListener(listener: DocumentListener)

        fun unregisterDocumentListener(listener: DocumentListener)
    }

    /**
     * Each icon starts as null until something assigns a view, so readers must handle a missing
     * icon. The listener is public so ShareClickListener can reach it.
     */
    open class ToolbarIconsHolder(val listener: ShareHost.ShareListener) : ShareHost {
        var searchIcon: ImageView? = null
        var gridIcon: ImageView? = null
        var thumbnailIcon: ImageView? = null

        var shareIcon: ImageView? = null

        var toolbarIcon: ImageView? = null
    }

    /**
     * Ignores which view was clicked and always forwards to the holder's share listener.
     */
    class ShareClickListener(private val iconsHolder: ToolbarIconsHolder) : View.OnClickListener {
        override fun onClick(v: View) {
            iconsHolder.listener.onShareClicked()
        }
    }

    /**
     * Besides the lifecycle notifications, implementations report whether editing is active
     * through isEditingActive.
     */
    interface EditingCallbacks {
        fun onEditingStarted()

        fun onEditingChanged()

        fun isEditingActive(): Boolean

        fun onEditingFinished()

        fun onEditingPaused()

        fun onEditingResumed()

        fun onEditingCleared()

        fun onEditingReset()

        fun onEditingStopped()
    }
}
