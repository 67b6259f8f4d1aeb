/*
 * Builds the live stream screen from a view model's screen state, and keeps a separate UI-state
 * holder in sync with that state. Each composition copies caption availability and orientation
 * into the holder. It then builds callbacks that change the holder or launch view model tasks, and
 * emits a box whose content depends on whether the state is streaming, offline or loading. After
 * the layout, effects handle the first queued event and remove it, animate the bottom sheet to
 * match the holder's sheet visibility, and show the first alert as a snackbar before dismissing
 * it. The composer groups open and close in strictly nested order, and a restart scope calls the
 * function again with the same arguments.
 */
package o

import android.net.Uri
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Static composition local whose default comes from DefaultPaletteProvider, which returns
 * defaultColors. The box background below reads backgroundColors[0] from it, so any palette
 * provided here needs at least one background entry.
 */
private val localColors: ProvidableLocalKey<LiveStreamColors> = StaticLocalKey(DefaultPaletteProvider)

/**
 * Shared default palette. Each packed value masks a constant to its low 32 bits and shifts it into
 * the upper half of a 64-bit ULong.
 */
private val defaultColors = LiveStreamColors(
    listOf(
        ColorValue((4283058762L.toULong() and 0xFFFFFFFFUL) shl 32),
        ColorValue((4290690750L.toULong() and 0xFFFFFFFFUL) shl 32),
        ColorValue((4294177779L.toULong() and 0xFFFFFFFFUL) shl 32)
    ),
    listOf(
        ColorValue.Default,
        ColorValue((4294177779L.toULong() and 0xFFFFFFFFUL) shl 32)
    ),
    listOf(
        ColorValue((4281698299L.toULong() and 0xFFFFFFFFUL) shl 32),
        ColorValue((4281193065L.toULong() and 0xFFFFFFFFUL) shl 32)
    ),
    ColorValue((4294659861L.toULong() and 0xFFFFFFFFUL) shl 32),
    ColorValue.Default
)

