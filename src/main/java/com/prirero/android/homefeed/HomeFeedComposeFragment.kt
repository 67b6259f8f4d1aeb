/*
 * Shows a home feed as a Compose view inside a navigation fragment. onCreateView sets content that
 * provides the feed style and the theme's nav node. HomeFeedComposeFragmentContent then collects
 * the view model's UI state and builds a scaffold, a pull-to-refresh box and HomeFeedContent.
 * HomeFeedContent fills a lazy list with an optional header image, an optional write-a-post row,
 * one item per block from toComposable and a loading row, and draws a toolbar above the list.
 * Nested scrolling updates a shared Float state that shifts the search toolbar, and the
 * visible-items flow picks the first playable block. BlocksListStateHolder carries the nav doc
 * flags and search text, and is a Parcelable so rememberSaveable can restore it.
 */
package com.prirero.android.homefeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.BlocksListNavDoc
import common.FeedStyle
import common.LocalFeedStyle
import common.LocalNav
import common.UserActionViewModel
import org.joda.time.DateTime
import androidx.compose.ui.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState as Callback
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.fragment.NavHostFragment
import androidx.compose.runtime.MutableState as StateHolder
import app.HomeFeedUiState
import app.ImageLoader
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Scale
import coil.transform.CircleCropTransformation
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.actions.NavigationBarAction
import androidx.compose.ui.Modifier as ModifierChain
import common.ServiceLocator
import o.AvatarImage
import o.PlayerRegistry
import android.os.SystemClock
import android.util.TypedValue
import android.widget.ExpandableListView
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import app.ActionBlock
import app.ActionBlockViews
import app.ActionCardBlock
import app.ActionCardBlockViews
import app.ActionListBlock
import app.ActionListBlockViews
import o.DecodeCursor as DecodeState
import o.ThemedSequenceHolder
import o.TopicBlock
import app.TopicBlockViews
import app.VideoCarouselBlock
import app.VideoCarouselBlockViews
import o.VideoItem
import o.ExternalVideoItem
import kotlin.collections.listOf
import kotlin.math.roundToInt
import android.os.Parcel
import android.os.Parcelable
import o.ReflectionCache as ClassResolver
import java.io.Serializable

/**
 * Fragment bound to a BlocksListNavDoc whose whole view is one ComposeView. It owns the feed's
 * view model and the pair of avatar cache keys, and routes user actions to the view model.
 */
