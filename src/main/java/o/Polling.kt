/*
 * Draws one poll answer as a bordered button and, separately, a card that slides a poll
 * information panel in and out. PollButton first folds its nine arguments into a `$dirty` bitmask
 * and either skips drawing or runs again. When it runs, it picks border and content colours from
 * the voting flags and wraps a column holding the answer row. For anonymous polls, or a vote by
 * the current user, it adds an animated bar and a percent label. A float stored per answer id
 * feeds that animation, and an effect built from that holder and numOfAnswers is passed on with
 * the answer id. Every composer write(key) call is matched by a later closing call in reverse
 * order.
 */
package o

import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.strictmode.FragmentStrictMode
import com.prirero.android.ui.livestream.model.PollAnswer
import kotlin.jvm.internal.Intrinsics
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Instances carry no state; all behaviour sits in the companion object.
 */
public class Polling() : setColumnCount {

	public companion object {
		@JvmStatic
		public fun PollButton(answer: PollAnswer, numOfAnswers: Float, hasVoted: Boolean, isAnonymous: Boolean, hasCorrectAnswer: Boolean, totalVotes: Boolean, onVotePoll: Function0<Unit>, isVoting: Boolean, isPerformedByCurrentUser: Boolean, composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, `$changed`: Int) {
			var composer = composer
			// Every later composer call, including the closing call at the end of the method, uses
			// the object returned here, not the argument.
			composer = composer.IconCompatParcelizer(652442463)
			// `$dirty` starts from the caller's bits. It is filled in only for slots the caller
			// left as zero, so any bits the caller supplied are never re-asked.
			var `$dirty` = `$changed`
			// Mask 14 covers bits 1–3, the slot for answer. A true result ORs in 4 and a false one
			// ORs in 2; the later slots follow the same pattern, shifted by three bits each.
			if ((`$changed` and 14) == 0) {
				`$dirty` = `$dirty` or (if (composer.RemoteActionCompatParcelizer(answer)) 4 else 2)
			}
			if ((`$changed` and 112) == 0) {
				`$dirty` = `$dirty` or (if (composer.RemoteActionCompatParcelizer(numOfAnswers)) 32 else 16)
			}
			if ((`$changed` and 896) == 0) {
				`$dirty` = `$dirty` or (if (composer.read(hasVoted)) 256 else 128)
			}
			if ((`$changed` and 7168) == 0) {
				`$dirty` = `$dirty` or (if (composer.read(isAnonymous)) 2048 else 1024)
			}
			if ((`$changed` and 57344) == 0) {
				`$dirty` = `$dirty` or (if (composer.read(hasCorrectAnswer)) 16384 else 8192)
			}
			if ((`$changed` and 458752) == 0) {
				`$dirty` = `$dirty` or (if (composer.read(totalVotes)) 131072 else 65536)
			}
			if ((`$changed` and 3670016) == 0) {
				`$dirty` = `$dirty` or (if (composer.RemoteActionCompatParcelizer(onVotePoll)) 1048576 else 524288)
			}
			if ((`$changed` and 29360128) == 0) {
				`$dirty` = `$dirty` or (if (composer.read(isVoting)) 8388608 else 4194304)
			}
			// The nine false values add up to 2+16+128+1024+8192+65536+524288+4194304+33554432 =
			// 38347922. The skip test below only passes when every slot holds its false value and
			// bit 0 is clear, since mask 191739611 also keeps bit 0.
			if ((`$changed` and 234881024) == 0) {
				`$dirty` = `$dirty` or (if (composer.read(isPerformedByCurrentUser)) 67108864 else 33554432)
			}
			// Skip when no input changed and the composer allows skipping
			if ((`$dirty` and 191739611) != 38347922 || !composer.ParcelableVolumeInfo()) {
				// The location string is only passed on when the static trace state exists and
				// reports true.
				val traceState = `IntrinsicMeasureBlocks$VerticalMinHeight$1`.read
				if (traceState != null && traceState.AudioAttributesCompatParcelizer()) {
					Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.composables.PollButton (Polling.kt:348)", "")
				}
				// task supplies the fallback border colour, the base for the tinted content
				// colour, and element 0 of its AudioAttributesCompatParcelizer list for the text
				// colours, so that list must not be empty.
				val task = composer.read(onActionSent.IconCompatParcelizer()) as onAddLongTask
				composer.write(1360060408)
				// Branches are tried in order. For example, isAnonymous=true, isCorrect=false and
				// hasVoted=true take the second branch. hasVoted=false with hasCorrectAnswer=true
				// matches none of the first three and falls through to task.read.
				val correctAnswerButtonColor: Long = if (isAnonymous && answer.isCorrect && hasVoted) {
					`MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(2131099799, composer)
				} else if (isAnonymous && !answer.isCorrect && hasVoted) {
					`TextFieldKeyInput$process$2$2`.read((4283058762L and 0xffffffffL) shl 32)
				} else if (!hasVoted && !hasCorrectAnswer) {
					`TextFieldKeyInput$process$2$2`.read((4294177779L and 0xffffffffL) shl 32)
				} else {
					task.read
				}
				composer.`MediaBrowserCompat$CustomActionResultReceiver`()
				val borderWidth = `PainterModifier$measure$1`.IconCompatParcelizer(1.0f)
				val border = `AnimatedVisibilityKt$AnimatedVisibility$4`(borderWidth, `TextFieldState$onValueChange$1`(correctAnswerButtonColor, 0.toByte()), 0.toByte())
				// The isAnonymous and else branches return the same value. Only a non-anonymous
				// poll with hasVoted=true gets task.read tinted with 0.2f.
				val contentColor: Long = when {
					isAnonymous -> `TextFieldKeyInput$process$2$2`.RemoteActionCompatParcelizer()
					hasVoted -> `TextFieldKeyInput$process$2$2`.write(task.read, 0.2f)
					else -> `TextFieldKeyInput$process$2$2`.RemoteActionCompatParcelizer()
				}
				val correctnessColor = `StreamInfo$StreamState`.read(contentColor, null, null, composer, 0, 6)
				val id = answer.id
				// The stored value is rebuilt with 0.0f whenever the id check returns true or the
				// slot still holds the empty marker. A different answer id therefore restarts the
				// displayed percentage at zero.
				composer.write(1157296644)
				val idChanged = composer.RemoteActionCompatParcelizer(id)
				var remembered = composer.`MediaSessionCompat$ResultReceiverWrapper`()
				if (idChanged || remembered === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
					remembered = `MediaBrowserCompat$CustomActionResultReceiver`.RemoteActionCompatParcelizer(0.0f as Any, null as `UnspecifiedConstraintsModifier$measure$1`?)
					composer.read(remembered)
				}
				composer.`MediaBrowserCompat$CustomActionResultReceiver`()
				val pair_x = remembered as `SizeKt$createFillHeightModifier$1`<Float>
				val buttonModifier = getLifecycleOwner.write(`VectorConvertersKt$IntOffsetToVector$1`.IconCompatParcelizer(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer))
				val defaultContentColor = `TextFieldKeyInput$process$2$2`.read()
				val buttonColor = correctnessColor.IconCompatParcelizer().AudioAttributesCompatParcelizer
				val defaultDisabledContentColor = `TextFieldKeyInput$process$2$2`.read()
				val colors = `DragGestureDetectorKt$detectDragGestures$5$1$2`.IconCompatParcelizer(buttonColor, defaultContentColor, correctnessColor.IconCompatParcelizer().AudioAttributesCompatParcelizer, defaultDisabledContentColor, composer, 35888, 0)
				val contentPadding = `PainterModifier$measure$1`.IconCompatParcelizer(8.0f)
				val content: Function3<FragmentStrictMode.write, `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int, Unit> = { _, contentComposer, contentChanged ->
					if ((contentChanged and 81) != 16 || !contentComposer.ParcelableVolumeInfo()) {
						val contentTraceState = `IntrinsicMeasureBlocks$VerticalMinHeight$1`.read
						if (contentTraceState != null && contentTraceState.AudioAttributesCompatParcelizer()) {
							Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.composables.PollButton.<anonymous> (Polling.kt:391)", "")
						}
						val columnModifier = `VectorConvertersKt$IntOffsetToVector$1`.IconCompatParcelizer(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer)
						val arrangement = MutatePriority.RemoteActionCompatParcelizer() as MutatePriority.MediaItem
						contentComposer.write(-483455358)
						val columnPolicy = `SuspendAnimationKt$animate$3`.RemoteActionCompatParcelizer(arrangement, `BasicTextKt$selectionIdSaver$2`.write.`MediaBrowserCompat$MediaItem`(), contentComposer, 6)
						contentComposer.write(-1323940314)
						val columnDensity = contentComposer.read(`TabKt$Tab$2`.RemoteActionCompatParcelizer()) as `ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`
						val columnLayoutDirection = contentComposer.read(`TabKt$Tab$2`.`MediaBrowserCompat$ItemReceiver`()) as LayoutDirection
						val columnViewConfiguration = contentComposer.read(`TabKt$Tab$2`.MediaMetadataCompat()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedTrailing$1$1`
						val columnFactory = `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.read()
						val columnContent = `MenuKt$DropdownMenuContent$alpha$2`.write(columnModifier)
						// If the object from the composer is of any other type, drawing stops with
						// an IllegalStateException.
						if (contentComposer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1$2`) {
							throw IllegalStateException("Invalid applier")
						}
						contentComposer.initViewTreeOwners()
						// The factory is passed only when this call returns true; otherwise
						// `_access$001`() is called instead.
						if (contentComposer.`MediaSessionCompat$Token`()) {
							contentComposer.AudioAttributesCompatParcelizer(columnFactory)
						} else {
							contentComposer.`_access$001`()
						}
						contentComposer.write()
						`LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(contentComposer, columnPolicy, `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
						`LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(contentComposer, columnDensity, `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer())
						`LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(contentComposer, columnLayoutDirection, `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer())
						`LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(contentComposer, columnViewConfiguration, `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer())
						contentComposer.read()
						columnContent.invoke(`SizeKt$sizeIn_qDBjuR0$$inlined$debugInspectorInfo$1`(contentComposer), contentComposer, 0)
						contentComposer.write(2058660585)
						contentComposer.write(-1163856341)
						val rowModifier = getLifecycleOwner.write(`VectorConvertersKt$IntOffsetToVector$1`.IconCompatParcelizer(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer))
						val rowAlignment = `BasicTextKt$selectionIdSaver$2`.write.AudioAttributesImplBaseParcelizer()
						contentComposer.write(693286680)
						val rowPolicy = `VectorConvertersKt$IntSizeToVector$2`.write(MutatePriority.read(), rowAlignment, contentComposer, 48)
						contentComposer.write(-1323940314)
						val rowDensity = contentComposer.read(`TabKt$Tab$2`.RemoteActionCompatParcelizer()) as `ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`
						val rowLayoutDirection = contentComposer.read(`TabKt$Tab$2`.`MediaBrowserCompat$ItemReceiver`()) as LayoutDirection
						val rowViewConfiguration = contentComposer.read(`TabKt$Tab$2`.MediaMetadataCompat()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedTrailing$1$1`
						val rowFactory = `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.read()
						val rowContent = `MenuKt$DropdownMenuContent$alpha$2`.write(rowModifier)
						if (contentComposer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1$2`) {
							throw IllegalStateException("Invalid applier")
						}
						contentComposer.initViewTreeOwners()
						if (contentComposer.`MediaSessionCompat$Token`()) {
							contentComposer.AudioAttributesCompatParcelizer(rowFactory)
						} else {
							contentComposer.`_access$001`()
						}
						contentComposer.write()
						`LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(contentComposer, rowPolicy, `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
						`LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(contentComposer, rowDensity, `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer())
						`LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(contentComposer, rowLayoutDirection, `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer())
						`LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(contentComposer, rowViewConfiguration, `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer())
						contentComposer.read()
						rowContent.invoke(`SizeKt$sizeIn_qDBjuR0$$inlined$debugInspectorInfo$1`(contentComposer), contentComposer, 0)
						contentComposer.write(2058660585)
						contentComposer.write(-678309503)
						val rowScope: FragmentStrictMode.write = `VectorConvertersKt$IntOffsetToVector$2`.IconCompatParcelizer
						// totalVotes sits in bits 16–18 of `$dirty`. Shifting right by 12 and
						// masking with 112 moves it to bits 4–6, the second-argument slot, which
						// matches its position in this call. For example, 131072 shr 12 = 32.
						`ExtensionsManager$ExtensionsAvailability`.read(rowScope, totalVotes, null, null, null, null, `MediaBrowserCompat$CustomActionResultReceiver`.write(contentComposer, 1870238301, `resolveCustomTimings$8$1$1$1`(isVoting, hasCorrectAnswer, task, `$dirty`)), contentComposer, ((`$dirty` shr 12) and 112) or 1572870, 30)
						val textModifier = rowScope.RemoteActionCompatParcelizer(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer, 1.0f, true)
						`BoxScopeInstance$align$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(answer.text, textModifier, task.AudioAttributesCompatParcelizer[0].AudioAttributesCompatParcelizer, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, contentComposer, 0, 0, 65528)
						// These five calls close the groups the row opened, in reverse. Adding or
						// removing a write(key) above means changing these to match.
						contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
						contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
						contentComposer.AudioAttributesImplApi21Parcelizer()
						contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
						contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
						// The bar and percent label appear only when the poll is anonymous or the
						// vote was cast by the current user. Otherwise the column holds just the
						// answer row.
						if (isAnonymous || isPerformedByCurrentUser) {
							// The animation moves toward the float held in pair_x, using a spec
							// built from 500 and 0, and is read three times below.
							val animatedProgress = `BufferProvider$State`.write(((pair_x as `LazyListItemPlacementAnimator$getAnimatedOffset$1`<*>).IconCompatParcelizer() as Number).toFloat(), `MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(500, 0, null, 6), 0.0f, null, contentComposer, 48, 12)
							val progressRowAlignment = `BasicTextKt$selectionIdSaver$2`.write.AudioAttributesImplBaseParcelizer()
							contentComposer.write(693286680)
							val progressRowModifier = `ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer
							val progressRowPolicy = `VectorConvertersKt$IntSizeToVector$2`.write(MutatePriority.read(), progressRowAlignment, contentComposer, 48)
							contentComposer.write(-1323940314)
							val progressDensity = contentComposer.read(`TabKt$Tab$2`.RemoteActionCompatParcelizer()) as `ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`
							val progressLayoutDirection = contentComposer.read(`TabKt$Tab$2`.`MediaBrowserCompat$ItemReceiver`()) as LayoutDirection
							val progressViewConfiguration = contentComposer.read(`TabKt$Tab$2`.MediaMetadataCompat()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedTrailing$1$1`
							val progressFactory = `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.read()
							val progressRowContent = `MenuKt$DropdownMenuContent$alpha$2`.write(progressRowModifier)
							if (contentComposer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1$2`) {
								throw IllegalStateException("Invalid applier")
							}
							contentComposer.initViewTreeOwners()
							if (contentComposer.`MediaSessionCompat$Token`()) {
								contentComposer.AudioAttributesCompatParcelizer(progressFactory)
							} else {
								contentComposer.`_access$001`()
							}
							contentComposer.write()
							`LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(contentComposer, progressRowPolicy, `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
							`LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(contentComposer, progressDensity, `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer())
							`LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(contentComposer, progressLayoutDirection, `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer())
							`LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(contentComposer, progressViewConfiguration, `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer())
							contentComposer.read()
							progressRowContent.invoke(`SizeKt$sizeIn_qDBjuR0$$inlined$debugInspectorInfo$1`(contentComposer), contentComposer, 0)
							contentComposer.write(2058660585)
							contentComposer.write(-678309503)
							val progressRowScope: FragmentStrictMode.write = `VectorConvertersKt$IntOffsetToVector$2`.IconCompatParcelizer
							contentComposer.write(1842846666)
							// The bar and track colours depend only on answer.isCorrect, not on
							// hasVoted.
							val progressColor: Long = if (answer.isCorrect) {
								`MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(2131099799, contentComposer)
							} else {
								`TextFieldKeyInput$process$2$2`.read((4283058762L and 0xffffffffL) shl 32)
							}
							contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
							contentComposer.write(1842846888)
							val trackColor: Long = if (answer.isCorrect)
								`MediaBrowserCompat$CustomActionResultReceiver`.AudioAttributesCompatParcelizer(2131099800, contentComposer)
							else
								`TextFieldKeyInput$process$2$2`.read((4292730333L and 0xffffffffL) shl 32)
							contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
							val barModifier = `VectorConvertersKt$IntOffsetToVector$1`.write(progressRowScope.RemoteActionCompatParcelizer(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer, 1.0f, true), `PainterModifier$measure$1`.IconCompatParcelizer(8.0f))
							val barShape: `TextFieldSizeKt$textFieldMinSize$1$1$1` = `FocusedBoundsKt$onFocusedBoundsChanged$2`.read(50)
							val clippedBarModifier = `TextFieldKeyInputKt$textFieldKeyInput$2`.RemoteActionCompatParcelizer(barModifier, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0L, barShape, true, null, 0L, 0L, 59391)
							// The animated value is treated as a percent: a stored 37.5 becomes a
							// bar fraction of 0.375.
							val progress = (animatedProgress.IconCompatParcelizer() as Number).toFloat() / 100.0f
							`TapGestureDetectorKt$awaitFirstDownOnPass$1`.RemoteActionCompatParcelizer(progress, clippedBarModifier, progressColor, trackColor, contentComposer, 0, 0)
							val percentText: String
							// Two decimals are shown only once the animation has settled exactly
							// on numOfAnswers. While it moves, 12.7 is truncated to "12%". A
							// numOfAnswers of zero or less always gives "0%".
							if (numOfAnswers > 0.0f && numOfAnswers == (animatedProgress.IconCompatParcelizer() as Number).toFloat()) {
								val builder = StringBuilder()
								// String.format without a Locale uses the device default, so the
								// separator may be a comma. That is why both "." and "," are
								// checked.
								var formatted = String.format("%.2f", (animatedProgress.IconCompatParcelizer() as Number).toFloat())
								val sequence: CharSequence = formatted
								// Drop trailing zeros and a trailing decimal separator
								if (sequence.length > 0 && (sequence.indexOf(".") >= 0 || sequence.indexOf(",") >= 0)) {
									// Zeros are stripped only when a separator is present; without
									// that check, "100" would lose its zeros. For example, "50.00"
									// becomes "50." and then "50", and "33.30" becomes "33.3".
									val withoutZeros: CharSequence = Regex("0*$").replace(sequence, "")
									val withoutDot: CharSequence = Regex("\\.$").replace(withoutZeros, "")
									formatted = Regex("\\,$").replace(withoutDot, "")
								}
								percentText = builder.append(formatted).append('%').toString()
							} else {
								percentText = if (numOfAnswers > 0.0f)
									StringBuilder().append((animatedProgress.IconCompatParcelizer() as Number).toFloat().toInt()).append('%').toString()
								else "0%"
							}
							val percentModifier = `VectorConvertersKt$IntOffsetToVector$1`.read(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer, `PainterModifier$measure$1`.IconCompatParcelizer(60.0f))
							val percentColor = task.AudioAttributesCompatParcelizer[0].AudioAttributesCompatParcelizer
							`BoxScopeInstance$align$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(percentText, percentModifier, percentColor, 0L, null, null, null, 0L, null, `SnapshotStateObserver$readObserver$1`.AudioAttributesCompatParcelizer(`SnapshotStateObserver$readObserver$1`.IconCompatParcelizer()), 0L, 0, false, 0, null, null, contentComposer, 48, 0, 65016)
							contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
							contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
							contentComposer.AudioAttributesImplApi21Parcelizer()
							contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
							contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
							// The effect is rebuilt when the check on pair_x or on numOfAnswers
							// returns true, or when the slot still holds the empty marker.
							// Otherwise the stored instance is reused.
							val answerId = answer.id
							contentComposer.write(511388516)
							val stateChanged = contentComposer.RemoteActionCompatParcelizer(pair_x)
							val valueChanged = contentComposer.RemoteActionCompatParcelizer(numOfAnswers as Any)
							var effect = contentComposer.`MediaSessionCompat$ResultReceiverWrapper`()
							if ((stateChanged or valueChanged) || effect === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
								effect = `resolveCustomTimings$8$1$3$1`(numOfAnswers, pair_x, null)
								contentComposer.read(effect)
							}
							contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
							// numOfAnswers sits in bits 4–6 of `$dirty`. Shifting right by 3 and
							// masking with 14 moves it to bits 1–3, the first-argument slot. For
							// example, 32 shr 3 = 4, which is then ORed with 512.
							`PaddingKt$padding_VpY3zN4$$inlined$debugInspectorInfo$1`.write(numOfAnswers, answerId, effect as Function2<Any?, Any?, Any?>, contentComposer, ((`$dirty` shr 3) and 14) or 512)
						}
						contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
						contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
						contentComposer.AudioAttributesImplApi21Parcelizer()
						contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
						contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
					} else {
						// This path is taken only when the content's skip test above passes.
						contentComposer.ResultReceiver()
					}
				}
				// Padding of 8 is applied on all four sides. onVotePoll's slot, bits 19–21,
				// shifted right by 18 lands in mask 14, the first argument. totalVotes' slot, bits
				// 16–18, shifted right by 9 lands in mask 896, the third argument.
				`DragLogic$processDragCancel$1`.IconCompatParcelizer(onVotePoll, buttonModifier, totalVotes, null, null, null, border, colors, `VectorConvertersKt$FloatToVector$1`(contentPadding, contentPadding, contentPadding, contentPadding, 0.toByte()), `MediaBrowserCompat$CustomActionResultReceiver`.write(composer, -388767921, content), composer, 0x36006000 or ((`$dirty` shr 18) and 14) or ((`$dirty` shr 9) and 896), 40)
			} else {
				// This path is taken when the nine-slot skip test passes.
				composer.ResultReceiver()
			}
			// The lambda is registered only when a non-null object comes back. It passes
			// `$changed` or 1, which sets bit 0. Since the skip mask keeps bit 0 and 38347922 has
			// it clear, that call never skips.
			val endRestartGroup = composer.AudioAttributesImplApi26Parcelizer()
			if (endRestartGroup != null) {
				// Recompose with the same arguments when the scope is invalidated
				endRestartGroup.write { nextComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, _: Int ->
					PollButton(answer, numOfAnswers, hasVoted, isAnonymous, hasCorrectAnswer, totalVotes, onVotePoll, isVoting, isPerformedByCurrentUser, nextComposer, `$changed` or 1)
				}
			}
		}

	}
}

