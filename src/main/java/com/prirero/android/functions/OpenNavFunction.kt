/*
 * Turns runtime parameters into a screen change. execute picks a nav id, handles offline home
 * directly, records an analytics event, may pop back to home, then merges the matching parent
 * level nav doc with the runtime parameters. loadNavDocument converts that map into a NavDoc and
 * routes it by navDirectionsType to a PDF loader, a live session activity, a paginated list or
 * generic nav doc directions. All routes except the live session go through addTopFragment. The
 * two names for the return-home check are built at runtime by decodeString, which relies on
 * decodeBytesToString and the companion key fields.
 */
package com.prirero.android.functions

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.NavDirectionsType
import com.prirero.android.fragments.paginatedlist.PaginatedListNavFrg
import com.prirero.android.models.navdoc.DocumentNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.pdf.loading.LoadPdfFragment
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.sanofi17.R
import common.ServiceLocator as AppComponents
import o.DecodeCursor as CipherState
import o.ReflectionCache as ClassResolver
import o.LiveSessionIntents
import o.HomeNavigation
import androidx.navigation.NavDirections
import o.NavDocsManager
import common.PrireRoUri
import shared.logError
import shared.logException
import java.util.HashMap
import com.prirero.android.utils.analytics.events.CustomEvent
import o.AnalyticsManager
import org.json.JSONObject
import kotlin.math.sign

/**
 * Opens the nav doc named by the runtime parameters, merged with its parent level nav doc definition when one exists.
 */
open class OpenNavFunction : UIPrireRoFunction() {