class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    /**
     * Shared by every instance. It holds the banner sizing constants, a set of Int counters and a
     * seed, two byte arrays, and the helpers decodeChars, decodeString and initSeed, which build
     * strings from their arguments.
     */
    companion object {
        /**
         * Smallest header image height in dp. It is also the height the image takes until it has
         * loaded.
         */
        const val BANNER_MIN_HEIGHT = 45
        /**
         * Divisor of the screen width that caps the header height. For example, a 360 dp wide
         * screen allows at most 360 / 2.15 ≈ 167.4 dp.
         */
        const val DEFAULT_BANNER_IMAGE_RATIO = 2.15f

        // Counters stepped by the parity checks spread through this class.
        private var flowKey = 0

        @JvmField
        internal var flowState = 0

        @JvmField
        internal var flowSeed = 0

        private var branchSeed = 0

        // Branch counters that steer some of the toolbar's choices below
        @JvmField
        internal var branchCounter = 0

        @JvmField
        internal var branchState = 0

        private var counterSeed = 0

        private var decoderKey = 0

        @JvmField
        val stringTable = byteArrayOf()

        @JvmField
        val stringTableOffset: Int = 0

        // Counters driving the branch checks in this class.
        private var flowCounterAlt = 0

        private var flowCounter = 0

        private var seed = 0

        /**
         * Byte source read by decodeString. Reading starts at index 4 - 2 * start and moves
         * forward one byte per produced char after the first.
         */
        @JvmField
        val encodedBytes: ByteArray = byteArrayOf()

        private var decodeCounter = 0

        private var decodeCounterNext = 0

        internal var stateCounter = 0

        internal var stateCounterNext = 0

        // Decodes the given chars with the current seed; the result is stored in out[0]
        private fun decodeChars(rotation: Int, length: Int, shift: Int, source: CharArray, reverse: Boolean, out: Array<Any?>) {
            val state = DecodeState()
            var chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                // Only decodeCounterNext changes here, always to (decodeCounter + constant) mod
                // 128. It stays within 0..127 while decodeCounter is not negative.
                val next = decodeCounter + 79
                decodeCounterNext = next % 128
                state.current = source[state.index]
                // The shift is added to the source char code, and toChar keeps the low 16 bits.
                // For example, code 100 with shift 5 gives 105.
                chars[state.index] = (shift + state.current.code).toChar()
                val index = state.index
                val current = chars[index]
                val key = seed
                val zeroByte: Byte = 0
                val decoded: Char
                // Resolves a class through ClassResolver.resolve and calls a static method on it,
                // named by decodeString, with the char code and seed. The Char it returns replaces
                // the shifted char.
                try {
                    val args = arrayOf<Any?>(current.code, key)
                    val classId = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 91
                    val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val resolved = ClassResolver.resolve(classId,
                            7 - packedPosition.compareTo(0L),
                            (43857 - threadTime.compareTo(-1L)).toChar()) as Class<*>
                    val oneByte = (zeroByte + 1).toByte()
                    decoded = resolved.getMethod(decodeString(zeroByte.toShort(), oneByte.toInt(), (oneByte - 1).toShort()),
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            .invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps the called method's exception in an
                    // InvocationTargetException. Rethrowing the cause gives the caller that
                    // original exception. Any error with no cause is rethrown as is.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                chars[index] = decoded
                // A second static method receives the same state object twice. This loop body
                // never advances state.index itself, so the loop only ends if that call does.
                try {
                    val args = arrayOf<Any?>(state, state)
                    val resolved = ClassResolver.resolve(KeyEvent.getDeadChar(0, 0) + 362,
                            (ViewConfiguration.getEdgeSlop() shr 16) + 3,
                            (ViewConfiguration.getLongPressTimeout() shr 16).toChar()) as Class<*>
                    resolved.getMethod(decodeString(zeroByte.toShort(), zeroByte.toInt(), zeroByte.toShort()),
                            Any::class.java, Any::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            // Rotates left by rotation places. For example, with length 5 and rotation 2, "abcde"
            // becomes "cdeab". rotation must not exceed length, or arraycopy throws
            // IndexOutOfBoundsException.
            if (rotation > 0) {
                val next = decodeCounter + 45
                decodeCounterNext = next % 128
                state.shift = rotation
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, chars, 0, length - state.shift)
                val after = decodeCounter + 69
                decodeCounterNext = after % 128
            }
            // Builds a reversed copy, so "abc" becomes "cba". As in the first loop, state.index
            // only moves through the reflective call that receives state.
            if (reverse) {
                val next = decodeCounter + 73
                decodeCounterNext = next % 128
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = chars[length - state.index - 1]
                    try {
                        val args = arrayOf<Any?>(state, state)
                        val resolved = ClassResolver.resolve(TextUtils.indexOf("", "", 0, 0) + 362,
                                3 - (KeyEvent.getMaxKeyCode() shr 16),
                                (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar()) as Class<*>
                        val zeroByte: Byte = 0
                        resolved.getMethod(decodeString(zeroByte.toShort(), zeroByte.toInt(), zeroByte.toShort()),
                                Any::class.java, Any::class.java).invoke(null, *args)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    val after = decodeCounter + 67
                    decodeCounterNext = after % 128
                }
                chars = reversed
            }
            // The string is returned through the one-element out array rather than as a return
            // value.
            out[0] = String(chars)
        }

        // Builds a name from encodedBytes
        private fun decodeString(start: Short, valueOffset: Int, lengthFactor: Short): String {
            var value = 103 - valueOffset
            val length = lengthFactor * 2 + 1
            var position = 3 - start * 2
            val bytes: ByteArray? = encodedBytes
            val result = ByteArray(length)
            val last = length - 1
            var index: Int
            // In the null branch the first value becomes last - value. Either way, filling starts
            // at index 0.
            if (bytes == null) {
                value = -value + last
                index = 0
            } else {
                index = 0
            }
            while (true) {
                // position is incremented before any read, so the first byte read is at 4 - 2 *
                // start.
                position++
                result[index] = value.toByte()
                if (index == last) {
                    // The String(bytes, hibyte) constructor puts each byte in the low 8 bits of a
                    // char, with a zero high byte. Each value is truncated to a byte first.
                    return java.lang.String(result, 0).toString()
                }
                index++
                value = -bytes!![position] + value
            }
        }

        /**
         * decodeChars passes seed as the key for every character. Its results therefore depend on
         * whether this has run before it.
         */
        internal fun initSeed() {
            seed = 505825822
        }
    }

    /**
     * Scoped to this fragment through viewModels, so it lives as long as the fragment. The factory
     * receives the fragment and its arguments.
     */
    internal val viewModel: UserActionViewModel by viewModels {
        UserActionViewModel.Factory(this, arguments)
    }

    /**
     * Avatar image cache keys. first becomes the request's memory cache key and second its
     * placeholder memory cache key in writeAPostBlock. Both start empty.
     */
    private var cacheKeys = Pair("", "")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return ComposeView(requireContext()).apply {
            // Keep the previous avatar key and create a new one for this view
            cacheKeys = cacheKeys.copy(
                first = cacheKeys.second,
                second = "AVATAR_${DateTime.now()}"
            )
            // The composition is disposed when the view tree's lifecycle is destroyed, not when
            // the view detaches. It therefore lasts as long as the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Looks up this nav doc's nav node in the loaded theme. The node is provided as
                // LocalNav and also passed down for the background colour lookup.
                val nav: JsonNode = ThemeHelper.getInstance().loadTheme().getNav(navDoc.id)
                CompositionLocalProvider(
                    LocalFeedStyle provides FeedStyle.current,
                    LocalNav provides nav
                ) {
                    HomeFeedComposeFragmentContent(this@HomeFeedComposeFragment, nav)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        // isChangingConfigurations is checked so a rotation does not stop the view model. With no
        // activity, null == false is false, so onStop is skipped in that case too.
        if(activity?.isChangingConfigurations == false) {
            viewModel.onStop()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view destruction with no configuration-change check. During a
        // configuration change, the view model still receives onStop from here.
        viewModel.onStop()
    }

    /**
     * Lays out the feed list and the toolbar in one box. When the nav doc id is listed, nested
     * scroll events go to the toolbar connection, and the first visible playable block id is
     * passed to each block.
     */
    @Composable
    fun HomeFeedContent(
        state: HomeFeedUiState,
        stateHolder: BlocksListStateHolder,
    ) {
        val toolbarHeight = 56.dp
        // Converts the 56 dp bar height to pixels for the scroll connection. For example, density
        // 2.75 gives 154 px.
        val toolbarHeightPx = with(LocalDensity.current) { toolbarHeight.toPx() }
        // Vertical offset of the search toolbar in pixels, starting at 0 (not shifted). It is
        // shared by the scroll connection, which writes it, and CollapsingToolbar, which reads it.
        val homeFeedCollapsingToolbarState = remember { mutableStateOf(0.0f) }

        // Nav doc ids that get the collapsing toolbar connection.
        val collapsingIds = arrayOfNulls<String>(2)
        // Both ids are rebuilt by decodeChars on each recomposition of HomeFeedContent, not
        // remembered. Their parameters are computed from platform calls combined with constants.
        val firstLength = 6 - TextUtils.indexOf("", "", 0)
        val firstOffset = 13 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
        val firstKey = 121 - TextUtils.getCapsMode("", 0, 0)
        val firstChars = charArrayOf()
        val firstResult = arrayOfNulls<Any>(1)
        decodeChars(firstLength, firstOffset, firstKey, firstChars, false, firstResult)
        collapsingIds[0] = (firstResult[0] as String).intern()
        val secondLength = (ViewConfiguration.getFadingEdgeLength() shr 16) + 4
        val secondOffset = KeyEvent.keyCodeFromString("") + 8
        val secondKey = 121 - android.graphics.Color.red(0)
        val secondChars = charArrayOf()
        val secondResult = arrayOfNulls<Any>(1)
        decodeChars(secondLength, secondOffset, secondKey, secondChars, false, secondResult)
        collapsingIds[1] = (secondResult[0] as String).intern()
        // Nav docs not in the list get no connection. The box then has no nestedScroll, and the
        // search toolbar's offset stays at its initial 0.
        val collapsingConnection: NestedScrollConnection? =
            if (listOf(*collapsingIds).contains(navDoc.id)) {
                collapsingToolbarConnection(homeFeedCollapsingToolbarState, toolbarHeightPx)
            } else {
                null
            }

        val lazyListState = rememberLazyListState()
        val boxModifier = Modifier.fillMaxSize()
            .then(if (collapsingConnection != null) Modifier.nestedScroll(collapsingConnection) else Modifier)

        // Holds the list and the collapsing toolbar.
        Box(boxModifier) {
            // A null data list is treated as empty, so no block can be playable.
            val posts: List<ThemedSequenceHolder> = state.data ?: emptyList()

            // firstPlayableVisibleVideoItemId: tracks the id of the playable video item in view.
            val playableItemState = remember { mutableStateOf<String?>(null) }
            // Blocks that hold at least one item with a non-empty media source.
            val playableIds = posts.filter { isPlayable(it) }.map { it.id }
            // Restarting on posts gives the collector a fresh playableIds. Without it, the effect
            // would keep filtering visible keys against the ids from its first launch.
            LaunchedEffect(lazyListState, posts) {
                // Emits whenever the set of visible keys changes. The first visible key that is
                // also a playable id wins, or null when none is.
                snapshotFlow { lazyListState.layoutInfo.visibleItemsInfo.map { it.key } }
                    .collect { keys -> playableItemState.value = keys.firstOrNull { it in playableIds } as String? }
            }
            val playableItemId = playableItemState.value
            // Runs during composition whenever no playable item is visible, including the first
            // pass before the flow emits. The isReleased check keeps release from being repeated
            // on every recomposition.
            if (playableItemId == null) {
                // No playable item in view: the shared player lets its video go.
                val player = PlayerRegistry.get()
                if (!player.isReleased) {
                    player.currentUrl = null
                    player.release()
                }
            }

            // The top padding equals the toolbar height, so the first row starts below the toolbar
            // that is drawn over the list.
            LazyColumn(
                state = lazyListState,
                contentPadding = PaddingValues(top = toolbarHeight),
            ) {
                // Row order is header image, write-a-post row, blocks, then the loading row. Each
                // helper adds nothing when its data is missing.
                parallaxHeaderImage(this, state)
                writeAPostBlock(this, state)
                val blocks = state.data
                if (blocks != null) {
                    // Block ids serve as item keys, so they must be unique within the list, as
                    // LazyColumn rejects a repeated key. Using the class name as content type lets
                    // item compositions be reused only between blocks of the same class.
                    items(blocks, key = { it.id }, contentType = { it.javaClass.name }) { block ->
                        toComposable(block, playableItemId)
                    }
                }
                // The loading row is added after the blocks, so it appears at the end of the list
                // while more content loads.
                if (state.loading) {
                    loadingIndicator(this)
                }
            }

            // Declared after the list inside the Box, so it is drawn on top of it.
            CollapsingToolbar(toolbarHeight, homeFeedCollapsingToolbarState, stateHolder, viewModel)
        }
    }

    /** Creates the toolbar connection once and keeps it across recompositions. */
    @Composable
    private fun collapsingToolbarConnection(
        maxOffsetPx: MutableState<Float>,
        snapThreshold: Float,
    ): HomeFeedScrollOperator {
        // remember has no keys, so the operator built on first composition keeps its state and
        // threshold even if toolbarHeightPx later changes.
        val connection = remember {
            HomeFeedScrollOperator(
                maxOffsetPx,
                snapThreshold,
            )
        }

        return connection
    }

    /**
     * Draws the bar above the list. With holder.hasSearch it is a search field offset by state;
     * otherwise it is a TopAppBar with the title and an optional back arrow. height and state are
     * only used by the search branch.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    private fun CollapsingToolbar(
        height: Dp,
        state: MutableState<Float>,
        holder: BlocksListStateHolder,
        scope: UserActionViewModel,
    ) {
        // Each branch is its own group: toggling search replaces the whole subtree.
        if (holder.hasSearch) {
            val keyboard = LocalSoftwareKeyboardController.current
            val focusController = LocalFocusManager.current

            // The focus state is created once as false and then survives recompositions.
            val focused = remember { mutableStateOf(false) }

            // Color of the search elements, derived from the focus flag: focused gives the outline
            // color at alpha 1.0, and unfocused gives alpha 0.6. Readers recompose only when the
            // resulting color changes.
            val elementsColor by remember(focused) {
                derivedStateOf { SEARCH_OUTLINE_COLOR.copy(alpha = if (focused.value) 1.0f else 0.6f) }
            }

            // Back handling is enabled only while the field is focused. In that case a back press
            // clears focus.
            BackHandler(focused.value) { focusController.clearFocus() }

            // The inner rounded background uses the outline colour at alpha 1.0 when focused and
            // 0.4 otherwise.
            val alpha = if (focused.value) 1.0f else 0.4f
            // Modifier order matters here. The offset moves the whole bar by the rounded state,
            // for example -30.6 px to -31 px. The navigation bar colour fills the full height, and
            // the padding then insets the rounded field background by 16 dp and 8 dp.
            val fieldBackground = Modifier
                .fillMaxWidth()
                .offset { IntOffset(0, state.value.roundToInt()) }
                .height(height)
                .background(Color(themeHelper.navigationBarBackground), RectangleShape)
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .background(SEARCH_OUTLINE_COLOR.copy(alpha = alpha), RoundedCornerShape(4.dp))

            // Row holding the search icon and the search field
            Row(fieldBackground, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Filled.Search, null, Modifier.padding(start = 8.dp), tint = elementsColor)

                // Box holding the search field and its hint
                Box(
                    Modifier.fillMaxSize().padding(horizontal = 8.dp, vertical = 0.dp).weight(1.0f, true),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    val textStyle = LocalTextStyle.current.copy(color = elementsColor)
                    // Focus changes feed the shared flag, which drives the colours, the hint, the
                    // back handler and the background alpha.
                    val fieldModifier = Modifier.fillMaxSize().heightIn(0.dp, 56.dp)
                        .onFocusChanged { focused.value = it.isFocused }
                    // The query is read when the action fires. The keyboard is hidden before the
                    // query is submitted.
                    BasicTextField(
                        value = holder.text.value,
                        // Edits go only to `holder.text`.
                        onValueChange = { value -> holder.text.value = value },
                        modifier = fieldModifier,
                        textStyle = textStyle,
                        keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(onSearch = {
                            keyboard?.hide()
                            scope.submit(holder.text.value)
                        }),
                        singleLine = true,
                        maxLines = 1,
                        cursorBrush = SolidColor(elementsColor),
                    )

                    // The translated hint appears only while the query is empty and the field is
                    // not focused.
                    if (holder.text.value.isEmpty() && !focused.value) {
                        // The key is passed to trHelper.translate each time the hint is composed.
                        Text(trHelper.translate("section_title.search_keywords"), color = elementsColor)
                    }
                }

                // Clear button, shown for a non-empty query
                AnimatedVisibility(holder.text.value.isNotEmpty(), enter = fadeIn(), exit = fadeOut()) {
                    Icon(
                        Icons.Filled.Close,
                        null,
                        Modifier.clickable {
                            // Clearing also submits the empty query, so the view model receives
                            // the cleared search as well as the field.
                            holder.text.value = ""
                            keyboard?.hide()
                            scope.submit("")
                        },
                        tint = elementsColor,
                    )
                }
            }
        } else {
            // Copied into a local so the title lambda reads one value.
            val title = title
            val textColor = Color(themeHelper.navigationTitleColor)

            // Navigating up is only offered when this screen shows a navigation icon
            val navigate: (() -> Unit)? = if (hasNavIcon) {
                {
                    // The Boolean result of navigateUp is dropped, and the lambda returns Unit.
                    NavHostFragment.findNavController(this).navigateUp()
                    Unit
                }
            } else {
                null
            }
            // When navigate is null, navigationIcon is null too, so the bar shows no icon slot.
            TopAppBar(
                title = { Text(title ?: "", color = textColor) },
                navigationIcon = navigate?.let { onBack ->
                    { IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, null, tint = textColor) } }
                },
                backgroundColor = Color(themeHelper.navigationBarBackground),
            )
        }
    }

    /**
     * Appends the loading row used at the end of the list while state.loading is true.
     */
    private fun loadingIndicator(listScope: LazyListScope) {
        // Adds a single item with no key and no content type.
        listScope.item {
            // The 64 dp vertical padding gives the spinner space below the last block.
            Box(
                Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 64.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The colour comes from the theme's navigation_bar.background_color.
                CircularProgressIndicator(color = Color(themeHelper.navigationBarBackground))
            }
        }
    }

    /** Adds the "write a post" row to the feed list. */
    private fun writeAPostBlock(scope: LazyListScope, data: HomeFeedUiState) {
        // Without a compose-post action, neither this row nor the floating button is shown.
        val action: NavigationBarAction = data.composePostAction ?: return

        scope.item {
            // Captured explicitly because item lambdas run in the lazy item scope, not the
            // fragment.
            val fragment = this@HomeFeedComposeFragment
            // Shadowed, clickable card with a top margin
            val cardModifier = Modifier
                .shadow(
                    8.dp,
                    RoundedCornerShape(8.dp),
                    false,
                    DefaultShadowColor.copy(alpha = 0.15f),
                    DefaultShadowColor.copy(alpha = 0.15f),
                )
                .clickable { fragment.onWriteAPostClick(action) }
                .padding(top = 8.dp)
                .fillMaxWidth()
            // The row background is white unless a contrast appearance replaces it with the
            // Background3 slot.
            val rowModifier = cardModifier
                .background(contrastColor(Color.White, ContrastModeColor.Background3), RectangleShape)
                .padding(horizontal = 16.dp, vertical = 12.dp)
            Row(rowModifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                val avatarUrl = data.avatarUrl ?: ""
                // The URL state is rebuilt only when the avatar URL changed. Otherwise it survives
                // recomposition, including the fallback set by the error listener.
                val imageUrlState = remember(avatarUrl) { mutableStateOf(ImageLoader.resolveImageUrl(avatarUrl)) }
                val imageUrl = imageUrlState.value
                // Each composition builds a new request from the current URL state. After an
                // error, the state switches to the raw avatarUrl and the painter reloads.
                val request = ImageRequest.Builder(LocalContext.current)
                    .data(imageUrl)
                    // If loading the resolved URL fails, the state falls back to the raw avatarUrl.
                    .listener(onError = { _, _ -> imageUrlState.value = avatarUrl })
                    .memoryCacheKey(fragment.cacheKeys.first)
                    .placeholderMemoryCacheKey(fragment.cacheKeys.second)
                    .crossfade(100)
                    .transformations(listOf(CircleCropTransformation()))
                    .build()
                val painter = rememberAsyncImagePainter(request)
                // A null initials value becomes an empty string. Whether initials are shown is
                // decided by shouldShowUserInitials.
                AvatarImage(40.dp, painter, data.initials ?: "", data.shouldShowUserInitials)
                // weight(1f) makes the label fill the row, which pushes the button to the end.
                Text(
                    fragment.trHelper.translate("feed.write_a_post"),
                    Modifier.weight(1.0f, true).padding(start = 8.dp),
                    color = contrastColor(Color(0xFF7D8082), ContrastModeColor.Foreground2),
                    fontSize = 14.sp,
                )
                // The button and the whole row both call onWriteAPostClick with the same action.
                Button(
                    onClick = { fragment.onWriteAPostClick(action) },
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color(fragment.themeHelper.navigationBarBackground)),
                ) {
                    Text(fragment.trHelper.translate("feed.post"), color = Color(fragment.themeHelper.navigationTitleColor))
                }
            }
        }
    }

    /**
     * The same name is passed twice. Row and button clicks use "write_a_post", and the floating
     * button uses "write_a_post_fab".
     */
    internal fun onWriteAPostClick(action: NavigationBarAction) {
        viewModel.executeAppScript("write_a_post", "write_a_post", action)
    }

    internal fun onWriteAPostFabClick(action: NavigationBarAction) {
        viewModel.executeAppScript("write_a_post_fab", "write_a_post_fab", action)
    }

    /** The contrast mode's colour for [slot] while an appearance is set, else [default]. */
    private fun contrastColor(default: Color, slot: ContrastModeColor): Color {
        // Resolved on each call. When no appearance is set, default is returned unchanged, for
        // example Color.White for the row background.
        val contrast = ServiceLocator.contrastModeHelper()
        return if (contrast.hasAppearance()) Color(contrast.getColor(slot, default.toArgb())) else default
    }

    /**
     * Renders one feed block by its type. pageListener carries the id of the first visible
     * playable block, or null.
     */
    @Composable
    fun toComposable(contentBlock: ThemedSequenceHolder, pageListener: String?) {
        // Keyed by block id, so this runs when the item enters composition or its id changes. A
        // block scrolled out of composition and back in can be reported again.
        LaunchedEffect(contentBlock.id) {
            viewModel.onBlockShown(contentBlock.id)
        }
        // Keyed only on viewModel, so the lambda keeps the contentBlock it first saw. Items keyed
        // by block id keep that id matching the block shown.
        val onExecute: (String, AppScriptInfo?) -> Unit = remember(viewModel) {
            { str: String, appScriptInfo: AppScriptInfo? ->
                viewModel.executeAppScript(contentBlock.id, str, appScriptInfo)
            }
        }
        // One forwarding instance is remembered per item while viewModel stays the same.
        val onVideoAnalyticsRequest: (LiveStreamEvent) -> Unit = remember(viewModel) { OnVideoAnalyticsRequest(this) }
        when (contentBlock) {
            is ActionBlock -> {
                ActionBlockViews.render(contentBlock, onExecute)
            }
            is VideoCarouselBlock -> {
                // Two ids come from decodeChars on each composition of this block. The last render
                // argument is true when this fragment's nav doc id is one of them.
                val navDocIds = arrayOfNulls<String>(2)
                val decoded = arrayOfNulls<Any>(1)
                decodeChars((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 6, (ViewConfiguration.getPressedStateDuration() shr 16) + 13, (ViewConfiguration.getEdgeSlop() shr 16) + 121, charArrayOf(), false, decoded)
                navDocIds[0] = (decoded[0] as String).intern()
                val decoded2 = arrayOfNulls<Any>(1)
                decodeChars(KeyEvent.normalizeMetaState(0) + 4, 9 - SystemClock.elapsedRealtimeNanos().compareTo(0L), ExpandableListView.getPackedPositionChild(0L) + 122, charArrayOf(), false, decoded2)
                navDocIds[1] = (decoded2[0] as String).intern()
                VideoCarouselBlockViews.render(contentBlock, onExecute, onVideoAnalyticsRequest, pageListener, listOf(*navDocIds).contains(this.navDoc.getId()))
            }
            is TopicBlock -> {
                val navDocIds = arrayOfNulls<String>(2)
                val decoded = arrayOfNulls<Any>(1)
                decodeChars(SystemClock.elapsedRealtime().compareTo(0L) + 5, (ViewConfiguration.getLongPressTimeout() shr 16) + 13, 122 - SystemClock.currentThreadTimeMillis().compareTo(-1L), charArrayOf(), false, decoded)
                navDocIds[0] = (decoded[0] as String).intern()
                // The sign of the float is mapped to -1, 0 or 1 before being used in the first
                // decodeChars argument.
                val complexToFloat = TypedValue.complexToFloat(0)
                val decoded2 = arrayOfNulls<Any>(1)
                decodeChars(4 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1), 7 - android.os.Process.getGidForName(""), 121 - android.graphics.Color.red(0), charArrayOf(), false, decoded2)
                navDocIds[1] = (decoded2[0] as String).intern()
                TopicBlockViews.render(contentBlock, onExecute, onVideoAnalyticsRequest, pageListener, listOf(*navDocIds).contains(this.navDoc.getId()))
            }
            is ActionListBlock -> {
                ActionListBlockViews.render(contentBlock, onExecute)
            }
            is ActionCardBlock -> {
                ActionCardBlockViews.render(contentBlock, onExecute)
            }
            else -> {
                // Spacer, divider, title, empty and placeholder blocks (and unknown ones) draw nothing here.
            }
        }
    }

    /**
     * Adds the header image row only when parallaxHeader is set.
     */
    private fun parallaxHeaderImage(lazyListScope: LazyListScope, heroImage: HomeFeedUiState) {
        val imageUrl = heroImage.parallaxHeader
        if (imageUrl != null) {
            lazyListScope.item { ParallaxHeaderImage(imageUrl) }
        }
    }

    /** The header image, as wide as the screen; its height follows the image's aspect ratio. */
    @Composable
    private fun ParallaxHeaderImage(imageUrl: String) {
        // WRITE_ONLY stores the loaded image in the memory cache but never reads from it. Each
        // request therefore goes past the memory cache.
        val request = ImageRequest.Builder(LocalContext.current)
            .data(ImageLoader.resolveImageUrl(imageUrl))
            .memoryCachePolicy(CachePolicy.WRITE_ONLY)
            .scale(Scale.FIT)
            .build()
        val painter = rememberAsyncImagePainter(request)
        val screenWidthDp = LocalConfiguration.current.screenWidthDp
        // Height is the image's ratio times the screen width, at least 45 and at most
        // width / 2.15. Until the image is loaded the height is 45.
        val maxHeight by remember(painter, screenWidthDp) {
            derivedStateOf {
                (painter.state as? AsyncImagePainter.State.Success)?.let {
                    // intrinsicSize is read only from a successful load. Before that, the derived
                    // value is null.
                    val size = it.painter.intrinsicSize
                    val ratio = size.height / size.width
                    maxOf(
                        BANNER_MIN_HEIGHT.toFloat(),
                        minOf(ratio * screenWidthDp.toFloat(), screenWidthDp.toFloat() / DEFAULT_BANNER_IMAGE_RATIO)
                    )
                }
            }
        }
        // The height range runs from 45 dp up to maxHeight, or stays fixed at 45 while it is null.
        // Crop fills the width and trims the overflow.
        Image(
            painter,
            null,
            Modifier.fillMaxWidth().heightIn(BANNER_MIN_HEIGHT.dp, (maxHeight?.toInt() ?: BANNER_MIN_HEIGHT).dp),
            contentScale = ContentScale.Crop,
        )
    }

    // Forwards the live stream event to the view model.
    private class OnVideoAnalyticsRequest(private val fragment: HomeFeedComposeFragment) : (LiveStreamEvent) -> Unit {

        /**
         * Reads viewModel from the fragment on every call rather than capturing it.
         */
        override fun invoke(liveStreamEvent: LiveStreamEvent) {
            fragment.viewModel.trackLiveStreamEvent(liveStreamEvent)
        }
    }

    /**
     * Screen flags taken from the nav doc, plus the search text. It is a Parcelable so
     * rememberSaveable can keep it across recreation. text is left out of the parcel, equals and
     * hashCode, so a restored holder starts with an empty query.
     */
    class BlocksListStateHolder (
            private val navDoc: BlocksListNavDoc,
            internal val swipeRefreshEnabled: Boolean,
            private val hasToolbar: Boolean,
            internal val hasSearch: Boolean,
            private val navigationActions: List<NavigationBarAction>
    ) : Parcelable {

        // The search query of the toolbar's search field.
        internal val text: MutableState<String> = mutableStateOf("")

        /**
         * Builds the flags from the nav doc. hasToolbar is true for a non-empty toolbar, and null
         * navigation bar actions become an empty list.
         */
        constructor(navDoc: BlocksListNavDoc) : this(
                navDoc = navDoc,
                swipeRefreshEnabled = navDoc.isPullToRefreshEnabled,
                hasToolbar = navDoc.toolbar.isNotEmpty(),
                hasSearch = navDoc.isSearchable,
                navigationActions = navDoc.navigationBarActions ?: emptyList()
        )

        /**
         * The write order must match createFromParcel's read order: nav doc, three flags as 0 or 1
         * ints, the action count, then the actions. navDoc and every action must be Serializable,
         * or the casts throw ClassCastException.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(navDoc as Serializable)
            dest.writeInt(if (swipeRefreshEnabled) 1 else 0)
            dest.writeInt(if (hasToolbar) 1 else 0)
            dest.writeInt(if (hasSearch) 1 else 0)

            // The count is written first so the reader knows how many actions follow.
            dest.writeInt(navigationActions.size)
            navigationActions.forEach {
                dest.writeSerializable(it as Serializable)
            }
        }
        
        /**
         * Returns 0 because no file descriptors are written.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Compares the five constructor values only. Two holders with different search text are
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BlocksListStateHolder) return false

            if (navDoc != other.navDoc) return false
            if (swipeRefreshEnabled != other.swipeRefreshEnabled) return false
            if (hasToolbar != other.hasToolbar) return false
            if (hasSearch != other.hasSearch) return false
            if (navigationActions != other.navigationActions) return false

            return true
        }

        /**
         * Combines the same five values as equals with multiplier 31, so equal holders hash alike.
         */
        override fun hashCode(): Int {
            var result = navDoc.hashCode()
            result = 31 * result + (if (swipeRefreshEnabled) 1 else 0)
            result = 31 * result + (if (hasToolbar) 1 else 0)
            result = 31 * result + (if (hasSearch) 1 else 0)
            result = 31 * result + navigationActions.hashCode()
            return result
        }

        override fun toString(): String {
            return "BlocksListStateHolder(navDoc=$navDoc, swipeRefreshEnabled=$swipeRefreshEnabled, hasToolbar=$hasToolbar, hasSearch=$hasSearch, navigationActions=$navigationActions)"
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
         * unparcelling looks up.
         */
        companion object CREATOR : Parcelable.Creator<BlocksListStateHolder> {
            override fun createFromParcel(parcel: Parcel): BlocksListStateHolder {
                val doc = parcel.readSerializable() as BlocksListNavDoc
                val swipeRefreshEnabled = parcel.readInt() != 0
                val hasToolbar = parcel.readInt() != 0
                val hasSearch = parcel.readInt() != 0

                // The action count bounds both the list capacity and the number of reads.
                val count = parcel.readInt()
                val navigationActions = ArrayList<Any?>(count)
                repeat(count) {
                    navigationActions.add(parcel.readSerializable())
                }

                // The cast is unchecked, so element types are not verified here. A wrong element
                // type only fails when an action is used.
                @Suppress("UNCHECKED_CAST")
                return BlocksListStateHolder(doc, swipeRefreshEnabled, hasToolbar, hasSearch,
                        navigationActions as List<NavigationBarAction>)
            }

            override fun newArray(size: Int): Array<BlocksListStateHolder?> {
                return arrayOfNulls(size)
            }
        }
    }

    private fun superHashCode(): Int {
        return super.hashCode()
    }
}

/** Color of the search field's icon, text, cursor and outline. */
private val SEARCH_OUTLINE_COLOR = Color.Black

/**
 * The home feed screen: the theme, a scaffold with the write-a-post button and the view's
 * background colour, pull to refresh, and the feed itself.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun HomeFeedComposeFragmentContent(fragment: HomeFeedComposeFragment, node: JsonNode) {
    // Recomposes the content whenever the view model publishes a new UI state.
    val feedState by fragment.viewModel.uiState.collectAsState()
    // Built from navDoc only on first composition. After recreation the holder is restored from
    // the saved Parcelable, so a later navDoc change is not reflected.
    val holder = rememberSaveable { HomeFeedComposeFragment.BlocksListStateHolder(fragment.navDoc) }
    // Read from the UI state so the floating button appears or disappears as the state changes.
    val action = feedState.composePostAction
    MaterialTheme {
        // A null background from Themer falls back to white.
        val color = Themer.backgroundColor("view", node, ContrastModeColor.Background4) ?: android.graphics.Color.WHITE
        // The scaffold's content padding is ignored, so the feed is not inset by the scaffold.
        Scaffold(
            floatingActionButton = {
                // A null action shows no button.
                if (action != null) {
                    // Uses the navigation bar colours so the button matches the toolbar.
                    FloatingActionButton(
                        onClick = { fragment.onWriteAPostFabClick(action) },
                        backgroundColor = Color(fragment.themeHelper.navigationBarBackground),
                    ) {
                        Icon(Icons.Filled.Add, "", tint = Color(fragment.themeHelper.navigationTitleColor))
                    }
                }
            },
            backgroundColor = Color(color),
        ) { _ ->
            val refreshState = rememberPullRefreshState(feedState.refreshing, { fragment.viewModel.refresh() })
            // refreshEnabled is read on every pass, so the refresh always follows the holder.
            Box(Modifier.pullRefresh(refreshState, holder.swipeRefreshEnabled)) {
                // Drawn inside the pull-refresh box, so a downward pull on the list can start a
                // refresh.
                fragment.HomeFeedContent(feedState, holder)
                // Placed 56 dp from the top so the indicator appears below the toolbar rather than
                // behind it.
                PullRefreshIndicator(
                    feedState.refreshing,
                    refreshState,
                    Modifier.align(Alignment.TopCenter).padding(top = 56.dp),
                )
            }
        }
    }
}

/**
 * A block is playable when one of its items carries a video with a non-empty source or an
 * external video with a non-empty url.
 */
private fun isPlayable(block: ThemedSequenceHolder): Boolean = block.items.any { item ->
    !(item as? VideoItem)?.source.isNullOrEmpty() || !(item as? ExternalVideoItem)?.url.isNullOrEmpty()
}
