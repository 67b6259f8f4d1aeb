/*
 * Builds the group conversation details screen: a rename field, a participant search field with a
 * suggestion dropdown, a leave button, and one row per participant with an avatar and, for admins,
 * a kick menu. The loadSources method clears the participant map, collects details from the doc's
 * source loader and calls bindParticipants again on each emission, which rebuilds the rows. Each
 * user action goes through sendAction into sendAppScript, which merges the script's params with
 * the conversation id and one action key and value. The release method detaches listeners before
 * the base release. A nested provider hands out bitmaps and arrays from optional pools.
 */
package app

import common.ServiceLocator

import android.graphics.Bitmap
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.prirero.android.fragments.conversation.ConversationDetailsNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.ui.views.PrireRoEditText
import com.prirero.sanofi17.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import java.io.IOException
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder

/**
 * The viewmodel for the group conversation details.
 */
class ConversationDetailsViewModel(
  frg: ConversationDetailsNavFragment,
  doc: MessageNavDoc,
  view: View,
) : NavViewModel<MessageNavDoc, ConversationDetailsNavFragment>(frg, doc, view) {

  /**
   * Holds views looked up once from the root. The two inputs and the leave button are assigned in
   * init, so they are set before bindParticipants first reads them.
   */
  inner class DetailsViewHolder(view: View) : NavViewModel.ViewHolder(view) {
    val membersLabel: TextView = view.findViewById(R.id.membersLabel)
    val membersCount: TextView = view.findViewById(R.id.membersCount)
    val participantsContainer: LinearLayout = view.findViewById(R.id.participantsContainer)
    lateinit var nameInput: PrireRoEditText
    lateinit var addParticipantInput: PrireRoEditText
    lateinit var leaveButton: ActionButton

    init {
      nameInput = view.findViewById(R.id.rename)
      addParticipantInput = view.findViewById(R.id.addParticipant)
      leaveButton = view.findViewById(R.id.leave)
    }
  }

  /**
   * Holds the query last handed to the adapter filter. It is cleared before each new search is
   * launched and set again inside the launched coroutine.
   */
  @JvmField
  var currentQuery: String? = null

  /**
   * Holds the coroutine of the latest search. It is cancelled whenever a non-empty query comes
   * through the watcher.
   */
  @JvmField
  var searchJob: Job? = null

  private var recipientAdapter: ArrayAdapter<Recipient>? = null
  private val contrastModeHelper: ContrastModeHelper = ServiceLocator.contrastModeHelper()

  @JvmField
  var focusListener: FocusListener? = null

  /**
   * Maps each participant pid to its details. Only loadSources fills it, so the first bind from
   * init draws no rows and shows a count of 0.
   */
  private var participants: MutableMap<String, MessageNavDoc.ParticipantDetails> = mutableMapOf()

  /**
   * Compared with the admin list and with each row's pid to decide who gets a kick menu. It is
   * also the value sent by the leave action.
   */
  private val currentUserPid: String = ServiceLocator.repository().event.pid

  @JvmField
  val views: DetailsViewHolder

  private lateinit var nameFilterWatcher: TextWatcher

  /**
   * The views field must be assigned before binding, because bindParticipants reaches every widget
   * through it.
   */
  init {
    views = DetailsViewHolder(view)
    bindParticipants()
  }

  override fun getViewHolder(): NavViewModel.ViewHolder = views

  /**
   * Called from init and again after each loader emission. Each call sets hints, text and
   * listeners again, creates a new adapter and watcher, and rebuilds all participant rows from the
   * current map.
   */
  fun bindParticipants() {
    views.nameInput.setHint(trHelper.translate("conversation_nav.details.rename_hint"))
    views.nameInput.contentDescription = hostFragment().getString(R.string.change_conversation_name)
    // Resets the field to the doc's chat name on every bind, replacing any text not yet sent.
    views.nameInput.setText(navDoc!!.chatName)
    views.nameInput.setTextStateListener(object : PrireRoEditText.TextStateListener {
      override fun onFocused() {
        ServiceLocator.tick()
        focusListener?.onFocusChanged(true)
        ServiceLocator.tick()
      }

      override fun onUnfocused() {
        focusListener?.onFocusChanged(false)
      }
    })

    val context = fragment().requireContext()
    // The Dark appearance selects the dark dropdown row layout. Every other appearance uses the
    // white one.
    val layout = if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark) {
      R.layout.simple_dropdown_item_dark
    } else {
      R.layout.simple_dropdown_item_white
    }
    recipientAdapter = ArrayAdapter<Recipient>(
      context, layout, com.datadog.android.R.id.text,
    )

    // Falls back to 20 when the doc gives no limit. The add field is shown only while the count is
    // below the limit, so 20 participants with no limit hides it.
    val maxUsers = navDoc!!.maxUsers ?: 20
    views.addParticipantInput.visible(participants.size < maxUsers)
    views.addParticipantInput.setThreshold(1) // Minimum number of typed characters before suggestions show.
    views.addParticipantInput.setAdapter(recipientAdapter)
    views.addParticipantInput.setHint(trHelper.translate("conversation_nav.details.add_participants"))
    views.addParticipantInput.setDropDownAnchor(views.addParticipantInput.id)
    // Choosing a suggestion sends the recipient id, wrapped in a list, under add_participant and
    // then empties the field.
    views.addParticipantInput.setOnItemClickListener { item, _, index, _ ->
      val selected = item.getItemAtPosition(index) as Recipient
      sendAction("add_participant", arrayListOf(selected.id))
      views.addParticipantInput.setText("")
    }
    // The watcher returned by debounce is kept in a field so that release can remove it from the
    // edit text.
    nameFilterWatcher = views.addParticipantInput.editText.debounce(1000L) { query ->
      if (!TextUtils.isEmpty(query)) {
        searchJob?.cancel()

        // No new search while the text still contains the last searched query.
        val previousQuery = currentQuery
        // Example: after "an" was searched, typing "ann" still contains "an" and starts no search.
        // Changing the text to "bo" launches a new filter.
        if (previousQuery == null || !query.contains(previousQuery)) {
          currentQuery = null
          searchJob = fragment().viewLifecycleOwner.lifecycleScope.launch {
            currentQuery = query
            recipientAdapter?.filter?.filter(query)
          }
        }
      }
    }

    views.leaveButton.setText(trHelper.translate("conversation_nav.details.leave_group"))
    views.leaveButton.setOnClickListener { onLeaveGroup() }

    views.membersLabel.text = trHelper.translate("conversation_nav.details.members")

    // Clearing first stops rows from piling up across repeated binds.
    views.participantsContainer.removeAllViews()
    views.membersCount.text = participants.size.toString()

    // Builds one row per map entry, in the map's insertion order.
    participants.forEach { (pid, details) ->
      val fullName = details.fullName
      val participantRow = ParticipantRowView(views.root.context)
      // Only non-default appearances override the row text colors. The default appearance keeps
      // the colors set by the layout.
      if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
        participantRow.nameText.setTextColor(contrastModeHelper.color(ContrastModeColor.Foreground1))
        participantRow.descriptionText.setTextColor(contrastModeHelper.color(ContrastModeColor.Foreground2))
      }
      participantRow.setName(fullName)
      if (!details.description.isNullOrEmpty()) {
        participantRow.setDescription(details.description)
      }

      participantRow.setOnClickListener { onViewProfile(pid) }
      val avatarView = participantRow.avatarImage
      val bgColor = AvatarColors.colorFor(pid)
      // A placeholder made from the first character of the full name, on a background color chosen
      // from the pid, is shown until ImageLoader sets the image.
      val placeholder = participants[pid]?.let {
        LetterAvatarDrawable.Builder().build(it.fullName.substring(0, 1), bgColor)
      }
      avatarView.setImageDrawable(placeholder)
      ImageLoader.load(participants[pid]!!.imageUrl, avatarView)
      participantRow.setDividerVisibility(true)

      // The overflow menu is added only when the current user is an admin and the row is not the
      // user's own. The pid comparison ignores case.
      if (navDoc!!.adminPidList.contains(currentUserPid) && !pid.equals(currentUserPid, ignoreCase = true)) {
        val overflowMenu = PopupMenu(views.root.context, participantRow.overflowButton)
        // Item id 1 is the only menu item and is matched in the click listener below, where
        // returning true marks the click as handled.
        overflowMenu.menu.add(Menu.NONE, 1, Menu.NONE, trHelper.translate("conversation_nav.details.kick_participant"))
        overflowMenu.setOnMenuItemClickListener {
          when (it.itemId) {
            1 -> {
              // The {0} in the translated text is replaced by the participant's full name. The
              // kick is sent only from the dialog's positive button.
              val message = trHelper.translate("conversation_nav.kick_participant_alert.message")
                .replace("{0}", fullName)
              DialogBuilder(
                hostFragment().requireContext(),
              )
                .setMessage(message)
                .setNegativeButton(trHelper.translate("general.dismiss"), null)
                .setPositiveButton(trHelper.translate("conversation_nav.details.remove")) { _, _ ->
                  onKickParticipant(pid)
                }
                .create()
                .show()
              true
            }
            else -> false
          }
        }
        participantRow.setOverflowMenu(overflowMenu)
      }
      views.participantsContainer.addView(participantRow)
    }

    // Applies the same contrast colors to the header and input fields once the rows are built.
    if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
      views.nameInput.setTextColor(contrastModeHelper.color(ContrastModeColor.Foreground1))
      views.nameInput.setHintColor(contrastModeHelper.color(ContrastModeColor.Foreground2))
      views.membersLabel.setTextColor(contrastModeHelper.color(ContrastModeColor.Foreground2))
      views.membersCount.setTextColor(contrastModeHelper.color(ContrastModeColor.Foreground2))
      views.addParticipantInput.setTextColor(contrastModeHelper.color(ContrastModeColor.Foreground2))
    }
  }

  /**
   * The map is cleared at once, so it stays empty until the loader emits. Each emission is merged
   * with putAll and triggers a full rebind. A missing doc, details or loader ends the coroutine
   * without a bind, and flow errors are logged by catch.
   */
  fun loadSources() {
    participants.clear()
    fragment().viewLifecycleOwner.lifecycleScope.launch {
      val sourceLoader = navDoc?.details?.sourceLoader ?: return@launch
      sourceLoader.load<MessageNavDoc.ConversationDetails>()
        ?.catch { it.logError() }
        ?.collect { details ->
          participants.putAll(details.participants)
          bindParticipants()
        }
    }
  }

  /**
   * Leaving happens only through the dialog's positive button. The dismiss button just closes the
   * dialog.
   */
  private fun onLeaveGroup() {
    ServiceLocator.tick()
    DialogBuilder(hostFragment().requireContext())
      .setTitle(trHelper.translate("conversation_nav.leaving_alert.title"))
      .setMessage(trHelper.translate("conversation_nav.leaving_alert.message"))
      .setNegativeButton(trHelper.translate("general.dismiss"), null)
      .setPositiveButton(trHelper.translate("conversation_nav.details.leave")) { _, _ ->
        onLeave()
      }
      .create()
      .show()
    ServiceLocator.tick()
  }

  private fun onLeave() = sendAction(actionKey = "leave_conversation", value = currentUserPid)

  private fun onViewProfile(pid: String) =
    sendAction(actionKey = "view_profile", value = pid)

  private fun onKickParticipant(pid: String) = sendAction("kick_participant", arrayListOf(pid))

  /**
   * All participant actions run the same participantInteractions script. Only the action key and
   * value differ.
   */
  private fun sendAction(actionKey: String, value: Any?) {
    val executable = navDoc!!.actions.participantInteractions
    sendAppScript(executable, actionKey, value)
  }

  /**
   * Action params are put after the script's own params, so they win on a name clash. Example:
   * script params {a=1} plus leave_conversation gives a=1, conversation_id and
   * leave_conversation=pid. An IOException is logged and not rethrown.
   */
  fun sendAppScript(executable: AppScriptInfo, actionKey: String, value: Any?) {
    ServiceLocator.tick()
    val actionParams = hashMapOf<String, Any?>()
    actionParams["conversation_id"] = fragment().conversationId
    actionParams[actionKey] = value
    try {
      val params = hashMapOf<String, Any?>()
      if (executable.params != null) {
        params.putAll(executable.params ?: emptyMap())
      }
      params.putAll(actionParams)

      ServiceLocator.appScriptsExecutor().executeAppScript(executable.path, params)
    } catch (e: IOException) {
      e.logError()
    } finally {
      ServiceLocator.tick()
    }
  }

  /**
   * Receives true when the rename field gains focus and false when it loses focus.
   */
  interface FocusListener {
    fun onFocusChanged(isFocused: Boolean)
  }

  /**
   * Detaches the click listeners and the stored text watcher before the base class releases.
   */
  override fun release() {
    views.leaveButton.setOnClickListener(null)
    views.addParticipantInput.setOnClickListener(null)
    views.addParticipantInput.editText.removeTextChangedListener(nameFilterWatcher)

    super.release()
  }

  /**
   * Arrays come from the array pool when one is given; otherwise they are newly allocated, and
   * releasing them does nothing. Bitmaps always go through the bitmap pool, which the non-null
   * assertions require to be present.
   */
  class PooledBufferProvider private constructor() : AnimatedImageDecoder.BufferProvider {
    private var bitmapPool: ReusableBitmapPool? = null
    private var arrayPool: ReusableArrayPool? = null

    constructor(bitmapPool: ReusableBitmapPool?, arrayPool: ReusableArrayPool?) : this() {
      this.bitmapPool = bitmapPool
      this.arrayPool = arrayPool
    }

    override fun acquireBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap =
      bitmapPool!!.acquire(width, height, config)

    override fun acquireBytes(size: Int): ByteArray {
      val pool = arrayPool ?: return ByteArray(size)
      return pool.acquire(size, ByteArray::class.java)
    }

    override fun acquireInts(size: Int): IntArray {
      val pool = arrayPool ?: return IntArray(size)
      return pool.acquire(size, IntArray::class.java)
    }

    override fun releaseBitmap(bitmap: Bitmap) {
      bitmapPool!!.recycle(bitmap)
    }

    override fun releaseBytes(bytes: ByteArray) {
      val pool = arrayPool ?: return
      pool.release(bytes)
    }

    override fun releaseInts(ints: IntArray) {
      val pool = arrayPool ?: return
      pool.release(ints)
    }
  }

  companion object {
    @JvmStatic
    fun prepare() {
    }
  }
}