    /**
     * Returns early for offline_home and for a missing nav id. Otherwise it may pop to home and
     * then still loads the merged document.
     */
    override fun execute(fragment: Fragment) {
        val navDocsManager = NavDocsManager.INSTANCE
        val runtimeParameters = parameters
        // When nav_id is null or empty, the id is read from a second parameter key instead.
        var navId = runtimeParameters["nav_id"] as String?
        if (TextUtils.isEmpty(navId)) {
            navId = runtimeParameters[""] as String?
        }

        // The map of parent level nav docs is keyed by nav id and supplies pre-provisioned fields
        // for the destination.
        val levelNavDocs = navDocsManager.parentLevelNavDocsNamed()

        // Offline home skips analytics and merging and navigates with its own nav options.
        if ("offline_home" == navId) {
            NavHostFragment.findNavController(fragment)
                    .navigate(HomeNavigation.OfflineHomeDirections(), HomeNavigation.offlineHomeNavOptions())
            return
        }

        // An empty but non-null id is still tracked here, before the empty check below sends it to
        // loadNavDocument.
        if (navId != null) {
            AnalyticsManager.getInstance().track(CustomEvent("NavDoc", JSONObject().put("nav_id", navId)))
        }

        // With no id there is no level doc to look up, so the runtime parameters alone describe
        // the document.
        if (TextUtils.isEmpty(navId)) {
            loadNavDocument(fragment, runtimeParameters)
            return
        }

        // Certain nav ids first return to the home screen.
        val elapsedCpuTime = Process.getElapsedCpuTime()
        // decodeString writes its result into slot 0 of this one-element array instead of
        // returning it.
        val firstName = arrayOfNulls<Any>(1)
        decodeString(elapsedCpuTime.sign + 399385810, (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                charArrayOf(), charArrayOf(), charArrayOf(), firstName)
        // Kotlin's == on strings compares contents, so the result does not depend on intern().
        var returnsHome = (firstName[0] as String).intern() == navId
        // The second name is built and compared only when the first does not match.
        if (!returnsHome) {
            val secondName = arrayOfNulls<Any>(1)
            decodeString(View.getDefaultSize(0, 0), TextUtils.getOffsetAfter("", 0).toChar(),
                    charArrayOf(), charArrayOf(), charArrayOf(), secondName)
            returnsHome = (secondName[0] as String).intern() == navId
        }
        // With inclusive false, the home fragment stays on the stack. Execution then continues, so
        // the document is still loaded on top of home.
        if (returnsHome) {
            val navController = NavHostFragment.findNavController(fragment)
            // popBackStack dispatches the destination change itself
            navController.popBackStack(R.id.fragment_home, false, false)
        }

        // navId is non-empty here because of the early return above. An id with no level doc gives
        // null, and only the runtime parameters are used.
        val destinationDoc = levelNavDocs[navId!!]

        val augmentedDoc = HashMap<String, Any>()
        // The level doc is copied first so the later putAll overwrites shared keys. For example,
        // level {title=A} plus runtime {title=B} gives title=B.
        if (destinationDoc != null) {
            augmentedDoc.putAll(destinationDoc)
        }

        // Runtime parameters should always take precedence over pre-provisioned parameters.
        augmentedDoc.putAll(runtimeParameters)
        loadNavDocument(fragment, augmentedDoc)
    }

    open fun loadNavDocument(fragment: Fragment, map: Map<String, Any>) {
        // The casts below rely on the mapper producing DocumentNavDoc and WebViewNavDoc for those
        // direction types; a mismatch throws ClassCastException.
        val navDoc = ObjectMapperFactory.getObjectMapper().convertValue(map, NavDoc::class.java)

        // DOCUMENT and WEBVIEW with a live stream id finish here, as does every type not named.
        // WEBVIEW without a stream id and LIST fall through to the remote data source check.
        when (navDoc.navDirectionsType) {
            NavDirectionsType.DOCUMENT -> {
                showPdfFragment(fragment, navDoc as DocumentNavDoc)
                return
            }
            NavDirectionsType.WEBVIEW -> {
                val webViewNavDoc = navDoc as WebViewNavDoc
                if (webViewNavDoc.getLiveStreamId() != null) {
                    openLiveSession(fragment, webViewNavDoc)
                    return
                }
            }
            NavDirectionsType.LIST -> {
            }
            else -> {
                addTopFragment(fragment, getNavDirections(navDoc, mUri.beforeStart))
                return
            }
        }

        // A remote data source selects the paginated list screen. Without one, the generic nav doc
        // directions are used.
        if (navDoc.getRemoteDs() != null) {
            openPaginatedListFragment(fragment, navDoc)
        } else {
            addTopFragment(fragment, getNavDirections(navDoc, mUri.beforeStart))
        }
    }

    open fun getNavDirections(navDoc: NavDoc, docExists: Boolean): NavDirections {
        // The directions take the uri's beforeStart flag and a fixed true. Subclasses can override
        // this to target other destinations.
        return HomeNavigation.NavDocDirections(navDoc, mUri.beforeStart, true)
    }

    open fun showPdfFragment(fragment: Fragment, navDoc: DocumentNavDoc) {
        val bundle = LoadPdfFragment.newBundleWithNavDoc(navDoc)
        // An ad hoc NavDirections pairs the PDF bundle with the PDF loading destination so
        // addTopFragment can navigate to it.
        addTopFragment(fragment, object : NavDirections {
            override val arguments: Bundle
                get() = bundle

            override val actionId: Int
                get() = R.id.fragment_pdf_loading
        })
    }

    open fun logError(message: String, t: Throwable) {
        t.logError(message)
    }

    open fun setPrireRoUri(uri: PrireRoUri?) {
        super.setUri(uri)
    }

    open fun openLiveSession(fragment: Fragment, webViewNavDoc: WebViewNavDoc) {
        // The activity is the context for both building and starting the intent; requireActivity
        // throws if the fragment is detached.
        val context: Context = fragment.requireActivity()
        try {
            val liveIntent = LiveSessionIntents.intentForNavDoc(context, webViewNavDoc)
            context.startActivity(liveIntent)
        } catch (e: Exception) {
            logException(e)
        }
    }

    open fun openPaginatedListFragment(fragment: Fragment, navDoc: NavDoc) {
        // The bundle built from the nav doc is paired with the paginated list action, mirroring
        // showPdfFragment.
        val bundle = PaginatedListNavFrg.bundleFromNavDoc(navDoc)
        addTopFragment(fragment, object : NavDirections {
            override val arguments: Bundle
                get() = bundle

            override val actionId: Int
                get() = R.id.to_fragment_paginated_list
        })
    }

    companion object {
        @JvmField
        val stringData = byteArrayOf()
        /**
         * At the third reflective call, keyMask and 7 gives 1, since 41 is binary 101001. That
         * makes the name arguments 1 and 0.
         */
        const val keyMask = 41
        /**
         * charKey, longKey and intKey are each XORed with one shared 64-bit constant and folded
         * into every decoded char.
         */
        private var charKey = '\uc6af'
        private var longKey = 5637391587091686236L
        private var intKey = -1067441316

        /**
         * Decodes an obfuscated string into result[0].
         */
        private fun decodeString(seed: Int, mask: Char, keySource: CharArray, encoded: CharArray,
                                 tableSource: CharArray, result: Array<Any?>) {
            // The state object carries the loop index between the reflective calls, and its
            // current field supplies each new key char.
            val state = CipherState()
            // Keys and table are cloned because both are rewritten per char and the caller's
            // arrays must stay unchanged.
            val keys = keySource.clone()
            val table = tableSource.clone()
            // The mask and seed are applied once, before the loop, to keys slot 0 and table slot
            // 2.
            keys[0] = (keys[0].code xor mask.code).toChar()
            table[2] = (table[2].code + seed.toChar().code).toChar()
            val length = encoded.size
            val decoded = CharArray(length)
            state.index = 0
            // Each pass makes two reflective calls that read a table index and a key index from
            // state. A third call updates state from a mixed key and a table char, and a fourth
            // returns a new table char. Those index slots are then rewritten, so each output char
            // depends on the earlier ones.
            while (state.index < length) {
                val tableIndex = try {
                    // The class comes from ClassResolver with computed arguments, and the method
                    // name comes from decodeBytesToString. The method is invoked statically with
                    // the state.
                    val resolved = ClassResolver.resolve(152 - ImageFormat.getBitsPerPixel(0),
                            15 - TextUtils.lastIndexOf("", '0'),
                            ((Process.myTid() shr 22) + 65218).toChar()) as Class<*>
                    val first: Byte = 0
                    val second: Byte = first
                    resolved.getMethod(decodeBytesToString(first.toShort(), second.toInt(), second.toShort()),
                            Any::class.java).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                val keyIndex = try {
                    (ClassResolver.resolve(54 - TextUtils.indexOf("", '0'), Color.argb(0, 0, 0, 0) + 24,
                            (41818 - TextUtils.getTrimmedLength("")).toChar()) as Class<*>)
                            .getMethod("", Any::class.java).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                // The key used cycles over the first four slots by index. For example, index 5
                // uses keys[1].
                val mixed = keys[state.index % 4].code * 32718
                val tableChar = table[tableIndex]
                try {
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val resolved = ClassResolver.resolve(TextUtils.getTrimmedLength("") + 79,
                            3 - View.combineMeasuredStates(0, 0),
                            (zoomControlsTimeout.sign + 7596).toChar()) as Class<*>
                    val first: Byte = 3
                    val second = (first - 3).toByte()
                    resolved.getMethod(decodeBytesToString(first.toShort(), second.toInt(), second.toShort()),
                            Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            .invoke(null, state, mixed, tableChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                val mixedKey = keys[keyIndex].code * 32718
                val tableValue = table[tableIndex]
                val charValue = try {
                    val resolved = ClassResolver.resolve((ViewConfiguration.getScrollBarSize() shr 8) + 123,
                            13 - TextUtils.indexOf("", '0', 0),
                            (Color.blue(0) + 18700).toChar()) as Class<*>
                    val first = (keyMask and 7).toByte()
                    val second = (first - 1).toByte()
                    resolved.getMethod(decodeBytesToString(first.toShort(), second.toInt(), second.toShort()),
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            .invoke(null, mixedKey, tableValue.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                // Writing the keyIndex slot of both arrays feeds this step's output into the next
                // pass.
                table[keyIndex] = charValue
                keys[keyIndex] = state.current
                // The output char is the encoded char XORed with the new key and the three
                // companion-derived terms, then truncated to 16 bits by toInt().toChar().
                decoded[state.index] = (encoded[state.index].code.toLong()
                        xor keys[keyIndex].code.toLong()
                        xor (longKey xor 0x4e3c09c7c060235cL)
                        xor (intKey.toLong() xor 0x4e3c09c7c060235cL).toInt().toLong()
                        xor (charKey.code.toLong() xor 0x4e3c09c7c060235cL).toInt().toChar().code.toLong())
                        .toInt().toChar()
                state.index++
            }
            result[0] = String(decoded)
        }

        private fun decodeBytesToString(offset: Short, start: Int, count: Short): String {
            // The first output byte comes from offset, and the string has count*2+1 chars. For
            // example, count 1 gives 3 chars and consumes two data bytes from index start*4+4
            // onward.
            var current = offset * 2 + 115
            val data: ByteArray? = stringData
            val length = count * 2 + 1
            var dataIndex = start * 4 + 4
            val buffer = ByteArray(length)
            val last = length - 1
            var position = 0
            if (data == null) {
                dataIndex++
                current = -current + last
            }
            while (true) {
                // Each step stores the low 8 bits of current. When count is 0, it returns after
                // one byte without reading data.
                buffer[position] = current.toByte()
                if (position == last) {
                    // Masking with 0xff maps signed bytes to char codes 0 to 255.
                    return String(CharArray(buffer.size) { (buffer[it].toInt() and 0xff).toChar() })
                }
                position++
                val value = data!![dataIndex]
                dataIndex++
                current = -value + current
            }
        }
    }
}
