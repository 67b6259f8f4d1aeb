/*
 * Shows a dialog listing the accounts and installed events held by an EventListViewModel, each row
 * carrying a trash icon that starts a removal flow. The init block inflates the content view,
 * picks out the two row containers and the toolbar, then registers two forever-observers on the
 * view model's LiveData. Each delivery to an observer clears its container and rebuilds one row
 * per item. Dismissing the dialog unregisters both observers, and the companion helpers build the
 * account-deletion confirmation and carry out the removal.
 */
package o

import android.app.Activity
import android.app.Dialog as BaseDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog as DeleteAccountDialogBuilder
import androidx.core.content.ContextCompat as ColorResolver
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer as ChangeObserver
import androidx.lifecycle.viewModelScope
import com.prirero.android.PrireRoActivity
import androidx.appcompat.widget.Toolbar
import com.prirero.android.dialogs.RemoveInstalledEventDialog
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListViewModel
import com.prirero.android.eventlist.removeAccountClicked
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.sanofi17.R
import common.ServiceLocator
import kotlinx.coroutines.launch

class LogsFeature(private val viewModel: EventListViewModel, context: Context) :
  BaseDialog(context), DialogInterface.OnDismissListener {
  /**
   * Indexed with one key for plain strings and with a key plus a map for per-event text, through
   * the operators defined below the class.
   */
  private val localizer = ServiceLocator.translationHelper()
  // Installed event rows, keyed by event id followed by pid
  private val eventViews: MutableMap<String, View> = HashMap()
  /**
   * Runs on every change to the accounts list, so this lambda touches accountContainer only after
   * init has assigned it.
   */
  private val accountsObserver = ChangeObserver { painters: List<DBAccount>? ->
    accountContainer.removeAllViews()
    for (account in painters!!) {
      val view = (getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        .inflate(2131624351, null)
      val accountNameTextView = view.findViewById<TextView>(R.id.account)!!
      val deleteTrashIcon = view.findViewById<ImageView>(R.id.trash)!!
      // Gives each icon a distinct spoken label, e.g. identifier "main" yields "delete main".
      deleteTrashIcon.contentDescription = "delete " + account.identifier
      deleteTrashIcon.setColorFilter(
        ColorResolver.getColor(getContext(), 2131099794), PorterDuff.Mode.MULTIPLY
      )
      accountNameTextView.text = account.identifier
      deleteTrashIcon.setOnClickListener(AccountViewClickListener(this, view, account))
      accountContainer.addView(view)
    }
  }
  private val eventsObserver = ChangeObserver { events: List<PrireRoEvent>? ->
    eventContainer.removeAllViews()
    for (event in events!!) {
      val view =
        (getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
          2131624352,
          null
        )
      val eventName = view.findViewById<TextView>(R.id.event_name)!!
      val showInfo = view.findViewById<TextView>(com.datadog.android.R.id.info)!!
      val info = view.findViewById<TextView>(R.id.info2)!!
      val delete = view.findViewById<ImageView>(R.id.trash)!!
      delete.setColorFilter(
        ColorResolver.getColor(getContext(), 2131099794), PorterDuff.Mode.MULTIPLY
      )
      // An event whose description map has "title" shows that entry translated against the map;
      // one without it falls back to its raw eid, e.g. "evt1".
      eventName.text = if (event.eventDescription.containsKey("title"))
        localizer["title", event.eventDescription]
      else
        event.eid
      // Resolves the activity from the clicked view's context at click time; when no
      // FragmentActivity is found, the click does nothing.
      delete.setOnClickListener {
        (findActivity(it.context) as? FragmentActivity)?.let { activity ->
          RemoveInstalledEventDialog(
            viewModel, event
          ).show(activity.supportFragmentManager, "remove_installed_event_dialog")
        }
      }
      showInfo.setOnClickListener(AppVersionClickListener(info))
      // Concatenates eid and pid with no separator, and a later row with the same key replaces the
      // earlier view.
      eventViews[event.eid + event.pid] = view
      eventContainer.addView(view)
    }
  }
  private lateinit var accountView: View
  private lateinit var toolbar: Toolbar
  private lateinit var eventContainer: LinearLayout
  private lateinit var accountContainer: LinearLayout

  /**
   * Runs after the property initializers above, so both observers already exist when they are
   * registered.
   */
  init {
    setOnDismissListener(this)
    accountView = LayoutInflater.from(context).inflate(2131624076, null, false)
    accountView.apply {
      findViewById<TextView>(com.datadog.android.R.id.title)!!.text = localizer["accounts.title"]
      findViewById<TextView>(R.id.installed_title)!!.text =
        localizer["accounts.installed_title"]
    }
    // Both containers must be assigned before the observers are registered, because LiveData
    // delivers a value it already holds straight to a newly added observer.
    accountContainer = accountView.findViewById<LinearLayout>(R.id.content)!!
    eventContainer = accountView.findViewById<LinearLayout>(R.id.event_content)!!
    accountView.findViewById<Toolbar>(R.id.account_toolbar)!!.also {
      toolbar = it
    }
    // Forever-observers are not tied to a lifecycle, so onDismiss must remove them or the view
    // model keeps this dialog alive.
    viewModel.accounts.observeForever(accountsObserver)
    viewModel.events.observeForever(eventsObserver)
    // The navigation bar colour is applied only when the host is a PrireRoActivity and the theme
    // gives a colour, while the toolbar is themed in every case.
    val nav = ThemeHelper.getInstance().loadTheme().getNav("eventslist_nav")
    (findActivity(getContext()) as? PrireRoActivity)
      ?.let { activity -> Themer.backgroundColor("navigation_bar", nav, null)?.let(activity::applyNavigationBarColor) }
    Themer.applyToolbar("status_bar", toolbar, nav)
    setContentView(accountView)
  }

  override fun onDismiss(dialog: DialogInterface) {
    viewModel.accounts.removeObserver(accountsObserver)
    viewModel.events.removeObserver(eventsObserver)
  }

  companion object {
    @JvmStatic
    fun toggleVisibility(view: TextView) {
      // Example: GONE becomes VISIBLE, while VISIBLE or INVISIBLE becomes GONE.
      view.visibility = if (view.visibility == View.GONE) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun showDeleteAccountDialog(feature: LogsFeature, view: View, account: DBAccount) {
      DeleteAccountDialogBuilder.Builder(feature.context)
        .setTitle(feature.localizer["account.deletion.title"])
        .setMessage(feature.localizer["account.deletion.text"])
        .setPositiveButton(
          feature.localizer["account.deletion.delete"],
          AccountDialogClickListener(feature, view, account)
        )
        .setNegativeButton(feature.localizer["account.deletion.cancel"], null)
        .create()
        .show()
    }

    @JvmStatic
    fun removeAccount(feature: LogsFeature, accountRow: View, account: DBAccount) {
      // Drops the row at once instead of waiting for the observer to redraw the list.
      feature.accountContainer.removeView(accountRow)
      // Launched in the view model's scope, so the removal can still run after the dialog is
      // dismissed on the next line.
      feature.viewModel.viewModelScope.launch { removeAccountClicked(feature.viewModel, account) }
      feature.dismiss()
    }
  }
}

/**
 * Lets a translation source be read as localizer["key"].
 */
private operator fun TranslationSource.get(key: String): String = translate(key)

/**
 * Lets a translation source be read as localizer["key", map], resolving the key within the given
 * map.
 */
private operator fun TranslationSource.get(key: String, translations: Map<String, Any>): String =
  translateIn(key, translations)

/** The activity behind a view's or dialog's context, unwrapping context wrappers. */
private fun findActivity(context: Context): Activity? {
  // Walks the baseContext chain and returns null once it reaches a context that is not a wrapper
  // without having passed an activity.
  var current: Context? = context
  while (current is ContextWrapper) {
    if (current is Activity) return current
    current = current.baseContext
  }
  return null
}
