/*
 * Drives a form for creating or editing a meeting. It keeps the chosen title, recipients, date,
 * time, duration, location and notes, and pushes each change to a NewMeetingNavUi. loadMeeting
 * seeds this state from the doc's MeetingData when editing, then fills the recipient adapter,
 * either right away or after a load, and fills the duration adapter. Whenever recipients, duration
 * or start time change, findLocations asks an app script for free rooms and other time slots on
 * the view's lifecycle scope. updateCreateButton gates the create button on the required values,
 * and buildParams turns the state into the map sent by createMeeting and getEditMeetingParams.
 */
package common

import o.ReflectionCache as ClassLookup
import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ArrayAdapter
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.Recipient
import com.prirero.android.modules.meeting.NewMeetingNavUi
import com.prirero.android.modules.meeting.data.MeetingData
import com.prirero.android.modules.meeting.data.MeetingNavDoc
import java.text.DateFormat
import java.text.Format
import java.util.concurrent.TimeUnit
import kotlin.math.sign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import core.EventHolder
import o.NavViewHolder
import common.ServiceLocator as Services
import common.Recipient as RecipientItem
import common.ExternalRecipient as ExternalItem
import common.ParticipantRecipient as ParticipantItem
import o.DecodeCursor as DecryptState
import o.DecodeCursor as IntegrityViolation
import shared.NetworkUtils as NetworkState

/**
 * The private primary constructor takes the event holder and script executor directly; the public
 * constructor below takes them from the service locator.
 */
