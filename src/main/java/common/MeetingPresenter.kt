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
import o.DecodeCursor as IntegrityViolation
import shared.NetworkUtils as NetworkState

class MeetingPresenter private constructor(
    ui: NewMeetingNavUi?,
    doc: MeetingNavDoc?,
    view: View?,
    private var recipientAdapter: ArrayAdapter<RecipientItem>,
    private var durationAdapter: ArrayAdapter<NewMeetingNavUi.DurationItem>,
    private val eventHolder: EventHolder,
    val executor: AppScriptsExecutor
) : NavPresenter(ui, doc, view) {

    constructor(
        ui: NewMeetingNavUi?,
        doc: MeetingNavDoc?,
        view: View?,
        recipientAdapter: ArrayAdapter<RecipientItem>,
        durationAdapter: ArrayAdapter<NewMeetingNavUi.DurationItem>
    ) : this(ui, doc, view, recipientAdapter, durationAdapter, Services.eventHolder(), Services.appScriptsExecutor())

    private var hasDuration: Boolean = false
    var selectedDuration: Int = 0
    var job: Job? = null
    private var startDayYear: Int = 0
    private var startDayMonth: Int = 0
    private var startDayDay: Int = 0
    var startTimeMillis: Long = 0
    var meetingLocationKey: String? = null
    private var locationName: String? = null
    private var meetingTitle: String? = null
    var meetingNotes: String? = null
    var meetingData: MeetingData? = null
    private var navigationBarColor: Int = 0
    private var showAllLocations: Boolean = false
    private var noLocationsAvailable: Boolean = false
    var searchQuery: String? = null
    private var recipients: MutableList<RecipientItem>? = ArrayList()
    private var locationSuggestions: List<LocationSuggestion> = emptyList()
    private var timeSlotSuggestions: List<String> = emptyList()

    // Ids of the participants already added to the meeting
    private val selectedParticipantIds: Set<String>
        get() {
            val recipients = this.recipients
            return recipients?.filterIsInstance<ParticipantItem>()?.map { it.recipient.id }?.toSet() ?: emptySet()
        }

    private val selectedLocation: LocationSuggestion? get() = this.locationSuggestions.firstOrNull { it.selected }

    init {
        super.applyTheme()
        loadNavigationBarColor()
    }

    override fun getUi(): NewMeetingNavUi {
        return super.getUi() as NewMeetingNavUi
    }

    val isExternalInviteAllowed: Boolean
        get() {
            if (!this.eventHolder.hasEvent()) {
                return false
            }
            val meetingsPrefObject = this.eventHolder.event.eventSettings["meetings"] as? Map<*, *>
            return meetingsPrefObject?.get("allow-external-invitees") as? Boolean ?: false
        }

    private val defaultStartMillis: Long
        get() {
            if (!this.eventHolder.hasEvent()) {
                return DateTime.now().millis
            }
            val prefObject = this.eventHolder.event.eventSettings["meetings"] as? Map<*, *>
            val defaultStartSecs = prefObject?.get("default_start_date") as? Int
                ?: return this.eventHolder.event.startDateTime.millis
            return TimeUnit.SECONDS.toMillis(defaultStartSecs.toLong())
        }

    private val meetingInterval: Int
        get() {
            if (!this.eventHolder.hasEvent()) {
                return 1800
            }
            val interval = this.eventHolder.event.eventSettings["meetings"] as? Map<*, *>
            return interval?.get("time_interval")
                ?.let { it as? Int ?: (it as? String)?.toIntOrNull() }
                ?.let {
                    val intervalMins = it.toInt()
                    if (intervalMins != 0) intervalMins else null
                } ?: 1800
        }

    private val isCustomLocationAllowed: Boolean
        get() {
            if (!this.eventHolder.hasEvent()) {
                return false
            }
            return (this.eventHolder.event.eventSettings["meetings"] as? Map<*, *>)
                ?.get("custom-location") as? Boolean ?: true
        }

    fun loadMeeting() {
        val data = (navDoc as MeetingNavDoc).meetingData
        this.hasDuration = data != null
        if (this.hasDuration) {
            val secondaryDoc = navDoc as MeetingNavDoc
            this.meetingData = secondaryDoc.meetingData
            this.meetingTitle = this.meetingData?.title
            this.locationName = this.meetingData?.location
            this.meetingLocationKey = this.meetingData?.meetingLocation
            this.startTimeMillis = this.meetingData?.startTime?.times(1000L) ?: 0L
            this.selectedDuration = this.meetingData?.duration?.value ?: 0
            this.meetingNotes = this.meetingData?.notes
            findLocations()
        }
        if ((navDoc as MeetingNavDoc).isSearchOnDemand) {
            val myId = Services.eventHolder().event.pid
            onParticipantsLoaded(myId, ArrayList<Map<String, Any?>>())
        } else {
            getUi().showLoadingParticipantsProgressBar()
            val myId = Services.eventHolder().event.pid
            (navFragment as NewMeetingNavUi?)?.let {
                PresenterUtils.scopeForOwner(it)?.launch {
                    onParticipantsLoaded(myId, ParticipantsLoader.load(myId))
                }
            }
        }
        loadDurations()
        getUi().showExternalInvitesEnabled(isExternalInviteAllowed)
    }

    private fun addExistingRecipients(data: MeetingData?) {
        data
            ?.participants
            ?.map { toRecipient(it) }
            ?.forEach { this.addRecipient(ParticipantItem(it)) }
        data
            ?.externals
            ?.map { ExternalItem(it) }
            ?.forEach { this.addRecipient(it) }
    }

    fun onParticipantsLoaded(userId: String, participantList: List<Map<String, Any?>>) {
        if (this.hasDuration) {
            this.addExistingRecipients(this.meetingData)
            findLocations()
        }
        fillRecipientAdapter(userId, participantList)
        getUi().hideLoadingParticipantsProgressBar()
    }

    private fun fillRecipientAdapter(userId: String, participantList: List<Map<String, Any?>>) {
        this.recipientAdapter.clear()
        participantList
            .asSequence()
            .map { toRecipient(it) }
            .filter { it.id != userId }
            .filter { it.id !in this.selectedParticipantIds }
            .forEach { this.recipientAdapter.add(ParticipantItem(it)) }
    }

    private fun loadDurations() {
        val durationsArrayList = (navDoc as MeetingNavDoc).durationsList
        val preferences = this.eventHolder.event.eventSettings["meetings"] as? Map<*, *>
        val durationList = preferences?.get("allowed-durations") as? Map<*, *>
        val list = durationsArrayList.dataSource.source as? List<*> ?: return
        val adapterItems = list
            .asSequence()
            .map {
                @Suppress("UNCHECKED_CAST")
                it as Map<String, Any?>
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
        this.durationAdapter.addAll(adapterItems.toMutableList())
        if (this.hasDuration) {
            val selectedDurationText = durationTitle(this.selectedDuration)
            getUi().showDurationText(selectedDurationText)
        }
    }

    private fun durationTitle(durationSecs: Int) = (0 until this.durationAdapter.count)
        .asSequence()
        .map { this.durationAdapter.getItem(it)!! }
        .map { it to CouchTyper.toNumber(it.data["duration"]) }
        .find { it.second?.toInt() == durationSecs }
        ?.first
        ?.data
        ?.get("title")
        ?.toString() ?: ""

    fun addRecipient(user: RecipientItem) {
        val isSelf = if (!this.eventHolder.hasEvent()) {
            true
        } else {
            when (user) {
                is ExternalItem -> user.email == this.eventHolder.event.userEmail
                is ParticipantItem -> user.recipient.id == this.eventHolder.event.pid
            }
        }
        if (!isSelf) {
            val recipients = this.recipients ?: emptyList<RecipientItem>()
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
                getUi().addRecipientRowView(user)
                this.recipients!!.add(user)
                this.recipientAdapter.remove(user)
                findLocations()
                updateCreateButton()
            }
        }
    }

    fun removeRecipient(user: RecipientItem) {
        this.recipients!!.remove(user)
        this.recipientAdapter.add(user)
        findLocations()
    }

    override fun applyTheme() {
        super.applyTheme()
        loadNavigationBarColor()
    }

    private fun loadNavigationBarColor() {
        val themeColors = ThemeHelper.getInstance().theme
        val navHex = themeColors.getNav("eventslist_nav").path("navigation_bar").path("background_color").asText()
        navigationBarColor = ColorParser.parse(navHex, Color.parseColor(""))
    }

    override fun getListener(): NavPresenter.Listener? {
        return null
    }

    @Deprecated("")
    override fun getCoreFragment(): CoreFragment {
        return super.getCoreFragment()
    }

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

    fun onDateClicked() {
        val ui = getUi()
        val defaultDate = PresenterUtils.getSelectedDatePickerDate(
            DateTime.now().millis,
            defaultStartMillis,
            TimeUnit.SECONDS.toMillis(meetingInterval.toLong()),
            true
        )
        val maxDate = if (this.eventHolder.hasEvent()) {
            this.eventHolder.event.endDateTime.plusDays(7)
        } else {
            DateTime.now()
        }
        ui.showDatePickerDialog(defaultDate, maxDate.millis)
    }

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

    fun onLocationSelected(location: LocationSuggestion) {
        this.meetingLocationKey = if (this.meetingLocationKey == location.id) null else location.id
        this.locationSuggestions = this.locationSuggestions.map { it.copy(selected = it.id == this.meetingLocationKey) }
        this.locationName = null
        showLocationSuggestions()
        updateCreateButton()
    }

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

    fun toggleTimeSlotSuggestions() {
        this.showAllLocations = !this.showAllLocations
        showTimeSlotSuggestions()
    }

    private fun findLocations() {
        if (!(this.selectedDuration == 0 || this.startTimeMillis == 0L || this.recipients.isNullOrEmpty())) {
            getUi().showLocationSuggestionsLoading(this.isCustomLocationAllowed)
            this.showAllLocations = false
            val viewLifecycleOwner = (navFragment as NewMeetingNavUi).viewLifecycleOwner
            val lifecycle = viewLifecycleOwner.lifecycle
            val scope = PresenterUtils.scopeForLifecycle(lifecycle)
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
                    if (rooms.none { it.id == meetingLocationKey }) {
                        meetingLocationKey = null
                    }
                    locationSuggestions = rooms
                    if (timeSlotSuggestions.isNotEmpty()) {
                        showTimeSlotSuggestions()
                    } else if (locationSuggestions.isNotEmpty()) {
                        showLocationSuggestions()
                    } else {
                        getUi().showNoLocationsAvailable(noLocationsAvailable)
                    }
                }
            }
            scope.launch { lifecycle.whenStarted(block) }
        }
    }

    private fun showTimeSlotSuggestions() {
        getUi().showDifferentTimeSlotsSuggestions(
            if (this.showAllLocations || this.timeSlotSuggestions.size <= 6) this.timeSlotSuggestions else this.timeSlotSuggestions.subList(0, 5),
            this.timeSlotSuggestions.size > 6,
            this.timeSlotSuggestions.size <= 6
        )
    }

    private fun updateCreateButton() {
        if (!hasTitle() || this.recipients.isNullOrEmpty() || !hasLocation() || this.startTimeMillis == 0L || this.selectedDuration == 0) {
            getUi().disableCreateMeetingButton()
        } else {
            getUi().enableCreateMeetingButton(navigationBarColor)
        }
    }

    private fun hasTitle(): Boolean = !this.meetingTitle.isNullOrEmpty()

    private fun hasLocation(): Boolean = !this.locationName.isNullOrEmpty() || this.locationSuggestions.any { it.selected }

    fun createMeeting() {
        if (!NetworkState.isOnline()) {
            getUi().showNoInternetConnectionDialog()
            return
        }
        getUi().hideCreateButton()
        getUi().showCreateProgressBar()
        // Integrity check against values kept in reflectively loaded classes
        run check@{
            val state: Array<*>
            val cached = try {
                val stampClass = ClassLookup.find(
                    MotionEvent.axisFromString("") + 92,
                    ExpandableListView.getPackedPositionGroup(0L) + 8,
                    (43855 - ExpandableListView.getPackedPositionForChild(0, 0).sign).toChar()
                ) as Class<*>
                val seed = NAME_SEED.toByte()
                val stamp = stampClass.getField(decodeName(seed.toShort(), (seed - 1).toByte(), NAME_SEED.toByte().toInt())).getLong(null)
                if (stamp == -1L) {
                    false
                } else {
                    val maxVolume = AudioTrack.getMaxVolume()
                    val clockName = arrayOfNulls<Any>(1)
                    decryptString(16340 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1), charArrayOf(), clockName)
                    val clockClass = Class.forName(clockName[0] as String)
                    val methodName = arrayOfNulls<Any>(1)
                    decryptString(3877 - (ViewConfiguration.getKeyRepeatDelay() shr 16), charArrayOf(), methodName)
                    stamp + 1907L >= clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
                }
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (cached) {
                val stateClass = ClassLookup.find(
                    91 - Color.alpha(0),
                    View.resolveSize(0, 0) + 8,
                    (43856 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar()
                ) as Class<*>
                val seed = NAME_SEED
                val seedByte = seed.toByte()
                state = stateClass.getField(decodeName((seed - 1).toByte().toShort(), seedByte, (seedByte - 1).toByte().toInt())).get(null) as Array<*>
            } else {
                val contextClassName = arrayOfNulls<Any>(1)
                decryptString(39857 - View.MeasureSpec.getMode(0), charArrayOf(), contextClassName)
                val contextClass = Class.forName(contextClassName[0] as String)
                val getterName = arrayOfNulls<Any>(1)
                decryptString(16361 - View.combineMeasuredStates(0, 0), charArrayOf(), getterName)
                var context = contextClass.getMethod(getterName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@check
                }
                val code: Int = try {
                    val args = arrayOf<Any?>(this)
                    val first = (classNameTable[5] - 1).toByte()
                    val second = first
                    val checkClassName = arrayOfNulls<Any>(1)
                    decodeClassName(first.toShort(), second, (second.toInt() or 0xe).toByte(), checkClassName)
                    val checkClass = Class.forName(checkClassName[0] as String)
                    val third = classNameTable[5]
                    val fourth = (-classNameTable[5]).toByte()
                    val checkMethodName = arrayOfNulls<Any>(1)
                    decodeClassName(third.toShort(), (third - 1).toByte(), fourth, checkMethodName)
                    checkClass.getMethod(checkMethodName[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                state = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = code
                    args[0] = context
                    val stateClass = ClassLookup.find(
                        ExpandableListView.getPackedPositionType(0L) + 91,
                        Color.alpha(0) + 8,
                        (43856 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar()
                    ) as Class<*>
                    val first = (NAME_SEED - 1).toByte()
                    val second = NAME_SEED.toByte()
                    stateClass.getMethod(
                        decodeName(first.toShort(), second, (second - 1).toByte().toInt()),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, *args) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val elapsedCpuTime = Process.getElapsedCpuTime()
                val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val stateHolderClass = ClassLookup.find(
                    elapsedCpuTime.sign + 90,
                    packedChild.sign + 9,
                    (43856 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)).toChar()
                ) as Class<*>
                val seed = NAME_SEED
                val seedByte = seed.toByte()
                stateHolderClass.getField(decodeName((seed - 1).toByte().toShort(), seedByte, (seedByte - 1).toByte().toInt())).set(null, state)
                val now: Long = try {
                    val clockName = arrayOfNulls<Any>(1)
                    decryptString(MotionEvent.axisFromString("") + 16340, charArrayOf(), clockName)
                    val clockClass = Class.forName(clockName[0] as String)
                    val methodName = arrayOfNulls<Any>(1)
                    decryptString(((Process.getThreadPriority(0) + 20) shr 6) + 3877, charArrayOf(), methodName)
                    clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val packedGroup = ExpandableListView.getPackedPositionForGroup(0)
                val elapsed = Process.getElapsedCpuTime()
                val stampClass = ClassLookup.find(
                    packedGroup.sign + 91,
                    9 - elapsed.sign,
                    (TextUtils.indexOf("", '0') + 43857).toChar()
                ) as Class<*>
                val stampSeed = NAME_SEED.toByte()
                stampClass.getField(decodeName(stampSeed.toShort(), (stampSeed - 1).toByte(), NAME_SEED.toByte().toInt())).set(null, now)
            }
            val expected = (state[1] as IntArray)[0]
            val actual = (state[0] as IntArray)[0]
            if (actual != expected) {
                IntegrityViolation(actual, expected, 4)
                Toast.makeText(null, actual + (null as Int?)!!, 1).show()
            }
        }
        val actionButton = (navDoc as MeetingNavDoc).actions.actionButton
        actionButton.setParams(buildParams())
        executor.executeAppScript(actionButton) { error ->
            onCreateFailed(error?.toString())
        }
    }

    fun onCreateFailed(message: String?) {
        getUi().hideCreateProgressBar()
        getUi().showCreateButton()
        reportError(message)
    }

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

    fun showMeeting() {
        if (this.hasDuration) {
            getUi().showLocationSuggestionsLoading(this.isCustomLocationAllowed)
            getUi().showTitleText(this.meetingTitle)
            getUi().showLocationText(this.locationName)
            getUi().showDateAndTime(this.startTimeMillis)
            getUi().showNotesText(this.meetingNotes)
            getUi().hideCreateButton()
            getUi().showDeleteButton()
            return
        }
        getUi().hideDeleteButton()
        getUi().disableCreateMeetingButton()
        getUi().showCreateButton()
    }

    class PendingTask private constructor() : Runnable {
        lateinit var tracker: ViewTracker
        lateinit var action: PendingAction
        lateinit var queue: TaskQueue

        constructor(tracker: ViewTracker, action: PendingAction, queue: TaskQueue) : this() {
            this.tracker = tracker
            this.action = action
            this.queue = queue
        }

        override fun run() {
            val action = action
            val queue = queue
            action.execute()
            queue.items
        }
    }

    companion object {
        private var stringKey: Long = 0

        @JvmField
        val NAME_TABLE: ByteArray = byteArrayOf()

        @JvmField
        val NAME_SEED: Int

        private var classNameTable: ByteArray

        @JvmField
        val CHECK_CODE: Int

        init {
            NAME_SEED = 1
            classNameTable = byteArrayOf()
            CHECK_CODE = 142
            initStringKey()
        }

        @JvmStatic
        fun toSeconds(timeStamp: Long): Long = timeStamp / 1000L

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

        private fun decryptString(key: Int, chars: CharArray, out: Array<Any?>) {
            val state = DecryptState()
            state.key = key
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                values[state.index] = chars[state.index].code.toLong() xor
                    (state.index.toLong() * state.key) xor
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

        internal fun initStringKey() {
            stringKey = -5622880149850469857L
        }
    }
}
