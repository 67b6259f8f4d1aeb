/*
 * Renders the live-stream Q&A list: a padded message when there are no questions, or else a column
 * with the selected question pinned on top, followed by a lazy list of a sort header and the
 * sorted questions. questionList reads the sorting from sortState and moves non-admins off
 * Upvotes. It keeps the sorted list in a composer slot and hands it to the lazy column. A derived
 * state watches the visible items, and a launched effect keyed on question ids and sorting scrolls
 * to the newest question when the user is already at that end. Groups and the node must close in
 * the reverse order they were opened, and the restart scope re-runs questionList with the same
 * arguments.
 */
package ui

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.ui.livestream.model.Question
import com.prirero.android.ui.livestream.state.QnASorting
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.Deferred

/**
 * Holds a deferred PendingResult as a DeferredResultHolder; the Q&A rendering lives in the
 * companion and reads no instance state.
 */
class Questions : DeferredResultHolder {
    private val deferred: Deferred<PendingResult>

    companion object {
        /**
         * Shows the live-stream questions in the order picked by [sortState], with the selected
         * question pinned above the list.
         */
        @JvmStatic
        fun questionList(
            modifier: UiModifier?,
            questions: List<Question>,
            upvotedQuestions: List<Question>,
            likedQuestionIds: List<String>,
            likesLabel: String,
            emptyLabel: String,
            onQuestionClick: (String) -> Unit,
            onLikeButtonClick: ((String) -> Unit)?,
            selectedQuestion: Question?,
            isEnglishLayout: Boolean,
            isAdmin: Boolean,
            listState: ListScrollState,
            sortState: QnAState,
            parentComposer: UiComposer,
            changed: Int,
            changed1: Int,
            defaults: Int
        ) {
            val composer = parentComposer.startRestart(-338472315)
            // When bit 0 of defaults is set, the passed modifier is ignored and replaced by a fill
            // modifier on the empty base.
            val resolvedModifier = if ((defaults and 1) != 0) {
                FillModifiers.fill(UiModifier.EMPTY as UiModifier)
            } else {
                modifier
            }
            val tracer = CompositionTracing.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.ui.livestream.compose.composables.QuestionList (Questions.kt:78)",
                    ""
                )
            }
            composer.consume(ScreenLocals.key() as LocalKey)
            // Sorting by upvotes is only kept for admins.
            if (!isAdmin && (sortState.sorting as ValueState<*>).current() as QnASorting == QnASorting.Upvotes) {
                // A non-admin arriving with Upvotes is switched to TimeAscending in the shared
                // sortState, so the later reads of sortState.sorting in this call, the header and
                // the scroll effect work from that order.
                val sorting = QnASorting.TimeAscending
                sortState.sorting.update(sorting)
            }
            val palette = composer.consume(PaletteLocals.localPalette() as LocalKey) as Palette
            // With no questions, only a padded, centered text in the palette's first swatch colour
            // is shown; neither the selected question nor the list is composed.
            if (questions.isEmpty()) {
                composer.startGroup(169808626)
                val textModifier = PaddingModifiers.padding(
                    FillModifiers.fill(UiModifier.EMPTY as UiModifier),
                    Dimensions.dp(32.0f)
                )
                val color = palette.swatches[0].color
                TextComposables.text(
                    likesLabel, textModifier, color, 0L, null,
                    null, null, 0L, null,
                    TextAlignment.box(TextAlignment.center()),
                    0L, 0, false, 0, null, null, composer, ((changed shr 12) and 0xe) or 0x30, 0, 65016
                )
                composer.endGroup()
            } else {
                composer.startGroup(169808871)
                composer.startGroup(-483455358)
                val columnModifier = UiModifier.EMPTY as UiModifier
                val arrangement = Arrangements.top()
                val measurePolicy = ColumnLayouts.measurePolicy(arrangement, Alignments.Horizontal.start(), composer, 0)
                composer.startGroup(-1323940314)
                val density = composer.consume(UiLocals.density() as LocalKey) as ScreenDensity
                val layoutDirection = composer.consume(UiLocals.layoutDirection() as LocalKey) as LayoutDirection
                val viewSettings = composer.consume(UiLocals.viewSettings() as LocalKey) as ViewSettings
                val nodeFactory = UiNode.Setters.factory()
                val content = Materializers.of(columnModifier)
                // The column node can only be built by a NodeApplier; any other applier throws
                // before a node is started.
                if (composer.applier() !is NodeApplier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startNode()
                // On first composition a new node is created from the factory; on recomposition
                // the node already at this slot is used.
                if (composer.isInserting()) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                // Measure policy, density, layout direction and view settings are written onto the
                // node through the setters while reuse is disabled, then reuse is turned back on.
                composer.disableReuse()
                NodeUpdater.set(composer, measurePolicy, UiNode.Setters.setMeasurePolicy())
                NodeUpdater.set(composer, density, UiNode.Setters.setDensity())
                NodeUpdater.set(composer, layoutDirection, UiNode.Setters.setLayoutDirection())
                NodeUpdater.set(composer, viewSettings, UiNode.Setters.setViewSettings())
                composer.enableReuse()
                // Applies the materialized column modifier to the node before the children are
                // composed.
                content.invoke(SkipUpdater<UiNode>(composer), composer, 0)
                composer.startGroup(2058660585)
                composer.startGroup(-1163856341)
                composer.startGroup(-2071791831)
                // The selected question is drawn above the lazy list, so it stays fixed while the
                // list scrolls. Its liked state comes from likedQuestionIds, and the change flags
                // are repacked into the positions questionItem expects for each forwarded
                // argument.
                if (selectedQuestion != null) {
                    val itemModifier = SpacingModifiers.space(UiModifier.EMPTY as UiModifier, 10.0f)
                    val contains = likedQuestionIds.contains(selectedQuestion.id)
                    val shifted = changed shl 3
                    questionItem(
                        itemModifier, false, selectedQuestion, contains, emptyLabel, isEnglishLayout, isAdmin,
                        onQuestionClick, onLikeButtonClick, null, composer,
                        ((changed shr 18) and 0x380) or 6 or (0xe000 and (changed shr 3)) or
                            (0x70000 and (changed shr 12)) or (0x380000 and (changed1 shl 18)) or
                            (0x1c00000 and shifted) or (shifted and 0xe000000),
                        514
                    )
                }
                composer.endGroup()
                val sorting = (sortState.sorting as ValueState<*>).current() as QnASorting
                // The sorted list is remembered until the questions or the sorting change.
                composer.startGroup(1618982084)
                val questionsChanged = composer.changed(questions)
                val upvotedChanged = composer.changed(upvotedQuestions)
                val sortingChanged = composer.changed(sorting)
                var sorted = composer.rememberedValue()
                // The value is recomputed when questions, upvotedQuestions or sorting changed, or
                // when the slot still holds the empty marker, as on first composition. Otherwise
                // the earlier list is reused without sorting again.
                if ((sortingChanged or (questionsChanged or upvotedChanged)) ||
                    sorted === UiComposer.Defaults.emptyMarker()
                ) {
                    // Upvotes returns upvotedQuestions as given, while the time orders sort copies
                    // of questions by sent. For example, sent 5, 2, 9 gives 2, 5, 9 ascending and
                    // 9, 5, 2 descending. sortedWith is stable, so equal times keep their input
                    // order.
                    sorted = when ((sortState.sorting as ValueState<*>).current() as QnASorting) {
                        QnASorting.Upvotes -> upvotedQuestions
                        QnASorting.TimeDescending -> questions.sortedWith(Comparator { first, second ->
                            compareValues(second.sent, first.sent)
                        })
                        QnASorting.TimeAscending -> questions.sortedWith(Comparator { first, second ->
                            compareValues(first.sent, second.sent)
                        })
                    }
                    composer.updateRememberedValue(sorted)
                }
                composer.endGroup()
                @Suppress("UNCHECKED_CAST")
                val sortedQuestions = sorted as List<Question>
                // The header is the first item, so sorted question i sits at list index i + 1; the
                // scroll check and scroll targets below rely on this offset.
                LazyLists.column(
                    null, listState, null, false,
                    null, null, null, false,
                    { scope: LazyScope ->
                        val header = SortHeaderContent(sortState, isAdmin, changed1, palette)
                        val headerLambda = TrackedLambda(-1787530518, true)
                        headerLambda.update(header)
                        scope.item(null, null, headerLambda as ComposableBlock)
                        val keySelector = QuestionKeyProvider.INSTANCE
                        val contentTypeSelector = QuestionContentType.INSTANCE
                        // Adds one item per sorted question, with keys and content types taken
                        // from each question through the adapters. Each row gets the liked ids,
                        // label, layout and admin flags, callbacks and palette.
                        scope.items(
                            sortedQuestions.size,
                            if (keySelector != null) ItemKeyAdapter(keySelector, sortedQuestions) else null,
                            ItemContentTypeAdapter(contentTypeSelector, sortedQuestions),
                            ComposableLambdas.lambdaInstance(
                                -632812321,
                                true,
                                QuestionRowContent(
                                    sortedQuestions, likedQuestionIds, emptyLabel, isEnglishLayout, isAdmin,
                                    onQuestionClick, onLikeButtonClick, changed, changed1, palette
                                )
                            )
                        )
                    },
                    composer, changed1 and 0x70, 253
                )
                // True when the list should jump to the newest question.
                val shouldScroll = DerivedStates.of {
                    // Indices count the header as 0, and firstIndex and lastIndex stay -1 when
                    // nothing is visible.
                    val firstVisible = listState.layoutState.current().visibleItems().firstOrNull()
                    var lastIndex = -1
                    val firstIndex = if (firstVisible != null) firstVisible.AudioAttributesCompatParcelizer() else -1
                    val lastVisible = listState.layoutState.current().visibleItems().lastOrNull()
                    if (lastVisible != null) {
                        lastIndex = lastVisible.AudioAttributesCompatParcelizer()
                    }
                    // A scroll is wanted when nothing is laid out yet but questions exist. It is
                    // also wanted when the order is ascending and the last visible index equals
                    // questions.size, the last question (with 4 questions at indices 1 to 4,
                    // lastIndex must be 4). The third case is a descending order with index 1, the
                    // first question, at the top.
                    listState.layoutState.current().visibleItems().isEmpty() && questions.isNotEmpty() ||
                        (sortState.sorting as ValueState<*>).current() as QnASorting == QnASorting.TimeAscending &&
                        questions.isNotEmpty() && lastIndex > 0 && lastIndex == questions.size ||
                        (sortState.sorting as ValueState<*>).current() as QnASorting == QnASorting.TimeDescending &&
                        questions.isNotEmpty() && firstIndex == 1
                }
                val questionIds = questions.map { it.id }
                // The effect relaunches whenever the id list or the sorting changes, so an added
                // question or a new order triggers one check of shouldScroll.
                Effects.launched(
                    questionIds,
                    (sortState.sorting as ValueState<*>).current() as QnASorting,
                    {
                        if (shouldScroll.current()) {
                            when ((sortState.sorting as ValueState<*>).current() as QnASorting) {
                                // Descending scrolls to index 0, the header, which brings the
                                // newest question right below it into view; ascending scrolls to
                                // questions.size, the last question.
                                QnASorting.TimeDescending -> ListScrollState.scrollToIndex(listState, 0)
                                QnASorting.TimeAscending -> ListScrollState.scrollToIndex(listState, questions.size)
                                else -> {}
                            }
                        }
                    },
                    composer, 520
                )
                // Closes the column's remaining groups and its node in reverse order of opening:
                // two groups, then the node, then three more groups.
                composer.endGroup()
                composer.endGroup()
                composer.endNode()
                composer.endGroup()
                composer.endGroup()
                composer.endGroup()
            }
            // endRestart returns a scope only when this call can be restarted. Its lambda calls
            // questionList again with the same arguments, resolvedModifier, the next composer and
            // 1 ORed into changed.
            val restartScope = composer.endRestart()
            if (restartScope != null) {
                restartScope.updateScope { nextComposer, _ ->
                    questionList(
                        resolvedModifier, questions, upvotedQuestions, likedQuestionIds, likesLabel, emptyLabel,
                        onQuestionClick, onLikeButtonClick, selectedQuestion, isEnglishLayout, isAdmin,
                        listState, sortState, nextComposer, changed or 1, changed1, defaults
                    )
                }
            }
        }
    }
}