@Composable
fun AnimatedPollInformationCard(
  modifier: Modifier,
  pollStore: PollStore,
  pollInfo: PollInfo?,
  pollItem: PollItem,
  index: Int,
  scope: ColumnScope
) {
  // This scope is handed to pollStore.resetPoll when the card is clicked.
  val coroutineScope = rememberCoroutineScope()
   // The card is only shown while the store allows it and the poll has a non-empty title
   val hasText = !pollInfo?.title.isNullOrEmpty()
   val shouldShow = pollStore.isPollVisible.value && hasText

   // With initialOffsetY = { it }, the card starts a full height below its place and slides up; on
   // hide it only fades. A null pollInfo gives a null title, so hasText is false and the card
   // stays hidden.
   scope.AnimatedVisibility(
    visible = shouldShow,
    modifier = modifier,
    enter = slideInVertically(initialOffsetY = { it }),
    exit = fadeOut()
  ) {
     // onHidePoll is remembered with pollStore as its key, so the same lambda is reused until the
     // store changes. onPollClick is built again on each composition. A null pollInfo yields
     // showPollInfo=false and an empty pollText.
     PollInformationCardContent(
      modifier = Modifier.padding(16.dp).fillMaxWidth(),
      isPollEnabled = pollStore.isPollEnabled.value,
      showPollInfo = pollInfo?.showInfo ?: false,
      pollText = pollInfo?.text ?: "",
      onHidePoll = remember(pollStore) { { pollStore.hide() } },
      onPollClick = { pollStore.resetPoll(pollItem, coroutineScope, index) }
    )
  }
}