class MeetingPresenter private constructor(
    ui: NewMeetingNavUi?,
    doc: MeetingNavDoc?,
    view: View?,
    private var recipientAdapter: ArrayAdapter<RecipientItem>,
    private var durationAdapter: ArrayAdapter<NewMeetingNavUi.DurationItem>,
    private val eventHolder: EventHolder,
    val executor: AppScriptsExecutor
) : NavViewHolder<MeetingNavDoc, NewMeetingNavUi>(ui, doc, view) {

    /**
     * Built from the same view passed to the base class and handed out by getHolder.
     */
    private val holder = NavViewHolder.Holder(view)

    constructor(
        ui: NewMeetingNavUi?,
        doc: MeetingNavDoc?,
        view: View?,
        recipientAdapter: ArrayAdapter<RecipientItem>,
        durationAdapter: ArrayAdapter<NewMeetingNavUi.DurationItem>
    ) : this(ui, doc, view, recipientAdapter, durationAdapter, Services.eventHolder(), Services.appScriptsExecutor())

    /**
     * True when the doc carries MeetingData, meaning an existing meeting is being edited. It picks
     * the edit path in loadMeeting, onParticipantsLoaded, loadDurations and showMeeting.
     */
    private var hasDuration: Boolean = false
    /**
     * Duration compared against each duration item's "duration" value; 0 means none is chosen yet,
     * which stops findLocations and keeps the create button disabled.
     */
    var selectedDuration: Int = 0
    var job: Job? = null
    /**
     * Day parts stored by onDateSelected and combined with the hour and minute in onTimeSelected,
     * so a date must be picked before a time.
     */
    private var startDayYear: Int = 0
    private var startDayMonth: Int = 0
    private var startDayDay: Int = 0
    /**
     * Start of the meeting in epoch milliseconds; 0 means unset and blocks both the location
     * lookup and the create button.
     */
    var startTimeMillis: Long = 0
    /**
     * Id of the room picked from the suggestions; cleared when a location name is typed or when
     * the room drops out of a new lookup.
     */
    var meetingLocationKey: String? = null
    private var locationName: String? = null
    private var meetingTitle: String? = null
    var meetingNotes: String? = null
    var meetingData: MeetingData? = null
    /**
     * Theme colour handed to enableCreateMeetingButton; reloaded on every applyTheme.
     */
    private var navigationBarColor: Int = 0
    /**
     * Single expand flag shared by the room list and the time-slot list; findLocations resets it
     * to false before each lookup.
     */
    private var showAllLocations: Boolean = false
    private var noLocationsAvailable: Boolean = false
    var searchQuery: String? = null
    /**
     * Both internal participants and external e-mail invitees in the order they were added; starts
     * non-null, and addRecipient and removeRecipient dereference it with !!.
     */
    private var recipients: MutableList<RecipientItem>? = ArrayList()
    /**
     * Rooms from the last lookup, each carrying its own selected flag; onLocationSelected keeps at
     * most one of them selected.
     */
    private var locationSuggestions: List<LocationSuggestion> = emptyList()
    /**
     * Formatted "start - end" strings for other free slots from the last lookup.
     */
    private var timeSlotSuggestions: List<String> = emptyList()

    // Ids of the participants already added to the meeting
    private val selectedParticipantIds: Set<String>
        get() {
            // Recomputed on every read from the current recipients, so adapters filled afterwards
            // exclude whoever is already on the meeting.
            val recipients = this.recipients
            return recipients?.filterIsInstance<ParticipantItem>()?.map { it.recipient.id }?.toSet() ?: emptySet()
        }

    private val selectedLocation: LocationSuggestion? get() = this.locationSuggestions.firstOrNull { it.selected }

    /**
     * Runs the base theme and then reads the create button colour, so navigationBarColor is set
     * before any UI call.
     */
    init {
        super.applyTheme()
        loadNavigationBarColor()
    }

    override fun getHolder(): NavViewHolder.Holder = holder

    fun getUi(): NewMeetingNavUi {
        return fragment
    }

    /**
     * False when there is no current event or when the "allow-external-invitees" setting is
     * missing or not a Boolean.
     */
    val isExternalInviteAllowed: Boolean
        get() {
            if (!this.eventHolder.hasEvent()) {
                return false
            }
            val meetingsPrefObject = this.eventHolder.currentEvent.eventSettings["meetings"] as? Map<*, *>
            return meetingsPrefObject?.get("allow-external-invitees") as? Boolean ?: false
        }

    /**
     * The "default_start_date" setting is in seconds and becomes milliseconds, e.g. 3600 gives
     * 3,600,000; without that setting the event's start is used, and without an event the current
     * time.
     */
    private val defaultStartMillis: Long
        get() {
            if (!this.eventHolder.hasEvent()) {
                return DateTime.now().millis
            }
            val prefObject = this.eventHolder.currentEvent.eventSettings["meetings"] as? Map<*, *>
            val defaultStartSecs = prefObject?.get("default_start_date") as? Int
                ?: return this.eventHolder.currentEvent.startDateTime.millis
            return TimeUnit.SECONDS.toMillis(defaultStartSecs.toLong())
        }

    /**
     * Interval in seconds, read as an Int or as a numeric String. Zero, a missing value and text
     * that does not parse all fall back to 1800, e.g. "900" gives 900 and "abc" gives 1800.
     */
    private val meetingInterval: Int
        get() {
            if (!this.eventHolder.hasEvent()) {
                return 1800
            }
            val interval = this.eventHolder.currentEvent.eventSettings["meetings"] as? Map<*, *>
            return interval?.get("time_interval")
                ?.let { it as? Int ?: (it as? String)?.toIntOrNull() }
                ?.let {
                    val intervalMins = it.toInt()
                    if (intervalMins != 0) intervalMins else null
                } ?: 1800
        }

    /**
     * Without an event custom locations are off, but an event whose settings lack
     * "custom-location" allows them.
     */
    private val isCustomLocationAllowed: Boolean
        get() {
            if (!this.eventHolder.hasEvent()) {
                return false
            }
            return (this.eventHolder.currentEvent.eventSettings["meetings"] as? Map<*, *>)
                ?.get("custom-location") as? Boolean ?: true
        }

    /**
     * Entry point for the form; showMeeting and the adapters depend on the state it sets up.
     */
    fun loadMeeting() {
        val data = (doc as MeetingNavDoc).meetingData
        this.hasDuration = data != null
        if (this.hasDuration) {
            val secondaryDoc = doc as MeetingNavDoc
            this.meetingData = secondaryDoc.meetingData
            this.meetingTitle = this.meetingData?.title
            this.locationName = this.meetingData?.location
            this.meetingLocationKey = this.meetingData?.meetingLocation
            // Stored start time is in seconds and becomes milliseconds here; a missing value
            // leaves 0, which counts as unset.
            this.startTimeMillis = this.meetingData?.startTime?.times(1000L) ?: 0L
            this.selectedDuration = this.meetingData?.duration?.value ?: 0
            this.meetingNotes = this.meetingData?.notes
            // Recipients are normally still empty at this point, so this lookup only runs if
            // recipients were added earlier.
            findLocations()
        }
        // With search on demand no list is loaded up front: the adapter is filled from an empty
        // list at once, and searchParticipants fills it later.
        if ((doc as MeetingNavDoc).isSearchOnDemand) {
            val myId = Services.eventHolder().currentEvent.pid
            onParticipantsLoaded(myId, ArrayList<Map<String, Any?>>())
        } else {
            getUi().showLoadingParticipantsProgressBar()
            val myId = Services.eventHolder().currentEvent.pid
            (fragment as NewMeetingNavUi?)?.let {
                // Runs on the view's lifecycle scope, so the load ends with the view rather than
                // with the presenter.
                it.viewLifecycleOwner.lifecycleScope.launch {
                    onParticipantsLoaded(myId, loadParticipants())
                }
            }
        }
        // Durations come from the doc itself and are loaded at once, without waiting for
        // participants.
        loadDurations()
        getUi().showExternalInvitesEnabled(isExternalInviteAllowed)
    }

    /**
     * Goes through addRecipient, so the user themself and duplicates are skipped, and each
     * accepted recipient triggers a lookup and a button update. An external entry without "email"
     * becomes an empty address.
     */
    private fun addExistingRecipients(data: MeetingData?) {
        data
            ?.participants
            ?.map { toRecipient(it) }
            ?.forEach { this.addRecipient(ParticipantItem(it)) }
        data
            ?.externals
            ?.map { ExternalItem((it["email"] ?: "").toString()) }
            ?.forEach { this.addRecipient(it) }
    }

    /**
     * When editing, the saved recipients are added before the adapter is filled so that they are
     * left out of the dropdown.
     */
    fun onParticipantsLoaded(userId: String, participantList: List<Map<String, Any?>>) {
        if (this.hasDuration) {
            this.addExistingRecipients(this.meetingData)
            findLocations()
        }
        fillRecipientAdapter(userId, participantList)
        getUi().hideLoadingParticipantsProgressBar()
    }

    /**
     * Clears the dropdown, then adds every loaded participant except the user's own id and those
     * already selected.
     */
    private fun fillRecipientAdapter(userId: String, participantList: List<Map<String, Any?>>) {
        this.recipientAdapter.clear()
        participantList
            .asSequence()
            .map { toRecipient(it) }
            .filter { it.id != userId }
            .filter { it.id !in this.selectedParticipantIds }
            .forEach { this.recipientAdapter.add(ParticipantItem(it)) }
    }

    /**
     * "allowed-durations" maps a duration string to a flag, and only an explicit false hides that
     * duration. With {"1800": false}, a 1800 item is dropped and a 3600 item missing from the map
     * stays. Without the map every item is kept.
     */
    private fun loadDurations() {
        val durationsArrayList = (doc as MeetingNavDoc).durationsList
        val preferences = this.eventHolder.currentEvent.eventSettings["meetings"] as? Map<*, *>
        val durationList = preferences?.get("allowed-durations") as? Map<*, *>
        // Returns without touching the adapter if the data source is not a list.
        val list = durationsArrayList.dataSource.source as? List<*> ?: return
        val adapterItems = list
            .asSequence()
            .map {
                @Suppress("UNCHECKED_CAST")
                it as Map<String, Any>
            }
            .map {
                val isAllowed = if (durationList != null) {
                    val duration = it["duration"]?.toString()
                    durationList[duration] != false
                } else {
                    true
                }
                if (isAllowed) {
                    NewMeetingNavUi.DurationItem(it, durationsArrayList.mustacheTemplates)
                } else {
                    null
                }
            }
            .filterNotNull()
        // Appends to the adapter without clearing it first.
        this.durationAdapter.addAll(adapterItems.toMutableList())
        if (this.hasDuration) {
            // When editing, shows the title of the saved duration, or an empty string if no item
            // matches.
            val selectedDurationText = durationTitle(this.selectedDuration)
            getUi().showDurationText(selectedDurationText)
        }
    }

    /**
     * Scans the adapter for the first item whose "duration" value, parsed by CouchTyper, equals
     * durationSecs, and returns that item's "title" value as text, or "" if no item matches.
     */
    private fun durationTitle(durationSecs: Int) = (0 until this.durationAdapter.count)
        .asSequence()
        .map { this.durationAdapter.getItem(it)!! }
        .map { it to CouchTyper.toLongOrNull(it.original["duration"]) }
        .find { it.second?.toInt() == durationSecs }
        ?.first
        ?.values
        ?.get("title")
        ?.toString() ?: ""

    /**
     * A recipient whose e-mail or participant id matches the current user is treated as self and
     * ignored. Without a current event every recipient counts as self, so nothing is added.
     */
    fun addRecipient(user: RecipientItem) {
        val isSelf = if (!this.eventHolder.hasEvent()) {
            true
        } else {
            when (user) {
                is ExternalItem -> user.email == this.eventHolder.currentEvent.userEmail
                is ParticipantItem -> user.recipient.id == this.eventHolder.currentEvent.pid
            }
        }
        if (!isSelf) {
            val recipients = this.recipients ?: emptyList<RecipientItem>()
            // Duplicates are found by e-mail for externals and by participant id for participants,
            // so a second entry with the same key is ignored.
            val isAdded = when (user) {
                is ExternalItem -> {
                    val externals = recipients.filterIsInstance<ExternalItem>()
                    externals.isNotEmpty() && externals.any { it.email == user.email }
                }
                is ParticipantItem -> {
                    val participants = recipients.filterIsInstance<ParticipantItem>()
                    participants.isNotEmpty() && participants.any { it.recipient.id == user.recipient.id }
                }
            }
            if (!isAdded) {
                // The row view, the stored list and the dropdown are updated together, and then
                // the lookup and the button state are refreshed.
                getUi().addRecipientRowView(user)
                this.recipients!!.add(user)
                this.recipientAdapter.remove(user)
                findLocations()
                updateCreateButton()
            }
        }
    }

    /**
     * Returns the recipient to the dropdown and reruns the lookup; with no recipients left,
     * findLocations does nothing and the button is disabled.
     */
    fun removeRecipient(user: RecipientItem) {
        this.recipients!!.remove(user)
        this.recipientAdapter.add(user)
        findLocations()
        updateCreateButton()
    }

    override fun applyTheme() {
        super.applyTheme()
        loadNavigationBarColor()
    }

    /**
     * Reads eventslist_nav / navigation_bar / background_color from the theme and passes the
     * fallback to ThemeHelper.colorOrDefault.
     */
    private fun loadNavigationBarColor() {
        val themeColors = ThemeHelper.getInstance().loadTheme()
        val navHex = themeColors.getNav("eventslist_nav").path("navigation_bar").path("background_color").asText()
        navigationBarColor = ThemeHelper.getInstance().colorOrDefault(navHex, Color.parseColor(""))
    }

    fun getListener(): Any? {
        return null
    }

    @Deprecated("")
    fun getCoreFragment(): CoreFragment {
        return fragment
    }

    /**
     * Replaces the dropdown with the search hits minus participants already selected, opens it,
     * and remembers the query.
     */
    fun showSearchResults(query: String?, participantList: List<Map<String, Any?>>) {
        this.recipientAdapter.clear()
        participantList
            .asSequence()
            .map { toRecipient(it) }
            .filter { it.id !in this.selectedParticipantIds }
            .forEach { this.recipientAdapter.add(ParticipantItem(it)) }
        this.recipientAdapter.notifyDataSetChanged()
        getUi().showDropDown()
        this.searchQuery = query
    }

    fun onDurationSelected(duration: Int) {
        this.selectedDuration = duration
        findLocations()
        updateCreateButton()
    }

    fun onDurationClicked() {
        getUi().showDurationDialog(this.durationAdapter)
    }

    /**
     * The picker's default comes from PresenterUtils using now, the default start and the interval
     * in milliseconds. The latest date allowed is seven days after the event ends, or now when
     * there is no event.
     */
    fun onDateClicked() {
        val ui = getUi()
        val defaultDate = PresenterUtils.getSelectedDatePickerDate(
            DateTime.now().millis,
            defaultStartMillis,
            TimeUnit.SECONDS.toMillis(meetingInterval.toLong()),
            true
        )
        val maxDate = if (this.eventHolder.hasEvent()) {
            this.eventHolder.currentEvent.endDateTime.plusDays(7)
        } else {
            DateTime.now()
        }
        ui.showDatePickerDialog(defaultDate, maxDate.millis)
    }

    /**
     * For today the default time is worked out from now, and for other days from midnight. The
     * time picker then steps by meetingInterval / 60, e.g. 1800 gives 30 minutes.
     */
    fun onDateSelected(year: Int, month: Int, day: Int) {
        this.startDayYear = year
        this.startDayMonth = month
        this.startDayDay = day
        val selectedDay = if (DateUtils.isToday(DateTime(year, month, day, 0, 0).millis)) {
            DateTime.now()
        } else {
            DateTime(year, month, day, 0, 0)
        }
        val defaultTime = PresenterUtils.getSelectedDatePickerDate(
            selectedDay.millis,
            defaultStartMillis,
            TimeUnit.SECONDS.toMillis(meetingInterval.toLong()),
            false
        )
        val date = DateTime(defaultTime)
        getUi().showTimePickerDialog(date.hourOfDay, date.minuteOfHour, false, meetingInterval / 60)
    }

    /**
     * Builds the start from the day stored by onDateSelected plus the picked hour and minute, then
     * reruns the lookup.
     */
    fun onTimeSelected(hour: Int, minute: Int) {
        this.startTimeMillis = DateTime(this.startDayYear, this.startDayMonth, this.startDayDay, hour, minute).millis
        getUi().showDateAndTime(this.startTimeMillis)
        findLocations()
        updateCreateButton()
    }

    fun onTitleChanged(title: String?) {
        this.meetingTitle = title
        updateCreateButton()
    }

    /**
     * Typing a name drops the chosen room key. If a room is still marked selected and the text is
     * not empty, all rooms are unmarked, so a typed name and a room are never both chosen.
     */
    fun onLocationTextChanged(text: String?) {
        this.locationName = text
        this.meetingLocationKey = null
        val hasSelectedLocation = this.locationSuggestions.any { it.selected }
        if (hasSelectedLocation && !text.isNullOrEmpty()) {
            this.locationSuggestions = this.locationSuggestions.map { it.copy(selected = false) }
            showLocationSuggestions()
        }
        updateCreateButton()
    }

    /**
     * Tapping the selected room again unselects it. With key "a", tapping "a" clears the key and
     * all marks, while tapping "b" selects only "b".
     */
    fun onLocationSelected(location: LocationSuggestion) {
        this.meetingLocationKey = if (this.meetingLocationKey == location.id) null else location.id
        this.locationSuggestions = this.locationSuggestions.map { it.copy(selected = it.id == this.meetingLocationKey) }
        // A picked room replaces any typed name, which buildParams relies on.
        this.locationName = null
        showLocationSuggestions()
        updateCreateButton()
    }

    /**
     * With more than six rooms and the list collapsed, only the first five are shown; the second
     * argument reports whether there are more than six.
     */
    private fun showLocationSuggestions() {
        getUi().showLocationSuggestions(
            if (this.showAllLocations || this.locationSuggestions.size <= 6) {
                this.locationSuggestions
            } else {
                this.locationSuggestions.subList(0, 5)
            },
            this.locationSuggestions.size > 6,
            this.showAllLocations
        )
    }

    fun toggleLocationSuggestions() {
        this.showAllLocations = !this.showAllLocations
        showLocationSuggestions()
    }

    /**
     * Flips the same flag that the room list uses, then redraws the time slots.
     */
    fun toggleTimeSlotSuggestions() {
        this.showAllLocations = !this.showAllLocations
        showTimeSlotSuggestions()
    }

    /**
     * Runs only when a duration, a start time and at least one recipient are all set. It sends the
     * start in seconds, the duration, a capacity, and the meeting id when editing.
     */
    private fun findLocations() {
        if (!(this.selectedDuration == 0 || this.startTimeMillis == 0L || this.recipients.isNullOrEmpty())) {
            // Shows the loading state at once; the results replace it when the script answers.
            getUi().showLocationSuggestionsLoading(this.isCustomLocationAllowed)
            this.showAllLocations = false
            val viewLifecycleOwner = (fragment as NewMeetingNavUi).viewLifecycleOwner
            val lifecycle = viewLifecycleOwner.lifecycle
            val scope = lifecycle.coroutineScope
            val block: suspend CoroutineScope.() -> Unit = {
                val params = mutableMapOf<String, Any>(
                    "timestamp" to toSeconds(startTimeMillis),
                    "duration" to selectedDuration,
                    "capacity" to (recipients?.let { it.size + 1 } ?: 0)
                )
                meetingData?.meetingId?.let { params["meetingId"] = it }
                val info = AppScriptInfo("actions/check-location-availability", params)
                val result = executor.executeAppScriptFlow<Map<String, Any?>>(info).firstOrNull()
                if (result != null) {
                    // Slot bounds are in seconds and are formatted as short local times; a slot
                    // whose bounds are missing or not Int is dropped by runCatching.
                    val timeInstance: Format = DateFormat.getTimeInstance(DateFormat.SHORT)
                    noLocationsAvailable = result["noLocations"] as? Boolean ?: false
                    timeSlotSuggestions = ((result["availableTimeSlots"] as? List<*>) ?: emptyList<Any>())
                        .map { it as Map<*, *> }
                        .mapNotNull { slot ->
                            runCatching {
                                timeInstance.format((slot["start_ts"]!! as Int) * 1000L) + " - " +
                                    timeInstance.format((slot["end_ts"]!! as Int) * 1000L)
                            }.getOrNull()
                        }
                    // Rooms without a String id are skipped, and a room keeps its selected mark if
                    // it matches the current key.
                    val rooms = ((result["availableRooms"] as? List<*>) ?: emptyList<Any>())
                        .map { it as Map<*, *> }
                        .mapNotNull { room ->
                            val id = room[""] as? String ?: return@mapNotNull null
                            LocationSuggestion(
                                id,
                                room["title"] as? String ?: "",
                                room["description"] as? String ?: "",
                                meetingLocationKey == id,
                                room["capacity"] as? Int ?: 0
                            )
                        }
                    // Forgets the chosen room if it is not among the new results, so a room that
                    // was taken cannot be sent.
                    if (rooms.none { it.id == meetingLocationKey }) {
                        meetingLocationKey = null
                    }
                    locationSuggestions = rooms
                    // Other time slots take priority over rooms; if both lists are empty the
                    // no-locations state is shown.
                    if (timeSlotSuggestions.isNotEmpty()) {
                        showTimeSlotSuggestions()
                    } else if (locationSuggestions.isNotEmpty()) {
                        showLocationSuggestions()
                    } else {
                        getUi().showNoLocationsAvailable(noLocationsAvailable)
                    }
                    updateCreateButton()
                }
            }
            // whenStarted runs the block only while the view lifecycle is at least STARTED and
            // pauses it otherwise.
            scope.launch { lifecycle.whenStarted(block) }
        }
    }

    /**
     * Uses the same six and five limits as the rooms; the third argument is true when all slots
     * fit.
     */
    private fun showTimeSlotSuggestions() {
        getUi().showDifferentTimeSlotsSuggestions(
            if (this.showAllLocations || this.timeSlotSuggestions.size <= 6) this.timeSlotSuggestions else this.timeSlotSuggestions.subList(0, 5),
            this.timeSlotSuggestions.size > 6,
            this.timeSlotSuggestions.size <= 6
        )
    }

    /**
     * The button is enabled only with a title, at least one recipient, a location, a start time
     * and a duration.
     */
    private fun updateCreateButton() {
        if (!hasTitle() || this.recipients.isNullOrEmpty() || !hasLocation() || this.startTimeMillis == 0L || this.selectedDuration == 0) {
            getUi().disableCreateMeetingButton()
        } else {
            getUi().enableCreateMeetingButton(navigationBarColor)
        }
    }

    private fun hasTitle(): Boolean = !this.meetingTitle.isNullOrEmpty()

    /**
     * A typed name or a room marked selected counts as a location.
     */
    private fun hasLocation(): Boolean = !this.locationName.isNullOrEmpty() || this.locationSuggestions.any { it.selected }

    /**
     * When offline, a dialog is shown and the button stays visible. Otherwise the button is
     * swapped for a spinner, and both callbacks end in onCreateFailed, which restores the button
     * and toasts any message.
     */
    fun createMeeting() {
        if (!NetworkState.isOnline()) {
            getUi().showNoInternetConnectionDialog()
            return
        }
        getUi().hideCreateButton()
        getUi().showCreateProgressBar()
        val actionButton = (doc as MeetingNavDoc).actions.actionButton
        actionButton.setParams(buildParams())
        executor.executeAppScript(actionButton, { result ->
            onCreateFailed(result?.toString())
        }) { error ->
            onCreateFailed(error.message)
        }
    }

    /** The participants the participants doc's source lists, empty when it lists none. */
    private suspend fun loadParticipants(): List<Map<String, Any?>> =
        (doc as MeetingNavDoc).participants?.sourceLoader?.load<List<Map<String, Any?>>>()?.firstOrNull() ?: emptyList()

    /** Runs the participants doc's script with the typed text and offers what it finds. */
    suspend fun searchParticipants(query: String) {
        // Without a search script it returns before showing the spinner.
        val script = (doc as MeetingNavDoc).participants?.dataSource?.jsPath ?: return
        getUi().showLoadingParticipantsProgressBar()
        val info = AppScriptInfo(script, mapOf<String, Any>("searchTerm" to query))
        // A null result counts as no hits, and showSearchResults still clears the dropdown.
        val found = executor.executeAppScriptFlow<List<Map<String, Any?>>>(info).firstOrNull() ?: emptyList()
        getUi().hideLoadingParticipantsProgressBar()
        showSearchResults(query, found)
    }

    /** Invites a person outside the event by e-mail address. */
    fun addExternalParticipant(email: String) {
        addRecipient(ExternalItem(email))
    }

    /** The delete script's answer: a message is shown, anything else is left to the script. */
    fun onDeleteMeetingResult(result: Any?) {
        (result as? String)?.takeIf { it.isNotEmpty() }?.let { getUi().showToastMessage(it) }
    }

    /** The form's values for the edit_meeting action, with the id of the meeting being edited. */
    fun getEditMeetingParams(): Map<String, Any> =
        buildParams().toMutableMap().apply { meetingData?.meetingId?.let { put("id", it) } }

    /**
     * Restores the create button and shows the message, if any.
     */
    fun onCreateFailed(message: String?) {
        getUi().hideCreateProgressBar()
        getUi().showCreateButton()
        message?.let { getUi().showToastMessage(it) }
    }

    /**
     * When a room is picked, "meeting_location" holds its id and "location" is empty; otherwise
     * "meeting_location" is empty and "location" holds the typed name. Recipients are split into
     * participant ids and external e-mails, and the start is sent in seconds.
     */
    fun buildParams(): Map<String, Any> = hashMapOf(
        "title" to (this.meetingTitle ?: ""),
        "meeting_location" to (this.selectedLocation?.id?.takeIf { it.isNotEmpty() } ?: ""),
        "location" to when {
            this.selectedLocation?.id?.isNotEmpty() == true -> ""
            else -> this.locationName ?: ""
        },
        "participants" to (this.recipients
            ?.filterIsInstance<ParticipantItem>()
            ?.map { it.recipient.id }
            ?: emptyList<String>()),
        "externals" to (this.recipients
            ?.filterIsInstance<ExternalItem>()
            ?.map { it.email }
            ?: emptyList<String>()),
        "start_ts" to toSeconds(this.startTimeMillis),
        "duration" to this.selectedDuration,
        "notes" to (this.meetingNotes ?: "")
    )

    /**
     * Editing shows the saved fields with a delete button and no create button. A new meeting
     * hides delete and shows a disabled create button.
     */
    fun showMeeting() {
        if (this.hasDuration) {
            getUi().showLocationSuggestionsLoading(this.isCustomLocationAllowed)
            getUi().showTitleText(this.meetingTitle ?: "")
            getUi().showLocationText(this.locationName ?: "")
            getUi().showDateAndTime(this.startTimeMillis)
            getUi().showNotesText(this.meetingNotes ?: "")
            getUi().hideCreateButton()
            getUi().showDeleteButton()
            return
        }
        getUi().hideDeleteButton()
        getUi().disableCreateMeetingButton()
        getUi().showCreateButton()
    }

    /**
     * Holds a view, an action and a queue object; run invokes the action.
     */
    class PendingTask private constructor() : Runnable {
        lateinit var tracker: View
        lateinit var action: Runnable
        lateinit var queue: Any

        constructor(tracker: View, action: Runnable, queue: Any) : this() {
            this.tracker = tracker
            this.action = action
            this.queue = queue
        }

        override fun run() {
            val action = action
            val queue = queue
            action.run()
        }
    }

    companion object {
        /**
         * Set by initStringKey and mixed into each character in decryptString.
         */
        private var stringKey: Long = 0

        @JvmField
        val NAME_TABLE: ByteArray = byteArrayOf()

        @JvmField
        val NAME_SEED: Int

        private var classNameTable: ByteArray

        @JvmField
        val CHECK_CODE: Int

        /**
         * Sets the fields and then stores stringKey.
         */
        init {
            NAME_SEED = 1
            classNameTable = byteArrayOf()
            CHECK_CODE = 142
            initStringKey()
        }

        /**
         * Integer division truncates, e.g. 1999 ms gives 1.
         */
        @JvmStatic
        fun toSeconds(timeStamp: Long): Long = timeStamp / 1000L

        /**
         * Builds a Recipient from an id entry and a name made from top-level "fname" and "lname",
         * or else from the same keys inside a nested "doc" map, or else an empty name.
         */
        private fun toRecipient(participantAttributes: Map<String, Any?>): Recipient = Recipient(
            if (participantAttributes.containsKey("")) participantAttributes[""].toString() else "",
            if (participantAttributes.containsKey("fname")) {
                "${participantAttributes["fname"]} ${participantAttributes["lname"]}"
            } else if (participantAttributes.containsKey("doc")) {
                val doc = (participantAttributes["doc"] as HashMap<*, *>?)!!
                "${doc["fname"] as String?} ${doc["lname"] as String?}"
            } else {
                ""
            }
        )

        /**
         * Each character code is XORed with its index times key and with stringKey XORed with a
         * fixed constant, then cut to a char. The result is written to out[0].
         */
        private fun decryptString(key: Int, chars: CharArray, out: Array<Any?>) {
            val state = DecryptState()
            state.shift = key
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                values[state.index] = chars[state.index].code.toLong() xor
                    (state.index.toLong() * state.shift) xor
                    (stringKey xor 0xd53422e174ef5852uL.toLong())
                state.index++
            }
            val decoded = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                decoded[state.index] = values[state.index].toInt().toChar()
                state.index++
            }
            out[0] = String(decoded)
        }

        /**
         * Produces size = length * 23 + 5 bytes, e.g. length 1 gives 28. Each byte is the previous
         * value minus the next entry of NAME_TABLE, starting from start * 37 + 82.
         */
        private fun decodeName(length: Short, start: Byte, offset: Int): String {
            var index = 31 - offset * 27
            val size = length * 23 + 5
            val table: ByteArray? = NAME_TABLE
            var value = start * 37 + 82
            val out = ByteArray(size)
            val last = size - 1
            var pos: Int
            if (table == null) {
                val next = index + 1
                value = last - index
                index = next
                pos = 0
            } else {
                pos = 0
            }
            while (true) {
                out[pos] = value.toByte()
                if (pos == last) {
                    return java.lang.String(out, 0).toString()
                }
                pos++
                val delta = table!![index]
                index++
                value += -delta
            }
        }

        /**
         * Produces 16 - sizeFactor * 3 bytes into out[0], starting from 106 - seed. Each next byte
         * is the previous one minus a table entry plus 2.
         */
        private fun decodeClassName(seed: Short, sizeFactor: Byte, offset: Byte, out: Array<Any?>) {
            var index = offset + 4
            val table: ByteArray? = classNameTable
            var value = 106 - seed
            val size = 16 - sizeFactor * 3
            val bytes = ByteArray(size)
            var pos: Int
            if (table == null) {
                value = size - value + 2
                pos = 0
            } else {
                pos = 0
            }
            while (true) {
                val next = pos + 1
                index++
                bytes[pos] = value.toByte()
                if (next == size) {
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                value = value - table!![index] + 2
                pos = next
            }
        }

        /**
         * Called from the companion init, so stringKey is set before decryptString can use it.
         */
        internal fun initStringKey() {
            stringKey = -5622880149850469857L
        }
    }
}
