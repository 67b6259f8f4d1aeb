/*
 * Drives a single chat conversation screen: it builds the message list, the composer and the
 * toolbar actions, and keeps the list current. Posts come from the nav document's source loader as
 * a flow; each emission is turned into ConversationRowInfo rows and given to one
 * ConversationAdapter that outlives view recreation. Sending a message goes through
 * ConversationViewModel, whose LiveData streams feed back into this fragment to add an optimistic
 * "sending" row, show errors, reload the list or open a video call. Reload-receiver callbacks,
 * document changes and push notifications all end in a reload of the same source loader, so the
 * list refreshes through one path.
 */
package com.prirero.android.fragments.conversation

import android.app.NotificationManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.adapters.recyclerviews.ConversationAdapter
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.fragments.BaseConversationNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo
import com.prirero.android.utils.RenderValues
import com.prirero.sanofi17.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import common.PrireRoApplication as AppContext
import o.ConversationNavView
import app.ConversationViewModel
import o.ErrorToaster as EventLogger
import common.ServiceLocator as Injector
import o.KeyboardUtils as KeyboardHelper
import o.ActionEditText as MessageComposer
import o.RowPreparer as RowInfoCalculator
import o.DocumentReloadReceiver as SimpleAppReloadReceiver
import o.UserActionTrackingStrategyLegacy as VideoCallActivity
import shared.logE
import shared.logException
import shared.logError
import o.HomeNavigation

class ConversationNavFragment : BaseConversationNavFragment<MessageNavDoc, ConversationNavView>() {


    /**
     * Created on the first onCreateView only and reused when the view is recreated, so rows
     * already loaded survive a trip through the back stack.
     */
    private lateinit var adapter: ConversationAdapter

    /**
     * Built from the current nav document and conversation id, which must both be available when
     * the view model is first accessed.
     */
    private val viewModel: ConversationViewModel by viewModels {
        ConversationViewModel.Factory(
                navDoc as MessageNavDoc,
                conversationId)
    }

    /**
     * Both navDoc and its calculator must be non-null here, or the double-bang throws;
     * preCalculateRow catches that and returns an empty row.
     */
    private val rowInfoCalculator: RowInfoCalculator<ConversationRowInfo>
        get() = navDoc!!.getRowInfoCalculator<ConversationRowInfo>()!!

    /**
     * Id of the last row in the adapter, passed with each send; when the adapter has no items it
     * falls back to an empty string.
     */
    private val previousMessageId: String
        get() = adapter.lastItem?.messageId ?: ""

    /**
     * Forwards each reload-receiver callback to the matching fragment method, so updates from
     * outside reach the same reload path as local ones.
     */
    override fun getAppReloadReceiver(): BaseAppReloadReceiver =
            object : SimpleAppReloadReceiver() {
                override fun onNotify() {
                    this@ConversationNavFragment.onNotify()
                }

                override fun onDocumentChanged(changedDoc: HashMap<String, Any>) {
                    this@ConversationNavFragment.onDocumentChanged(changedDoc)
                }

