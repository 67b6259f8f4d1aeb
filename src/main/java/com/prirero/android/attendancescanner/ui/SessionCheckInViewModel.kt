/*
 * Drives a session check-in screen by keeping one MutableStateFlow of SessionCheckInUiState and
 * exposing it read-only as screenState. The state is first built from the repository's session
 * settings, then rewritten by three collectors started in init: a five-minute sync ticker, a
 * combine of the participant list with the session's check-in details, and a debounced search. A
 * QR scan parses the code, finds the participant in the current state, validates it locally and
 * calls the repository only when validation passes. The outcome sets the scanner colour, is
 * announced as an in-app notification broadcast, and the scanner is reset three seconds later.
 * Bottom-sheet check-ins follow the same network path but only toggle a loading flag on the sheet.
 */
package com.prirero.android.attendancescanner.ui

import common.ServiceLocator



import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.attendancescanner.SessionCheckInRepository
import com.prirero.android.attendancescanner.api.model.SessionCheckInErrorResponse
import com.prirero.android.attendancescanner.api.participants.SearchMatchingMode
import com.prirero.android.attendancescanner.db.EventParticipant
import com.prirero.android.attendancescanner.db.participantName
import com.prirero.android.attendancescanner.metadata.MetadataManager
import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.attendancescanner.metadata.MetadataSource
import com.prirero.android.attendancescanner.model.SessionCheckInDetails
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.notification.inapp.InAppAction
import com.prirero.android.notification.inapp.data.InAppNotificationContent
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import o.BroadcastDispatcher
import o.ConfigurationManager
import o.DecodeCursor as DecodeState
import o.EventRepository
import o.ReflectionCache
import shared.InAppNotificationBundles
import o.ScanColor
import o.TranslationSource
import timber.log.Timber
import java.lang.reflect.Method
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * trHelper and configurationManager fall back to ServiceLocator defaults, and the Factory below
 * never passes them, so those defaults are what the screen normally uses.
 */