fun LiveStreamScreen(
    pollingAlertUIStateProvider: LiveStreamViewModel,
    pollingAlertComposableHandler: LiveStreamUiState,
    pollingAlertDismiss: () -> Unit,
    saveResolvedColorToCapture: () -> Unit,
    saveResolvedColorDoNotAskAgain: () -> Unit,
    pollingAlertSubmitAnswer: (Uri) -> Unit,
    pollingAlertSubmitRaceCondition: (String) -> Unit,
    saveResolvedColorCapturing: () -> Unit,
    composer: Composer,
    i: Int
) {
    // Everything emitted until endRestartGroup near the end belongs to this restart group, so the
    // group has to stay balanced on every path through the function.
    val composer: Composer = composer.startRestartGroup(-1683908606)
    compositionTracer?.isTraceInProgress()
    // screenState is a state object that the effects and lambdas read again when they run, so they
    // see the latest value rather than the one from this composition.
    val screenState = collectAsState(pollingAlertUIStateProvider.screenState, null, composer)
    val scaffoldState = rememberScaffoldState(composer)
    // The sheet starts hidden, and the sheet effect further down drives it from then on.
    val sheetState = rememberSheetState(ModalBottomSheetValue.Hidden, null, true, null, composer, 390, 10)
    val captionTracks = pollingAlertUIStateProvider.captionTracks.value
    // A null track list and an empty track list both give false.
    val hasCaptions = !(captionTracks == null || captionTracks.isEmpty())
    // This is written on every composition, so the holder always mirrors the current track list
    // and configuration.
    pollingAlertComposableHandler.hasCaptions.value = hasCaptions
    // Android reports portrait orientation as 1, so landscape and undefined orientations both give
    // false.
    val isPortrait = composer.consume(localConfiguration()).orientation == 1
    pollingAlertComposableHandler.isPortrait.value = isPortrait

    // Starts playback once when a running stream appears
    val autoStartKey = screenState.value
    composer.startReplaceableGroup(1618982084)
    val stateChanged = composer.changed(screenState)
    val handlerChanged = composer.changed(pollingAlertComposableHandler)
    val callbackChanged = composer.changed(saveResolvedColorCapturing)
    var rememberedAutoStart = composer.rememberedValue()
    // The Empty sentinel marks the first composition. After that, the lambda is rebuilt only when
    // the state object, the holder or the capture callback changes.
    if ((stateChanged or handlerChanged or callbackChanged) || rememberedAutoStart === Composer.Empty) {
        val autoStart: suspend CoroutineScope.() -> Unit = {
            val streaming = screenState.value as? ScreenState.Streaming
            if (streaming != null) {
                // All three stream flags must match. autoStartHandled limits the call to once
                // while that flag stays true, even when a new state value relaunches the effect.
                if (!streaming.hasEnded && !streaming.isCancelled && streaming.isStarted
                    && !pollingAlertComposableHandler.autoStartHandled.value
                ) {
                    pollingAlertComposableHandler.autoStartHandled.value = true
                    saveResolvedColorCapturing()
                }
            }
        }
        rememberedAutoStart = autoStart
        composer.updateRememberedValue(rememberedAutoStart)
    }
    composer.endReplaceableGroup()
    // The effect is keyed on the state value read before the group, so each new screen state
    // relaunches it, and the effect then reads the state again itself.
    launchedEffect(autoStartKey, rememberedAutoStart as suspend CoroutineScope.() -> Unit, composer, 64)
    val i1 = i shr 3

    composer.startReplaceableGroup(1157296644)
    val controlsKeyChanged = composer.changed(pollingAlertComposableHandler)
    var rememberedControls = composer.rememberedValue()
    // The callback is rebuilt only when the holder changes, so children get the same callback
    // instance across recompositions.
    if (controlsKeyChanged || rememberedControls === Composer.Empty) {
        val setControlsVisible: (Boolean) -> Unit = { visible ->
            pollingAlertComposableHandler.controlsVisible.value = visible
        }
        rememberedControls = setControlsVisible
        composer.updateRememberedValue(rememberedControls)
    }
    composer.endReplaceableGroup()
    val onControlsVisibilityChange = rememberedControls as (Boolean) -> Unit

    composer.startReplaceableGroup(1157296644)
    val overlayKeyChanged = composer.changed(pollingAlertComposableHandler)
    var rememberedOverlayToggle = composer.rememberedValue()
    if (overlayKeyChanged || rememberedOverlayToggle === Composer.Empty) {
        // The current value is read when the callback is called, so successive calls alternate the
        // overlay between shown and hidden.
        val toggleOverlay: () -> Unit = {
            val handler = pollingAlertComposableHandler
            val visible = !handler.overlayVisible.value
            handler.overlayVisible.value = visible
        }
        rememberedOverlayToggle = toggleOverlay
        composer.updateRememberedValue(rememberedOverlayToggle)
    }
    composer.endReplaceableGroup()
    val onOverlayToggle = rememberedOverlayToggle as () -> Unit

    composer.startReplaceableGroup(1157296644)
    val leaveKeyChanged = composer.changed(pollingAlertComposableHandler)
    var rememberedLeave = composer.rememberedValue()
    if (leaveKeyChanged || rememberedLeave === Composer.Empty) {
        // Playback on the shared player is stopped first, and only then is the leaveRequested flag
        // raised.
        val leave: () -> Unit = {
            liveStreamPlayer().setPlaying(false)
            pollingAlertComposableHandler.leaveRequested.value = true
        }
        rememberedLeave = leave
        composer.updateRememberedValue(rememberedLeave)
    }
    composer.endReplaceableGroup()
    val onLeaveRequest = rememberedLeave as () -> Unit

    // With a single caption track captions are switched directly, otherwise a picker is shown
    val onCaptionsToggle: () -> Unit = {
        val tracks = pollingAlertUIStateProvider.captionTracks.value
        if (tracks != null && tracks.size == 1 && pollingAlertComposableHandler.captionsEnabled.value) {
            // First case: exactly one track with captions on. Clearing the text-track overrides
            // turns captions off.
            val player = liveStreamPlayer().exoPlayer
            // 3 is the text track type
            player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
                .clearOverridesOfType(3).build()
            pollingAlertComposableHandler.captionsEnabled.value = false
        } else {
            val singleTracks = pollingAlertUIStateProvider.captionTracks.value
            // Second case: one track with captions off selects that track. The list is read again
            // at each step, so if it has emptied in between, nothing is selected but the flag is
            // still set to true.
            if (singleTracks != null && singleTracks.size == 1 && !pollingAlertComposableHandler.captionsEnabled.value) {
                val availableTracks = pollingAlertUIStateProvider.captionTracks.value
                if (availableTracks != null) {
                    val track = availableTracks.firstOrNull()
                    if (track != null) {
                        liveStreamPlayer().selectTrack(track)
                    }
                }
                pollingAlertComposableHandler.captionsEnabled.value = true
            } else {
                // Every other case opens the picker. That includes a null or empty list and lists
                // of two or more tracks.
                pollingAlertComposableHandler.captionPickerVisible.value = true
            }
        }
    }

    // This lambda is not remembered, so a new one is made on every composition. Each call launches
    // SendTextWithFlagTask in the view model's scope and returns without waiting for it.
    val onSendWithFlag: (String, Boolean) -> Unit = { text, flag ->
        val viewModel = pollingAlertUIStateProvider
        scopeOf(viewModel).launch(
            block = SendTextWithFlagTask(viewModel, text, flag, null) as suspend CoroutineScope.() -> Unit
        )
    }

    // Shows the multi-word hint once per run of input that contains a space
    val onAnswerTextChange: (String) -> Unit = { text ->
        val viewModel = pollingAlertUIStateProvider
        if (text.contains(" ") && !viewModel.multiWordHintShown) {
            // The flag is set before the alert is added, so the tooltip is appended only once. The
            // alerts value is replaced with a new list rather than changed in place.
            viewModel.multiWordHintShown = true
            val alerts = viewModel.alerts.value +
                AlertMessage(viewModel.strings.translate("live-stream.polling.alert.multiple_word_answer_tooltip"))
            viewModel.alerts.value = alerts
        } else if (!text.contains(" ")) {
            // Clearing the flag when no space remains lets the hint appear again. For example,
            // typing "a b", deleting back to "a", then typing "a c" shows the hint twice.
            viewModel.multiWordHintShown = false
        }
    }

    val pollingAlertCompose: (String) -> Unit = { text ->
        val viewModel = pollingAlertUIStateProvider
        val poll = when (val state = viewModel.screenState.value) {
            is ScreenState.Offline -> state.poll
            is ScreenState.Streaming -> state.poll
            // Loading has no poll, so nothing is submitted while the screen is loading.
            ScreenState.Loading -> null
        }
        if (poll != null) {
            val submitted = poll.submittedAnswers
            // Duplicates are matched on trimmed text, so " yes " counts as "yes". A duplicate only
            // adds an alert and submits nothing.
            val alreadySubmitted = if (submitted.contains(text.trim())) {
                val alerts = viewModel.alerts.value +
                    AlertMessage(viewModel.strings.translate("live-stream.polling.alert.already_submitted_answer"))
                viewModel.alerts.value = alerts
                true
            } else {
                false
            }
            if (!alreadySubmitted) {
                val answers = listOf(text.trim())
                // The new answer counts toward the limit. With maxAnswers 3, one submitted and
                // none pending gives 1 + 0 + 1 = 2 < 3, so the more-answers message is used. With
                // two submitted it gives 3 < 3, which is false, so the thank-you message is used.
                val message = if (poll.submittedAnswers.size + poll.pendingAnswers.size + 1 < poll.maxAnswers)
                    viewModel.strings.translate("live-stream.polling.alert.you_can_submit_more")
                else
                    viewModel.strings.translate("live-stream.polling.alert.thank_you_for_answer")
                // The trimmed answer is sent as a one-element list together with the chosen
                // message.
                viewModel.submitAnswers(answers, AlertMessage(message), true)
            }
        }
    }

    val onSubmitSelectedAnswers: () -> Unit = {
        val selected = pollingAlertComposableHandler.selectedAnswers
        val answers = if (pollingAlertComposableHandler.answersLocked.value || selected.isEmpty()) null else selected
        if (answers != null) {
            LiveStreamViewModel.submitSelectedAnswers(pollingAlertUIStateProvider, answers.toList())
        }
    }

    // No question handler while input is disabled, unless the stream is offline
    val questionKey = screenState.value
    composer.startReplaceableGroup(511388516)
    val viewModelChanged = composer.changed(pollingAlertUIStateProvider)
    val questionKeyChanged = composer.changed(questionKey)
    var rememberedQuestion = composer.rememberedValue()
    if ((viewModelChanged or questionKeyChanged) || rememberedQuestion === Composer.Empty) {
        val streaming = screenState.value as? ScreenState.Streaming
        // Loading also gets no handler, because a missing Streaming state counts as input
        // disabled. Offline always gets a handler, and Streaming gets one only when inputDisabled
        // is false. A null result is remembered as well.
        if ((streaming?.inputDisabled ?: true) && screenState.value !is ScreenState.Offline) {
            rememberedQuestion = null
        } else {
            val sendQuestion: (String) -> Unit = { text ->
                val viewModel = pollingAlertUIStateProvider
                scopeOf(viewModel).launch(
                    block = SendQuestionTask(viewModel, text, null) as suspend CoroutineScope.() -> Unit
                )
            }
            rememberedQuestion = sendQuestion
        }
        composer.updateRememberedValue(rememberedQuestion)
    }
    composer.endReplaceableGroup()
    val onSendQuestion = rememberedQuestion as ((String) -> Unit)?

    val onSendText: (String) -> Unit = { text ->
        val viewModel = pollingAlertUIStateProvider
        scopeOf(viewModel).launch(
            block = SendTextTask(viewModel, text, null) as suspend CoroutineScope.() -> Unit
        )
    }

    // Fills the screen with the first background color of the current palette, so an empty
    // backgroundColors list would throw here.
    val boxModifier = background(
        fillMaxSize(UiModifier.Empty),
        composer.consume(localColors).backgroundColors[0],
        rectangleShape()
    )
    composer.startReplaceableGroup(733328855)
    // The box layout node is set up by hand: its measure policy, density, layout direction and
    // view configuration are written into the node before its content is composed.
    val pollingAlertPolling = rememberBoxMeasurePolicy(LayoutAlignment.TopStart, false, composer, 0)
    composer.startReplaceableGroup(-1323940314)
    val density = composer.consume(localDensity())
    val layoutDirection = composer.consume(localLayoutDirection())
    val viewConfiguration = composer.consume(localViewConfiguration())
    val nodeFactory = UiNode.Constructor
    val materializer = materializerOf(boxModifier)
    // Stops with an exception if the composer's applier is not an Applier.
    if (composer.applier !is Applier<*>) {
        throw IllegalStateException("Invalid applier")
    }
    composer.startReusableNode()
    // A new node is created only while inserting. On recomposition the existing node is reused.
    if (composer.inserting) {
        composer.createNode(nodeFactory)
    } else {
        composer.useNode()
    }
    // Reusing is switched off only around the node setters and switched back on before the content
    // is materialized.
    composer.disableReusing()
    setNodeValue(composer, pollingAlertPolling, UiNode.SetMeasurePolicy)
    setNodeValue(composer, density, UiNode.SetDensity)
    setNodeValue(composer, layoutDirection, UiNode.SetLayoutDirection)
    setNodeValue(composer, viewConfiguration, UiNode.SetViewConfiguration)
    composer.enableReusing()
    materializer(SkippableUpdater(composer), composer, 0)
    composer.startReplaceableGroup(2058660585)
    composer.startReplaceableGroup(-2137368960)
    // Read once per composition. Streaming chooses fullscreen or normal content from the holder,
    // Offline gets its own view, and any other state shows the loading view.
    val state = screenState.value
    if (state is ScreenState.Streaming) {
        composer.startReplaceableGroup(-4964269)
        if (pollingAlertComposableHandler.isFullscreen.value) {
            composer.startReplaceableGroup(-4964219)
            // The fullscreen view gets fewer inputs than LiveStreamContent: no caption list, sheet
            // state or scaffold state, and no answer or text-sending callbacks.
            FullscreenLiveStream(
                fillMaxSize(UiModifier.Empty),
                state,
                pollingAlertComposableHandler,
                onControlsVisibilityChange,
                onOverlayToggle,
                onCaptionsToggle,
                onLeaveRequest,
                null,
                onSendQuestion,
                composer,
                ((i shl 3) and 0x380) or 0xc00046
            )
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(-4963579)
            val tracks = pollingAlertUIStateProvider.captionTracks.value
            val i2 = i shl 3
            LiveStreamContent(
                state,
                tracks,
                pollingAlertComposableHandler,
                sheetState,
                scaffoldState,
                pollingAlertDismiss,
                onSendWithFlag,
                onAnswerTextChange,
                pollingAlertCompose,
                onControlsVisibilityChange,
                onOverlayToggle,
                onCaptionsToggle,
                onLeaveRequest,
                onSubmitSelectedAnswers,
                pollingAlertSubmitAnswer,
                pollingAlertSubmitRaceCondition,
                onSendText,
                onSendQuestion,
                saveResolvedColorCapturing,
                composer,
                (i2 and 0x380) or 0x48 or ((i shl 9) and 0x70000),
                (i1 and 0xe000) or (i1 and 0x70000) or (i2 and 0xe000000)
            )
            composer.endReplaceableGroup()
        }
        composer.endReplaceableGroup()
    } else if (state is ScreenState.Offline) {
        composer.startReplaceableGroup(-4962305)
        val i2 = i shl 6
        OfflineLiveStream(
            state,
            pollingAlertComposableHandler,
            scaffoldState,
            saveResolvedColorToCapture,
            onSendWithFlag,
            onAnswerTextChange,
            pollingAlertCompose,
            pollingAlertSubmitAnswer,
            pollingAlertSubmitRaceCondition,
            onSendText,
            onSendQuestion,
            onSubmitSelectedAnswers,
            composer,
            (i and 0x70) or 8 or (i and 0x1c00) or (0x1c00000 and i2) or (i2 and 0xe000000),
            0
        )
        composer.endReplaceableGroup()
    } else {
        composer.startReplaceableGroup(-4961685)
        LiveStreamLoading(composer, 0)
        composer.endReplaceableGroup()
    }
    // The closing order mirrors the openings above: the two inner groups, then the node, then the
    // two outer groups. Any mismatch would break the composer's group structure.
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()

    // Handles the oldest pending event, then drops it from the queue
    val events = collectAsState(pollingAlertUIStateProvider.events, null, composer)
    // Only the head of the list is handled on each pass. An empty list launches no effect.
    val event = events.value.firstOrNull()
    composer.startReplaceableGroup(1774171594)
    if (event != null) {
        // The handler is built on every composition but launched only when events.value changes,
        // so a running handler works on the event taken from that list.
        val handleEvent: suspend CoroutineScope.() -> Unit = {
            when (event) {
                is EnterFullscreen -> {
                    // The player flag and the holder flag are both set before the callback runs.
                    liveStreamPlayer().isFullscreen = true
                    pollingAlertComposableHandler.isFullscreen.value = true
                    saveResolvedColorDoNotAskAgain()
                }
                is ExitFullscreen -> {
                    liveStreamPlayer().isFullscreen = false
                    pollingAlertComposableHandler.isFullscreen.value = false
                }
                is StreamStopped -> {
                    // Fullscreen is read before the source is cleared and the player released, and
                    // it decides what happens next: the capture callback in fullscreen, otherwise
                    // the stream-ended notice.
                    val wasFullscreen = liveStreamPlayer().isFullscreen
                    val player = liveStreamPlayer()
                    player.currentSource = null
                    player.release()
                    if (wasFullscreen) {
                        saveResolvedColorToCapture()
                    } else {
                        pollingAlertComposableHandler.streamEndedVisible.value = true
                    }
                }
                is ShowPrimaryPanel -> pollingAlertComposableHandler.primaryPanelVisible.value = true
                is HidePrimaryPanel -> pollingAlertComposableHandler.primaryPanelVisible.value = false
                is ShowSecondaryPanel -> pollingAlertComposableHandler.secondaryPanelVisible.value = true
                is HideSecondaryPanel -> pollingAlertComposableHandler.secondaryPanelVisible.value = false
                is LockAnswers -> pollingAlertComposableHandler.answersLocked.value = true
                is UnlockAnswers -> {
                    // The selection is cleared before unlocking, so answering starts again from an
                    // empty selection.
                    pollingAlertComposableHandler.selectedAnswers.clear()
                    pollingAlertComposableHandler.answersLocked.value = false
                }
            }
            val eventId = event.id
            pollingAlertUIStateProvider.eventQueue.update { queued ->
                queued.filter { it.id != eventId }
            }
        }
        // Keyed on the whole list value, so any change to the list relaunches handling for its new
        // head.
        launchedEffect(events.value, handleEvent, composer, 72)
    }
    composer.endReplaceableGroup()

    // The visibility read here serves only as the effect key; the effect calls isSheetVisible
    // again when it runs.
    val sheetVisible = pollingAlertComposableHandler.isSheetVisible()
    composer.startReplaceableGroup(511388516)
    val sheetHandlerChanged = composer.changed(pollingAlertComposableHandler)
    val sheetChanged = composer.changed(sheetState)
    var rememberedSheetEffect = composer.rememberedValue()
    if ((sheetHandlerChanged or sheetChanged) || rememberedSheetEffect === Composer.Empty) {
        val sheetEffect: suspend CoroutineScope.() -> Unit = {
            if (pollingAlertComposableHandler.isSheetVisible()) {
                // Prefers the half-expanded position when the sheet offers one
                val target = if (sheetState.anchorsState.value.values.contains(ModalBottomSheetValue.HalfExpanded))
                    ModalBottomSheetValue.HalfExpanded
                else
                    ModalBottomSheetValue.Expanded
                // Animates with the sheet's own animation spec, both when showing and when hiding.
                sheetState.animateTo(target, sheetState.animationSpec)
            } else {
                sheetState.animateTo(ModalBottomSheetValue.Hidden, sheetState.animationSpec)
            }
        }
        rememberedSheetEffect = sheetEffect
        composer.updateRememberedValue(rememberedSheetEffect)
    }
    composer.endReplaceableGroup()
    launchedEffect(sheetVisible, rememberedSheetEffect as suspend CoroutineScope.() -> Unit, composer, 64)

    val textResolver = composer.consume(localTextResolver())
    // Only the first alert is shown at a time. The effect is keyed on that alert, so a different
    // head alert launches a new effect.
    val alert = pollingAlertUIStateProvider.alerts.value.firstOrNull()
    if (alert != null) {
        val showAlert: suspend CoroutineScope.() -> Unit = {
            scaffoldState.snackbarHostState.showSnackbar(
                textResolver.resolve(alert.text),
                null,
                SnackbarDuration.Short
            )
            pollingAlertUIStateProvider.dismissAlert(alert.id)
        }
        launchedEffect(alert, showAlert, composer, 64)
    }

    // A null scope means no restart callback is registered. Otherwise the scope calls this
    // function again with the same arguments and with the lowest bit of i set.
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        val pollingScreenState: (Composer, Int) -> Unit = { restartComposer, _ ->
            LiveStreamScreen(
                pollingAlertUIStateProvider,
                pollingAlertComposableHandler,
                pollingAlertDismiss,
                saveResolvedColorToCapture,
                saveResolvedColorDoNotAskAgain,
                pollingAlertSubmitAnswer,
                pollingAlertSubmitRaceCondition,
                saveResolvedColorCapturing,
                restartComposer,
                i or 1
            )
        }
        restartScope.updateScope(pollingScreenState)
    }
}

/**
 * Exposes the private palette local, so the colors can be provided or read elsewhere.
 */
fun localLiveStreamColors(): ProvidableLocalKey<LiveStreamColors> = localColors

/**
 * Returns the same shared instance on every call, and DefaultPaletteProvider uses it as the
 * local's default.
 */
fun defaultLiveStreamColors(): LiveStreamColors = defaultColors