                override fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any>) {
                    this@ConversationNavFragment.onNotificationData(notificationType, notificationData)
                }
            }

    /**
     * A non-empty chat name takes priority; otherwise the base class chooses the title.
     */
    override fun setTitle() {
        if (!TextUtils.isEmpty(navDoc!!.chatName)) {
            setTitle(navDoc!!.chatName)
            return
        }
        super.setTitle()
    }

    // region Fragment lifecycle

    override fun onStop() {
        // The keyboard is hidden while the view still exists, before the base onStop runs.
        KeyboardHelper.hide(activity, view)
        super.onStop()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val fragmentView = inflateFragmentView(
                inflater,
                container,
                R.layout.fragment_conversation
        )

        // The participant list is taken once, at adapter creation; later view recreations keep
        // that first list.
        if (!::adapter.isInitialized) {
            adapter = ConversationAdapter(
                    navDoc as MessageNavDoc,
                    viewModel,
                    getAllParticipants()
            )
        }

        viewModel.onConversationOpened()

        // Dismiss the chat notification now the user is entering the conversation
        NotificationHelper.Holder.getInstance()
        // The notification id is the conversation id's hashCode, so "abc" cancels notification
        // 96354; a null or empty id cancels nothing.
        conversationId
                .takeUnless { it.isNullOrEmpty() }
                ?.hashCode()
                ?.let { notificationId ->
                    (AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                            .cancel(notificationId)
                }

        // The view registers itself as the fragment's navView
        ConversationNavView(this, navDoc, fragmentView)
        // navView is set by the ConversationNavView constructor just above, so this must follow
        // that line.
        navView!!.attachAdapter(adapter)

        // The send listener is wired only when a conversation id exists; without one, tapping send
        // does nothing, and the failure is logged and shown once here.
        if (conversationId.isNotEmpty()) {
            navView!!.setOnSendListener(object : MessageComposer.Listener {
                override fun onSend() {
                    viewModel.sendMessage(
                            navView!!.currentMessage(),
                            getAllParticipants(),
                            previousMessageId
                    )
                }
            })
        } else {
            logE("No conversation_id found: ${navDoc!!.dsContext}")
            EventLogger.show(1283, "conversation_nav.send_message_failed")
        }

        // The first load runs only while the adapter is empty; a reused adapter keeps its rows and
        // skips the spinner.
        if (adapter.itemCount == 0) {
            navView!!.showLoading()
            // Each emitted list is tagged, then observed as LiveData tied to the view lifecycle,
            // so every later reload replaces the rows and hides the progress bar; a flow error is
            // logged and ends the stream without hiding it.
            sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                (navDoc as MessageNavDoc).sourceLoader
                        ?.load<List<MutableMap<String, Any>>>(isHome)
                        ?.onEach { tagLatestCallStartForUI(it) }
                        ?.catch { logException(it) }
                        ?.asLiveData()
                        ?.observe(viewLifecycleOwner) { posts ->
                            displayPosts(posts)
                            navView!!.views().progressBar?.visibility = View.GONE
                        }
            }
        }

        // Runs on every onCreateView; observers are bound to viewLifecycleOwner, so those of a
        // destroyed view are dropped and not doubled.
        subscribe()

        return navView!!.rootView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navView!!.setupViews()
        toolbar?.let(Themer::applyNavigationIcon)
    }

    // endregion

    // region Observablity

    private fun subscribe() {
        viewModel.errorLogger.observe(viewLifecycleOwner) { error ->
            navView!!.showError(error)
        }

        viewModel.messageLogger.observe(viewLifecycleOwner) { messageData ->
            onMessageDispatching(messageData)
        }

        viewModel.resultLogger.observe(viewLifecycleOwner) {
            displayIncomingMessageDoc()
        }

        viewModel.videoCallRequested.observe(viewLifecycleOwner) {
            openOnBoardingDialog()
        }
    }

    /**
     * Adds the outgoing message at once as a local row in a sending state, before the server reply
     * arrives.
     */
    private fun onMessageDispatching(messageData: Map<String, Any?>) {
        val conversationView = navView!!
        val rowInfo = markAsSending(
                // Create a row that will display a sending message
                preCalculateRow(messageData)
                // Pre-loading row info to display the incoming message in loading state
        )
        conversationView.conversationAdapter.addMessage(rowInfo)
        // Scrolls to the index of the row just added: with 5 items after adding, it goes to
        // position 4.
        conversationView.scrollToPosition(conversationView.conversationAdapter.itemCount - 1)
    }

    /**
     * Tags the row with the active event's pid as local id and the current time as send date.
     */
    private fun markAsSending(rowInfo: ConversationRowInfo) = rowInfo.apply {
        isSending = true
        localId = viewModel.eventRepository.activeEvent.pid
        dateSent = System.currentTimeMillis()
    }

    // endregion

    // region Notification/Live update

    fun onDocumentChanged(changedDoc: HashMap<String, Any>?) {
        // Only documents whose fp_type is "mail" trigger a reload; null or any other type is
        // ignored.
        if (changedDoc == null || changedDoc["fp_type"] != "mail") {
            return
        }

        displayIncomingMessageDoc()
    }

    private fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any>?) {
        // Only "conversation_update" notifications with a data map lead to a reload.
        if (notificationType != "conversation_update" || notificationData == null) return

        displayIncomingMessageDoc()
    }

    fun updateConversation(data: DisplayMessageContent.MessageData) {
        val notificationData = data.notificationJsInfo
                ?.params
                ?.get("notificationData") as? Map<*, *>

        // A push with no notificationData map is treated as a plain new message and reloads at
        // once.
        if (notificationData == null) {
            displayIncomingMessageDoc()
            return
        }

        // Call start or stop events first refresh the live call status, then reload; any other
        // event type does nothing.
        when (notificationData["event_type"] as? String) {
            "callstart", "callstop" -> viewModel.loadLiveStatus { displayIncomingMessageDoc() }
        }
    }

    // endregion

    // region Load & display posts

    // Marks the most recent call start so the UI can tell it apart
    private fun tagLatestCallStartForUI(list: List<MutableMap<String, Any>>) {
        // Only one entry per load is tagged: with types [text, callstart, text, callstart], the
        // entry at index 3 gets "last" = true.
        list.lastOrNull { "callstart" == it["type"] }?.put("last", true)
    }

    fun displayIncomingMessageDoc() {
        // Same reload as reloadPostsList; the observer set up in onCreateView then redraws the
        // rows.
        navDoc.sourceLoader?.reload()
    }

    /**
     * A document that fails to convert becomes an empty ConversationRowInfo after logging, so one
     * bad post does not stop the rest of the list.
     */
    fun preCalculateRow(doc: Map<String, Any?>): ConversationRowInfo = try {
        rowInfoCalculator.preCalculateRow(RenderValues(doc)) as ConversationRowInfo
    } catch (e: Exception) {
        logException(e)
        ConversationRowInfo()
    }

    protected fun onNotify() {
        reloadPostsList()
    }

    protected fun displayPosts(postSources: List<Map<String, Any>>) {
        // Exceptions raised while building the rows are swallowed
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, _ -> }
        val rows = ArrayList<ConversationRowInfo>()

        // Rows are built first and the adapter's items are replaced only after the whole list is
        // mapped.
        lifecycleScope.launch {
            withContext(coroutineExceptionHandler) {
                postSources.mapTo(rows) { preCalculateRow(it) }
            }
            adapter.setItems(rows)
        }
    }

    private fun logError(e: Throwable) {
        e.logError("Unable to display message")
    }

    // endregion

    // region overflow items
    override fun setNavMenu() {
        val menu = toolbar!!.menu

        // A non-default contrast appearance uses the contrast primary color; otherwise the theme's
        // navigation bar title font color is used, with white when that is missing.
        val itemColor = ColorStateList
                .valueOf(
                        when {
                            contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default ->
                                contrastModeHelper.getColor(ContrastModeColor.Primary)
                            else -> ThemeHelper
                                    .getInstance()
                                    .colorOrDefault(
                                            navThemeDirectives.path("navigation_bar").path("title").path("font_color").asText(),
                                            Color.WHITE
                                    )
                        }
                )

        // The details item appears only when both the participant-interaction and rename-chat-room
        // actions are defined.
        if (hasDetailsScreen()) {
            val info = menu.add(0, 0, 1, "Details")
            info.iconTintList = itemColor
            info.setIcon(R.drawable.ic_info)
            info.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            info.setOnMenuItemClickListener { item: MenuItem? ->
                openConversationDetails()
                true
            }
        }
        // show video call item
        if ((navDoc as MessageNavDoc?)?.enableVideoCalls == true) {
            val videoCall = menu.add(0, 0, 0, "Video call")
            videoCall.iconTintList = itemColor
            videoCall.setIcon(R.drawable.ic_webcam_white)
            videoCall.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            videoCall.setOnMenuItemClickListener { item: MenuItem? ->
                openOnBoardingDialog()
                true
            }
        }
    }

    private fun openConversationDetails() {
        NavHostFragment.findNavController(this)
                .navigate(R.id.to_fragment_conversation_detail, HomeNavigation.navArgs(navDoc, false, true), null, null)
    }

    /**
     * Both actions must be present; a null navDoc throws here.
     */
    private fun hasDetailsScreen(): Boolean {
        return navDoc!!.actions.participantInteractions != null
                && navDoc!!.actions.renameChatRoom != null
    }

    fun reloadPostsList() {
        (navDoc as MessageNavDoc).sourceLoader?.reload()
    }

    override fun providesOptionsMenu(): Boolean {
        return true
    }

    override fun onReloadTriggered() {
        // Nothing to do here
    }

    private fun openOnBoardingDialog() {
        // The picture-in-picture manager is told about the video call activity before it starts;
        // both the menu item and the view model's videoCallRequested stream come through here.
        val onBoardingPreferences = Injector.pictureInPictureManager()
        onBoardingPreferences.setActivity(
                PictureInPictureActivities.VideoCall
        )
        startActivity(
                VideoCallActivity.createIntent(
                        requireContext(),
                        navDoc!!.chatName,
                        conversationId
                )
        )
    }

    // endregion
}