class SessionCheckInViewModel(
    val repository: EventRepository,
    val sessionCheckInRepository: SessionCheckInRepository,
    val localBroadcastManager: BroadcastDispatcher,
    val trHelper: TranslationSource = ServiceLocator.translationHelper(),
    val configurationManager: ConfigurationManager = ServiceLocator.configurationManager.value,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * A missing "nav_doc" entry leaves the title empty and makes every session lookup below use an
     * empty session id.
     */
    private var _navDoc: NavDoc? = savedStateHandle.get<NavDoc>("nav_doc")
    private var _sessionID: String = _navDoc?.id ?: ""
    private val metadataManager: MetadataManager = MetadataManager(ServiceLocator.translationHelper())
    /**
     * Each new scan cancels the previous job, so only the latest scan's network call and delayed
     * reset can still touch the scanner state.
     */
    var scanJob: Job? = null
    private var searchText: MutableStateFlow<String> = MutableStateFlow("")
    /**
     * The lambdas here read initialStateFlow, which is declared later; that works only because the
     * flow is cold and is collected in init, after initialStateFlow exists. debounce(500L)
     * collapses fast typing, so "an" then "ann" within half a second triggers one search for
     * "ann". The combine also reruns the search when the session details change, keeping status
     * badges current. mapLatest drops a search that is still running when a newer term arrives.
     */
    private var searchTextFlow: Flow<Unit> =
        searchText.debounce(500L)
            .combine(
                sessionCheckInRepository.getSessionCheckInDetailsFlow(
                    _sessionID
                )
            ) { searchTerm, sessionCheckInDetails ->
                Pair(
                    searchTerm,
                    sessionCheckInDetails
                )
            }.mapLatest { (searchTerm, sessionCheckInDetails) ->
                val participantDocs = sessionCheckInRepository.searchParticipants(searchTerm, SearchMatchingMode.Contains)
                // Clears the isSearching flag that onSearchTextChanged set; a null searchTabState
                // is left null.
                initialStateFlow.update {
                    it.copy(
                        searchTabState = it.searchTabState?.copy(
                            isSearching = false,
                            searchResults = getParticipantsListFor(
                                metadata = sessionCheckInRepository.getSessionCheckInSettings()?.metadataToDisplay
                                    ?: emptyList(),
                                participantDocs = participantDocs,
                                sessionCheckInDetails = sessionCheckInDetails
                            )
                        )
                    )
                }
            }

    /**
     * The screen starts in loading mode with empty lists, and it stays loading until the combine
     * in init has seen non-null session details.
     */
    private val initialStateFlow = MutableStateFlow(
        SessionCheckInUiState(
            isLoading = true,
            title = _navDoc?.title ?: "",
            tabs = sessionCheckInRepository.getTabs(),
            participants = emptyList(),
            dashboardTabState = DashboardTabState(
                paxListTabs = listOfNotNull(
                    sessionCheckInRepository.getSessionCheckInSettings()
                        ?.takeIf { it.checkedInAttendees }
                        ?.let {
                            // listOfNotNull drops a tab whose setting is off or when there are no
                            // settings at all, so the dashboard can have zero, one or two tabs.
                            PaxListTab.CheckedIn(
                                listLabels = getLabelsFor(
                                    it.metadataToDisplayCheckedInAttendees ?: emptyList()
                                ), paxList = emptyList()
                            )
                        },
                    sessionCheckInRepository.getSessionCheckInSettings()
                        ?.takeIf { it.nonCheckedInAttendees }
                        ?.let {
                            PaxListTab.NotCheckedIn(
                                listLabels = getLabelsFor(
                                    it.metadataToDisplayNonCheckedInAttendees ?: emptyList()
                                ), paxList = emptyList()
                            )
                        },
                )
            ),
            qrScannerTabState = QRScannerTabState(true, false, ScanColor.Default),
            searchTabState = SearchTabState(
                isSearching = false,
                searchableLabels = getLabelsFor(
                    sessionCheckInRepository.getSessionCheckInSettings()?.metadataToSearchBy
                        ?: emptyList()
                ), searchLabels = getLabelsFor(
                    sessionCheckInRepository.getSessionCheckInSettings()?.metadataToDisplay
                        ?: emptyList()
                ),
                searchResults = getParticipantsListFor(
                    metadata = sessionCheckInRepository.getSessionCheckInSettings()?.metadataToDisplay
                        ?: emptyList(),
                    participantDocs = emptyList(),
                    sessionCheckInDetails = sessionCheckInRepository.getSessionCheckInDetails(
                        _sessionID
                    )
                )
            ),
        ),
    )

    init {
        // initialDelay defaults to zero, so the first sync runs at once on creation and then every
        // five minutes until viewModelScope is cancelled.
        tickerFlow(5.minutes).onEach {
            sessionCheckInRepository.syncParticipants()
            sessionCheckInRepository.syncSessionDetails(_sessionID)
        }.launchIn(viewModelScope)

        // Creating the ViewModel fails outright if the repository has no event loaded.
        val event = repository.event ?: throw UninitializedPropertyAccessException("event")
        // combine emits only after both flows have produced a value, and then again whenever
        // either one changes.
        combine(
            sessionCheckInRepository.getParticipants(event.appEIDPID),
            sessionCheckInRepository.getSessionCheckInDetailsFlow(_sessionID),
        ) { participants, sessionCheckInDetails ->
            initialStateFlow.update { state ->
                val settings = sessionCheckInRepository.getSessionCheckInSettings() ?: return@update state
                val sessionName = sessionCheckInDetails?.sessionName ?: state.title
                // The copy is positional: capacity, expected count, checked-in count and walk-in
                // count, with a null list giving a null count.
                val dashboardTabState = if (sessionCheckInDetails != null) {
                    state.dashboardTabState?.copy(
                        sessionCheckInDetails.capacity,
                        sessionCheckInDetails.expectedUsers?.size,
                        sessionCheckInDetails.checkedInPids?.size,
                        sessionCheckInDetails.walkedInPids?.size,
                        listOfNotNull(
                            if (settings.checkedInAttendees) {
                                PaxListTab.CheckedIn(
                                    listLabels = getLabelsFor(settings.metadataToDisplayCheckedInAttendees),
                                    paxList = getParticipantsListFor(
                                        settings.metadataToDisplayCheckedInAttendees,
                                        participants.filter { participant ->
                                            (sessionCheckInDetails.checkedInPids ?: emptyList())
                                                .contains(participant.paxId)
                                        },
                                        sessionCheckInDetails
                                    )
                                )
                            } else {
                                null
                            },
                            if (settings.nonCheckedInAttendees) {
                                PaxListTab.NotCheckedIn(
                                    listLabels = getLabelsFor(settings.metadataToDisplayNonCheckedInAttendees),
                                    paxList = getParticipantsListFor(
                                        settings.metadataToDisplayNonCheckedInAttendees,
                                        participants.filter { participant ->
                                            (sessionCheckInDetails.expectedUsers ?: emptyList())
                                                .filter { expectedPid ->
                                                    !(sessionCheckInDetails.checkedInPids ?: emptyList())
                                                        .contains(expectedPid)
                                                }
                                                .contains(participant.paxId)
                                        },
                                        sessionCheckInDetails
                                    )
                                )
                            } else {
                                null
                            },
                        )
                    )
                } else {
                    // Without details the previous dashboard is kept rather than cleared.
                    state.dashboardTabState
                }
                state.copy(
                    isLoading = sessionCheckInDetails == null,
                    title = sessionName,
                    participants = participants,
                    dashboardTabState = dashboardTabState,
                )
            }
        }.launchIn(viewModelScope)

        searchTextFlow
            .launchIn(viewModelScope)
    }

    /**
     * Property initializers and init blocks run in declaration order, so this is assigned after
     * init and nothing in init may read it.
     */
    val screenState: StateFlow<SessionCheckInUiState> = initialStateFlow.asStateFlow()

    /**
     * An endless cold flow; it stops only when its collector is cancelled, which happens during
     * one of the delays.
     */
    private fun tickerFlow(period: Duration, initialDelay: Duration = Duration.ZERO): Flow<Unit> = flow {
        delay(initialDelay)
        while (true) {
            emit(Unit)
            delay(period)
        }
    }

    /**
     * Returns an empty list while no event is loaded.
     */
    private fun getLabelsFor(metadata: List<String>): List<MetadataParam> {
        return repository.event?.let {
            metadataManager.buildMetaDataLabelForPerson(metadata, it.metadata)
        } ?: emptyList()
    }

    private fun getParticipantsListFor(
        metadata: List<String>,
        participantDocs: List<EventParticipant>,
        sessionCheckInDetails: SessionCheckInDetails?
    ): List<ListPerson> {
        // An empty metadata list yields no rows at all, so a missing display setting hides every
        // result.
        if(repository.event == null || metadata.isEmpty()) return emptyList()
        // Sorts by the string value of the first metadata key; sortedBy places participants
        // without that value first.
        return participantDocs.sortedBy { participant -> participant.doc[metadata.first()]?.toString() }
            .map {
                ListPerson(
                    pid = it.paxId,
                    displayData = metadataManager.buildMetaDataWithValue(
                        metadata = metadata,
                        metaData = it.doc,
                        baseMetadata = (repository.event ?: throw UninitializedPropertyAccessException("event")).metadata,
                        source = MetadataSource.Person.value,
                    ),
                    checkInStatus = when {
                        sessionCheckInDetails?.checkedInPids?.any { checkedInPid -> checkedInPid == it.paxId } == true -> CheckInStatus.CheckedIn
                        sessionCheckInDetails?.walkedInPids?.any { walkedInPid -> walkedInPid == it.paxId } == true -> CheckInStatus.WalkIn
                        sessionCheckInDetails?.registeredPids?.any { registeredPid -> registeredPid == it.paxId } != true
                                && sessionCheckInDetails?.accessControl == true -> CheckInStatus.NotRegistered
                        sessionCheckInDetails?.targetedPids?.any { targetedPid -> targetedPid == it.paxId } != true
                                && sessionCheckInDetails?.hasTargeting == true -> CheckInStatus.NotTargeted
                        else -> CheckInStatus.NotCheckedIn
                    }
                )
            }
    }

    fun onSearchTextChanged(text: String) {
        // isSearching goes true at once, and the debounced search flow sets it back to false when
        // its results arrive.
        viewModelScope.launch {
            searchText.value = text

            initialStateFlow.update {
                it.copy(
                    searchTabState = it.searchTabState?.copy(isSearching = true)
                )
            }
        }
    }

    /**
     * Removes one-shot UI events by id once the screen has handled them, so they are not replayed.
     */
    fun onEventConsumed(id: String) {
        initialStateFlow.update { state ->
            val events = state.events.filter { event -> event.id != id }
            state.copy(events = events)
        }
    }

    /**
     * Returns silently when the id is not in the current participant list, or when the
     * verification-screen metadata is empty, because no row is built then.
     */
    fun onPaxClicked(id: String, source: BottomSheetOpenSource = BottomSheetOpenSource.Lookup) {
        val sessionCheckInDetails = sessionCheckInRepository.getSessionCheckInDetails(_sessionID)
        val participant = screenState.value.participants.find { it.paxId == id } ?: return
        val pax = getParticipantsListFor(
            metadata = sessionCheckInRepository.getSessionCheckInSettings()?.metadataVerificationScreen ?: emptyList(),
            participantDocs = listOf(participant),
            sessionCheckInDetails = sessionCheckInDetails
        ).firstOrNull() ?: return

        // Uses the same local validation as a scan, so the sheet offers a button only when a
        // check-in would pass.
        val (buttonType, deniedReason) = getButtonTypeOrDeniedReason(participant)

        initialStateFlow.update { state ->
            state.copy(
                bottomSheetState = BottomSheetState(
                    pax = pax,
                    buttonType = buttonType,
                    deniedReason = deniedReason,
                    source = source,
                ),
                events = state.events.toMutableList().apply { add(SessionCheckInEvent.ShowBottomSheet()) }
            )
        }
    }

    /**
     * Maps the validation result of a participant to the check-in button to show,
     * or to the reason why the check-in is denied.
     */
    private fun getButtonTypeOrDeniedReason(participant: EventParticipant): Pair<CheckInButtonType?, DeniedReason?> =
        when (validateParticipant(participant)) {
            // When check-in validation is disabled in configuration, validateParticipant returns
            // null, so the CheckIn button is always offered.
            null -> Pair(CheckInButtonType.CheckIn, null)
            // InvalidCode, AlreadyCheckedIn and Default produce neither a button nor a denied
            // reason.
            ScannerError.InvalidCode -> Pair(null, null)
            ScannerError.NotRegistered -> Pair(null, DeniedReason.NotRegistered)
            ScannerError.AlreadyCheckedIn -> Pair(null, null)
            ScannerError.CapacityReached -> Pair(null, DeniedReason.CapacityReached)
            ScannerError.NotRegisteredButCanWalkIn -> Pair(CheckInButtonType.WalkIn, null)
            ScannerError.NotTargeted -> Pair(null, DeniedReason.NotTargeted)
            ScannerError.Default -> Pair(null, null)
        }

    fun onQRScanned(code: String) {
        // Scans are ignored while canScan is not true; the state written at the start of a scan
        // and restored by resetScannerState is what gates the next one.
        if (initialStateFlow.value.qrScannerTabState?.canScan != true) return

        scanJob?.cancel()
        scanJob = viewModelScope.launch {
            // Animate scanning
            initialStateFlow.update { state ->
                state.copy(
                    qrScannerTabState = state.qrScannerTabState?.copy(false, true, ScanColor.Default)
                )
            }

            // Only the pid is used; the private key part is parsed and dropped.
            val (pid) = parsePIDAndPrivateKey(code)
            val participant = fetchParticipant(pid, code)
            // A local validation error skips the network call entirely.
            val scannerError = validateParticipant(participant)

            if (scannerError != null) {
                showScannerError(scannerError, participant)
            } else {
                val result = sessionCheckInRepository.checkParticipantIn(
                    participant = participant,
                    sessionId = _sessionID,
                    shouldWalkIn = false,
                    source = BottomSheetOpenSource.Scan,
                )
                // Success turns the scanner to the success colour and broadcasts the checked-in
                // message.
                if (result is NetworkResult.Success) {
                    initialStateFlow.update { state ->
                        state.copy(
                            qrScannerTabState = state.qrScannerTabState?.copy(false, false, ScanColor.Success)
                        )
                    }
                    sendBroadcast(null, participant)
                }
                if (result is NetworkResult.Error) {
                    val exception = result.exception
                    val httpCode = result.httpCode
                    Timber.e("Scanner error! $exception $httpCode")

                    // The server's error body is parsed as JSON from the exception message. A
                    // parse failure or empty message gives null, which maps to
                    // ScannerError.Default.
                    val error = runCatching {
                        ObjectMapperFactory.getObjectMapper()
                            .readValue<SessionCheckInErrorResponse>(
                                exception.message ?: "",
                                object : TypeReference<SessionCheckInErrorResponse>() {}
                            )
                    }.getOrNull()
                    showScannerError(
                        scannerError = when (error?.errorCode?.toInt()) {
                            2113 -> ScannerError.AlreadyCheckedIn
                            2114 -> ScannerError.CapacityReached
                            2115 -> ScannerError.NotRegistered
                            2116 -> ScannerError.NotTargeted
                            else -> ScannerError.Default
                        },
                        eventParticipant = participant,
                    )
                }
            }
            // Runs after success and after error alike. For a result that is neither, the state
            // set at the start of the scan stays for these three seconds. A cancelled job never
            // reaches this line, but the newer scan sets its own state.
            resetScannerState()
        }
    }

    private fun validateParticipant(participant: EventParticipant?): ScannerError? {
        // Turning validation off makes every participant, including a null one, pass.
        if(!configurationManager.isCheckInValidationEnabled()) {
            return null
        }
        // Without cached session details every participant, even a known one, is reported as
        // InvalidCode.
        val sessionCheckInDetails = sessionCheckInRepository.getSessionCheckInDetails(
            _sessionID
        ) ?: return ScannerError.InvalidCode
        val paxId = participant?.paxId.orEmpty()
        val capacity = sessionCheckInDetails.capacity
        // Capacity counts only checkedInPids; walk-ins are not included.
        val attendeesCount = sessionCheckInDetails.checkedInPids?.size ?: 0
        val isCheckedIn =
            sessionCheckInDetails.checkedInPids?.any { checkedInPid -> checkedInPid == paxId }
                ?: false
        val isWalkedIn =
            sessionCheckInDetails.walkedInPids?.any { walkedInPid -> walkedInPid == paxId } ?: false
        val allowWalkIns = sessionCheckInRepository.allowWalkins(sessionCheckInDetails.fpExtId)
        val isRegistered =
            sessionCheckInDetails.registeredPids?.any { registeredPid -> registeredPid == paxId }
                ?: false
        val isTargeted =
            sessionCheckInDetails.targetedPids?.any { targetedPid -> targetedPid == paxId }
                ?: false
        val hasAccessControl = sessionCheckInDetails.accessControl
        return when {
            participant == null -> ScannerError.InvalidCode
            else -> {
                when {
                    // The order decides the error. With capacity 50 and 50 checked-in pids, a
                    // registered participant gets CapacityReached. A null capacity means no limit,
                    // and a capacity of 0 always counts as reached.
                    isCheckedIn || isWalkedIn -> ScannerError.AlreadyCheckedIn
                    (capacity != null && capacity <= attendeesCount) -> ScannerError.CapacityReached
                    // Under access control, an unregistered participant is refused, or offered a
                    // walk-in when allowWalkins is true for the session's fpExtId. Targeting is
                    // checked only when there is no access control.
                    hasAccessControl && !allowWalkIns && !isRegistered -> ScannerError.NotRegistered
                    hasAccessControl && allowWalkIns && !isRegistered -> ScannerError.NotRegisteredButCanWalkIn
                    !hasAccessControl && sessionCheckInDetails.hasTargeting && !isTargeted -> ScannerError.NotTargeted
                    else -> null
                }
            }
        }
    }

    /**
     * Cancellable suspend: a cancelled scan job skips the reset.
     */
    private suspend fun resetScannerState() {
        delay(3.seconds)
        initialStateFlow.update { state ->
            state.copy(
                qrScannerTabState = state.qrScannerTabState?.copy(true, false, ScanColor.Default)
            )
        }
    }

    private fun fetchParticipant(pid: String, code: String): EventParticipant? {
        // Searches only the participants already held in screen state. A lookup by id comes first,
        // then a match of the whole scanned code as an external QR value.
        return sessionCheckInRepository.findParticipantById(pid, screenState.value.participants)
            ?: sessionCheckInRepository.findParticipantByExternalQrValue(
                code,
                screenState.value.participants
            )
    }

    /**
     * Shows the failure colour; the error-specific text reaches the user only through the
     * broadcast.
     */
    private fun showScannerError(scannerError: ScannerError?, eventParticipant: EventParticipant?) {
        initialStateFlow.update { state ->
            state.copy(
                qrScannerTabState = state.qrScannerTabState?.copy(false, false, ScanColor.Failure),
            )
        }

        sendBroadcast(scannerError, eventParticipant)
    }

    private fun sendBroadcast(scannerError: ScannerError?, eventParticipant: EventParticipant?) {
        // {0} in the translated text is replaced by the participant's name, or removed when there
        // is no participant.
        val message = when (scannerError) {
            null -> trHelper.translate("attendance_nav.action_checked_in")
            ScannerError.InvalidCode -> trHelper.translate("attendance_nav.error.invalid_qr_code")
            ScannerError.NotRegistered -> trHelper.translate("attendance_nav.error.not_registered_error")
            ScannerError.AlreadyCheckedIn -> trHelper.translate("attendance_nav.error.already_checked_in")
            ScannerError.CapacityReached -> trHelper.translate("attendance_nav.error.capacity_reached")
            ScannerError.NotRegisteredButCanWalkIn -> trHelper.translate("attendance_nav.error.declined")
            ScannerError.NotTargeted -> trHelper.translate("attendance_nav.error.not_targeted_error")
            ScannerError.Default -> trHelper.translate("attendance_nav.error.generic_error")
        }.replace("{0}", eventParticipant?.participantName().orEmpty())
        val bundle = InAppNotificationBundles.createBundle(
            InAppNotificationContent(
                title = message,
                body = "",
                actionTitle = if (scannerError == ScannerError.NotRegisteredButCanWalkIn) trHelper.translate("attendance_nav.register") else null,
            ),
            InAppNotificationStyle(null, "", "", if (scannerError != null) "" else "", "", ""),
            InAppAction { onPaxClicked(eventParticipant?.paxId ?: "", BottomSheetOpenSource.Scan) },
            5,
        )
        // The broadcast action is stored encoded and decoded at runtime.
        val actionHolder = arrayOfNulls<Any>(1)
        decodeString(
            false,
            Gravity.getAbsoluteGravity(0, 0) + 4,
            (ViewConfiguration.getWindowTouchSlop() shr 8) + 54,
            charArrayOf(),
            View.MeasureSpec.getMode(0) + 256,
            actionHolder
        )
        // The cast requires decodeString to have stored a String in actionHolder[0], and it throws
        // otherwise.
        val intent = Intent((actionHolder[0] as String).intern())
        intent.putExtras(bundle)
        // Sent through the injected dispatcher to whatever receivers listen for this action.
        localBroadcastManager.sendBroadcast(intent)
    }

    private fun parsePIDAndPrivateKey(code: String): PidAndPrivateKey {
        // When the prefix check matches, two leading characters are dropped. The rest is split on
        // "-": the last segment becomes the private key and the others, rejoined with "-", become
        // the pid. For example "ab-12-xyz" gives pid "ab-12" and key "xyz". Fewer than two
        // segments gives two empty strings.
        val parts = (if (code.startsWith("")) code.drop(2) else code).split("-")
        return when {
            parts.size < 2 -> PidAndPrivateKey("", "")
            else -> {
                val dynamicPart = parts.dropLast(1).joinToString("-")
                val suffixPart = parts.lastOrNull() ?: ""
                PidAndPrivateKey(dynamicPart, suffixPart)
            }
        }
    }

    /**
     * The bottom-sheet check-in skips local validation and never changes the scanner colour; its
     * result is reported only by broadcast.
     */
    fun onCheckInParticipant(pid: String, buttonType: CheckInButtonType) {
        viewModelScope.launch {
            initialStateFlow.update { state ->
                state.copy(bottomSheetState = state.bottomSheetState?.copy(loading = true))
            }

            // The empty code makes fetchParticipant effectively an id-only lookup.
            val participant = fetchParticipant(
                pid = pid,
                code = ""
            )

            // A WalkIn button requests a walk-in check-in. The source is the one recorded when the
            // sheet opened, with Lookup as the fallback.
            val result = sessionCheckInRepository.checkParticipantIn(
                participant = participant,
                sessionId = _sessionID,
                shouldWalkIn = buttonType == CheckInButtonType.WalkIn,
                source = initialStateFlow.value.bottomSheetState?.source
                    ?: BottomSheetOpenSource.Lookup
            )

            if (result is NetworkResult.Success) {
                sendBroadcast(scannerError = null, eventParticipant = participant)
            }
            if (result is NetworkResult.Error) {
                val exception = result.exception
                val httpCode = result.httpCode
                Timber.e("Scanner error! $exception $httpCode")

                val error = runCatching {
                    ObjectMapperFactory.getObjectMapper()
                        .readValue<SessionCheckInErrorResponse>(
                            exception.message ?: "",
                            object : TypeReference<SessionCheckInErrorResponse>() {}
                        )
                }.getOrNull()
                // Uses the same error-code mapping as a scan, but only broadcasts it.
                sendBroadcast(
                    scannerError = when (error?.errorCode?.toInt()) {
                        2113 -> ScannerError.AlreadyCheckedIn
                        2114 -> ScannerError.CapacityReached
                        2115 -> ScannerError.NotRegistered
                        2116 -> ScannerError.NotTargeted
                        else -> ScannerError.Default
                    },
                    eventParticipant = participant
                )
            }

            // Loading is cleared on success, on error and on any other result. The sheet itself is
            // left open here.
            initialStateFlow.update { state ->
                state.copy(bottomSheetState = state.bottomSheetState?.copy(loading = false))
            }
        }
    }

    data class PidAndPrivateKey(
        val pid: String,
        val privateKey: String
    )

    /**
     * modelClass is ignored, so any requested class receives this ViewModel through the unchecked
     * cast.
     */
    @Suppress("UNCHECKED_CAST")
    class Factory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

        public override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T = SessionCheckInViewModel(
            repository = ServiceLocator.eventRepository(),
            localBroadcastManager = ServiceLocator.broadcastDispatcher(),
            sessionCheckInRepository = ServiceLocator.sessionCheckInRepository(),
            savedStateHandle = handle,
        ) as T
    }

    /**
     * Holds the runtime string decoder used for the broadcast action; stringKey is set when the
     * companion is first initialized.
     */
    private companion object {
        private val nameBytes = byteArrayOf()
        private var stringKey = 0

        init {
            initStringKey()
        }

        private fun initStringKey() {
            stringKey = 1737532489
        }

        // Decodes an encoded string through reflectively loaded helpers and stores it in out[0].
        private fun decodeString(
            reverse: Boolean,
            rotation: Int,
            length: Int,
            chars: CharArray,
            offset: Int,
            out: Array<Any?>
        ) {
            // For each index, chars[index] plus offset forms an encoded character. A method loaded
            // by reflection transforms it together with stringKey. Nothing else in the loop
            // changes state.index, so the loop ends only because the second reflected call
            // advances it. Both methods are cached in ReflectionCache.methods under fixed keys, so
            // each is looked up once.
            val state = DecodeState()
            var result = CharArray(length)
            state.index = 0
            while (state.index < length) {
                state.current = chars[state.index].code
                result[state.index] = (offset + state.current).toChar()
                val position = state.index
                val encoded = result[position]
                val key = stringKey
                try {
                    var charMethod = ReflectionCache.methods[327952711]
                    if (charMethod == null) {
                        val deadChar = KeyEvent.getDeadChar(0, 0).toChar()
                        val nameLength = 12 - KeyEvent.getModifierMetaStateMask().toByte()
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val degreesSign = if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1
                        charMethod = (ReflectionCache.loadClass(deadChar, nameLength, degreesSign + 162) as Class<*>)
                            .getMethod("", Int::class.java, Int::class.java)
                        ReflectionCache.methods[327952711] = charMethod
                    }
                    result[position] = (charMethod as Method).invoke(null, encoded.code, key) as Char
                    var advanceMethod = ReflectionCache.methods[-351305942]
                    if (advanceMethod == null) {
                        val stateClass = ReflectionCache.loadClass(
                            TextUtils.indexOf("", "", 0).toChar(),
                            4 - TextUtils.indexOf("", "", 0),
                            Color.argb(0, 0, 0, 0) + 774
                        ) as Class<*>
                        val zero: Byte = 0
                        val nameHolder = arrayOfNulls<Any>(1)
                        decodeName(zero.toShort(), zero.toInt(), zero.toShort(), nameHolder)
                        advanceMethod = stateClass.getMethod(nameHolder[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods[-351305942] = advanceMethod
                    }
                    (advanceMethod as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    // Unwraps the reflective wrapper exception so the underlying failure
                    // propagates.
                    throw e.cause ?: e
                }
            }
            // Rotates left by rotation: with length 5 and shift 2, "abcde" becomes "cdeab". A
            // shift larger than length makes arraycopy throw.
            if (rotation > 0) {
                state.shift = rotation
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(copy, 0, result, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, result, 0, length - state.shift)
            }
            // Reverses the buffer; again the reflected advance call is the only thing that moves
            // state.index.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = result[length - state.index - 1]
                    try {
                        var advanceMethod = ReflectionCache.methods[-351305942]
                        if (advanceMethod == null) {
                            val tapChar = (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
                            val friction = ViewConfiguration.getScrollFriction()
                            val frictionSign = if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1
                            val stateClass = ReflectionCache.loadClass(
                                tapChar,
                                5 - frictionSign,
                                (ViewConfiguration.getJumpTapTimeout() shr 16) + 774
                            ) as Class<*>
                            val zero: Byte = 0
                            val nameHolder = arrayOfNulls<Any>(1)
                            decodeName(zero.toShort(), zero.toInt(), zero.toShort(), nameHolder)
                            advanceMethod = stateClass.getMethod(nameHolder[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methods[-351305942] = advanceMethod
                        }
                        (advanceMethod as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                result = reversed
            }
            out[0] = String(result)
        }

        // Builds a helper method name from the encoded byte table and stores it in out[0].
        private fun decodeName(count: Short, start: Int, base: Short, out: Array<Any?>) {
            // Produces count*3+1 bytes. The first byte is base*3+114, and each later byte adds the
            // next table entry to a running value. Each byte is read as 0..255 and turned into a
            // char of the resulting name.
            var position = 3 - start * 3
            val bytes: ByteArray? = nameBytes
            val last = count * 3
            var value = base * 3 + 114
            val decoded = ByteArray(last + 1)
            if (bytes == null) {
                value = position + last
            }
            var index = 0
            while (true) {
                decoded[index] = value.toByte()
                position++
                val next = index + 1
                if (index == last) {
                    out[0] = String(CharArray(decoded.size) { (decoded[it].toInt() and 0xff).toChar() })
                    return
                }
                value += bytes!![position]
                index = next
            }
        }
    }
}
