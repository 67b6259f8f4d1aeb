package com.prirero.android.attributions

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.media.AudioTrack
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.prirero.android.attributions.data.BlackDuckLicenses
import com.prirero.android.attributions.data.Component
import com.prirero.android.utils.ObjectMapperFactory

import java.io.InputStream

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import common.ApplicationScope
import common.ClassRegistry
import common.DecoderState
import o.Feature
import common.traceError

class OpenSourcePresenterImpl(val context: Context, val view: OpenSourceContract.OpenSourceView) : OpenSourceContract.OpenSourcePresenter {

    private lateinit var blackDuckLicenses: BlackDuckLicenses
    private var showingDetails = false

    init {
        loadFossLicenses(context)
    }

    fun loadFossLicenses(context: Context, dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        ApplicationScope.scope.launch {
            val blackDuckLicenses: BlackDuckLicenses = withContext(dispatcher) {
                val inputStream: InputStream = getFossLibsLicensesInputStream(context.resources)
                parseResourceInputStreamToBlackDuckLicenses(inputStream)
            }
            populateAdapter(blackDuckLicenses)
        }
    }

    fun populateAdapter(blackDuckLicenses: BlackDuckLicenses) {
        this.blackDuckLicenses = blackDuckLicenses
        view.initAdapter(blackDuckLicenses.componentLicenses)
    }

    fun getFossLibsLicensesInputStream(resources: Resources): InputStream {
        return resources.assets.open(ASSETS_LICENSE_JSON)
    }

    fun parseResourceInputStreamToBlackDuckLicenses(resourceInputStream: InputStream): BlackDuckLicenses {
        return try {
            ObjectMapperFactory.getObjectMapper().readValue(resourceInputStream, BlackDuckLicenses::class.java)
        } catch (ex: Exception) {
            logError(ex)
            BlackDuckLicenses()
        }
    }

    override fun viewReady() {
        view.displayToolbarTitle(
                findBrandingTranslation(TITLE_KEY_I18N, TITLE_KEY_I18N)
        )

        view.displayFossList()
    }

    override fun fossItemClicked(component: Component) {
        showingDetails = true

        view.hideFossList()
        view.displayFossDetail(assembleLicenseText(component))
        view.displayToolbarTitle(component.projectName)
    }

    fun assembleLicenseText(component: Component): String = StringBuilder()
            .append(getLicenseText(component))
            .append(LINES_BREAK_HTML)
            .append(getCopyrightText(component))
            .append(LINES_BREAK_HTML)
            .append(getNoticeText(component))
            .append(LINES_BREAK_HTML)
            .toString()

    fun getLicenseText(component: Component): String {
        return blackDuckLicenses.licenseTexts.filter {
            component in it.components
        }.first().text
    }

    fun getCopyrightText(component: Component): String {
        val stringBuilder = StringBuilder()
        blackDuckLicenses.componentCopyrightTexts.filter {
            it.componentProjectName == component.projectName
        }.apply {
            if (isNotEmpty()) this.first().copyrightTexts.forEach { text ->
                stringBuilder.append(text)
            }
        }

        return stringBuilder.toString()
    }

    fun getNoticeText(component: Component): String {
        return blackDuckLicenses.componentNoticeTexts.filter {
            it.componentProjectName == component.projectName
        }.apply {
            if (isNotEmpty()) return first().noticeText
        }

        return ""
    }

    // Checks a reflectively stored state, refreshing it once it has expired, and throws when its values differ.
    override fun closeButtonClicked() {
        val cacheValid: Boolean = try {
            val holderClass = ClassRegistry.lookup(
                99 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                8 - ExpandableListView.getPackedPositionGroup(0L),
                (ExpandableListView.getPackedPositionChild(0L) + 1).toChar()
            ) as Class<*>
            val seed = FIELD_NAME_BYTES[32]
            val stamp = holderClass.getField(decodeFieldName(seed.toInt(), seed.toShort(), FIELD_NAME_BYTES[25].toShort())).getLong(null)
            if (stamp == -1L) {
                false
            } else {
                val expiry = stamp + 1871L
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                val classRotation = (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1) + 2
                val classLength = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 22
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val classOffset = 166 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)
                val classOut = arrayOfNulls<Any>(1)
                decodeString(charArrayOf(), true, classRotation, classLength, classOffset, classOut)
                val stampClass = Class.forName(classOut[0] as String)
                val methodRotation = TextUtils.getCapsMode("", 0, 0) + 11
                val methodLength = (KeyEvent.getMaxKeyCode() shr 16) + 15
                val methodOffset = Color.rgb(0, 0, 0) + 16777385
                val methodOut = arrayOfNulls<Any>(1)
                decodeString(charArrayOf(), true, methodRotation, methodLength, methodOffset, methodOut)
                expiry >= stampClass.getDeclaredMethod(methodOut[0] as String).invoke(null) as Long
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }

        val state: Array<*>
        if (cacheValid) {
            val holderClass = ClassRegistry.lookup(
                View.MeasureSpec.getMode(0) + 99,
                View.MeasureSpec.makeMeasureSpec(0, 0) + 8,
                (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
            ) as Class<*>
            val fieldBytes = FIELD_NAME_BYTES
            val seed = fieldBytes[25]
            state = holderClass.getField(decodeFieldName(seed.toInt(), seed.toShort(), fieldBytes[32].toShort())).get(null) as Array<*>
        } else {
            val providerRotation = 6 - TextUtils.indexOf("", '0', 0, 0)
            val providerLength = 26 - (KeyEvent.getMaxKeyCode() shr 16)
            val providerOffset = 165 - Color.argb(0, 0, 0, 0)
            val providerOut = arrayOfNulls<Any>(1)
            decodeString(charArrayOf(), false, providerRotation, providerLength, providerOffset, providerOut)
            val providerClass = Class.forName(providerOut[0] as String)
            val maxVolume = AudioTrack.getMaxVolume()
            val accessorRotation = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 9
            val accessorLength = 18 - View.MeasureSpec.makeMeasureSpec(0, 0)
            val accessorOffset = Color.blue(0) + 172
            val accessorOut = arrayOfNulls<Any>(1)
            decodeString(charArrayOf(), true, accessorRotation, accessorLength, accessorOffset, accessorOut)
            var appContext = providerClass.getMethod(accessorOut[0] as String).invoke(null) as Context?
            if (appContext != null) {
                appContext = appContext.applicationContext
            }
            if (appContext == null) {
                view.dismissView()
                return
            }

            val checksum: Int = try {
                val args = arrayOf<Any?>(this)
                val classOut = arrayOfNulls<Any>(1)
                decodeTypeName(36, typeNameBytes[32].toInt(), typeNameBytes[7].toInt(), classOut)
                val checksumClass = Class.forName(classOut[0] as String)
                val methodOut = arrayOfNulls<Any>(1)
                decodeTypeName(
                    (typeNameBytes[35] - 1).toByte().toInt(),
                    (typeNameBytes[32] - 1).toByte().toInt(),
                    typeNameBytes[7].toInt(),
                    methodOut
                )
                checksumClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }

            state = try {
                val args = arrayOfNulls<Any>(3)
                args[2] = 4
                args[1] = checksum
                args[0] = appContext
                val factoryClass = Class.forName(decodeMemberName(CLASS_NAME_BYTES[23], CLASS_NAME_BYTES[24], (-CLASS_NAME_BYTES[11]).toByte()))
                val methodName = decodeMemberName(CLASS_NAME_BYTES[24], CLASS_NAME_BYTES[23], CLASS_NAME_BYTES[5])
                val parameterTypes = arrayOfNulls<Class<*>>(3)
                val first = typeNameBytes[9]
                val second = typeNameBytes[25]
                val typeOut = arrayOfNulls<Any>(1)
                decodeTypeName(first.toInt(), second.toInt(), second.toInt(), typeOut)
                parameterTypes[0] = Class.forName(typeOut[0] as String)
                parameterTypes[1] = Int::class.java
                parameterTypes[2] = Int::class.java
                factoryClass.getMethod(methodName, *parameterTypes).invoke(null, *args) as Array<*>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }

            val stateHolderClass = ClassRegistry.lookup(
                KeyEvent.getDeadChar(0, 0) + 99,
                View.MeasureSpec.makeMeasureSpec(0, 0) + 8,
                TextUtils.getTrimmedLength("").toChar()
            ) as Class<*>
            val fieldBytes = FIELD_NAME_BYTES
            val stateSeed = fieldBytes[25]
            stateHolderClass.getField(decodeFieldName(stateSeed.toInt(), stateSeed.toShort(), fieldBytes[32].toShort())).set(null, state)

            val stampValue: Long = try {
                val classRotation = (ViewConfiguration.getTapTimeout() shr 16) + 2
                val classLength = android.os.Process.getGidForName("") + 23
                val classOffset = 165 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                val classOut = arrayOfNulls<Any>(1)
                decodeString(charArrayOf(), true, classRotation, classLength, classOffset, classOut)
                val stampClass = Class.forName(classOut[0] as String)
                val methodRotation = ExpandableListView.getPackedPositionGroup(0L) + 11
                val currentMaxVolume = AudioTrack.getMaxVolume()
                val methodLength = (if (currentMaxVolume > 0.0f) 1 else if (currentMaxVolume == 0.0f) 0 else -1) + 14
                val methodOffset = View.MeasureSpec.getSize(0) + 169
                val methodOut = arrayOfNulls<Any>(1)
                decodeString(charArrayOf(), true, methodRotation, methodLength, methodOffset, methodOut)
                stampClass.getDeclaredMethod(methodOut[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampHolderClass = ClassRegistry.lookup(
                98 - TextUtils.lastIndexOf("", '0'),
                8 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                View.resolveSizeAndState(0, 0, 0).toChar()
            ) as Class<*>
            val stampBytes = FIELD_NAME_BYTES
            val stampSeed = stampBytes[32]
            stampHolderClass.getField(decodeFieldName(stampSeed.toInt(), stampSeed.toShort(), stampBytes[25].toShort())).set(null, stampValue)
        }

        val expected = (state[1] as IntArray)[0]
        val actual = (state[0] as IntArray)[0]
        if (actual != expected) {
            val results = ArrayList<Any?>()
            val firstResult = try {
                val args = arrayOf<Any?>(state)
                (ClassRegistry.lookup(
                    (ViewConfiguration.getTouchSlop() shr 8) + 1209,
                    34 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                    View.MeasureSpec.getSize(0).toChar()
                ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            results.add(firstResult)
            val secondResult = try {
                val args = arrayOf<Any?>(state)
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                (ClassRegistry.lookup(
                    (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 1210,
                    33 - TextUtils.lastIndexOf("", '0', 0, 0),
                    (ViewConfiguration.getEdgeSlop() shr 16).toChar()
                ) as Class<*>).getMethod("write", Array<Any>::class.java).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            results.add(secondResult)
            throw RuntimeException(actual.toString())
        }
        view.dismissView()
    }

    override fun backButtonClicked() {
        if (showingDetails) {

            view.hideFossDetail()
            view.displayFossList()
            view.displayToolbarTitle(
                findBrandingTranslation(TITLE_KEY_I18N, TITLE_KEY_I18N)
            )

            showingDetails = false
        } else
            view.dismissView()
    }

    fun findBrandingTranslation(key: String, defaultKey: String): String {
        return Feature.findTranslation(key, defaultKey)
    }

    fun logError(exception: Throwable) {
        traceError(exception)
    }

    fun setShowingDetails(showing: Boolean) {
        showingDetails = showing
    }

    companion object {
        const val ASSETS_LICENSE_JSON = "licenses.json"
        const val LINES_BREAK_HTML = ""
        const val TITLE_KEY_I18N = "foss.title"

        private var charShift: Int = 0

        @JvmField
        val CLASS_NAME_BYTES = byteArrayOf()
        const val CLASS_NAME_KEY = 218
        @JvmField
        val FIELD_NAME_BYTES = byteArrayOf()
        const val FIELD_NAME_KEY = 168
        private var typeNameBytes: ByteArray = byteArrayOf()
        const val TYPE_NAME_KEY = 69

        init {
            initCharShift()
        }

        // Shifts, rotates and optionally reverses the given characters into a string.
        private fun decodeString(chars: CharArray, reverse: Boolean, rotation: Int, length: Int, offset: Int, out: Array<Any?>) {
            val state = DecoderState()
            var decoded = CharArray(length)
            state.index = 0
            while (state.index < length) {
                state.current = chars[state.index]
                decoded[state.index] = (state.current.code + offset).toChar()
                decoded[state.index] = (decoded[state.index].code - (charShift.toLong() xor 0x1062fe1e1e264a0cL).toInt()).toChar()
                state.index++
            }
            if (rotation > 0) {
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(decoded, 0, copy, 0, length)
                System.arraycopy(copy, 0, decoded, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, decoded, 0, length - state.rotation)
            }
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = decoded[length - state.index - 1]
                    state.index++
                }
                decoded = reversed
            }
            out[0] = String(decoded)
        }

        private fun decodeFieldName(seed: Int, lengthSeed: Short, valueSeed: Short): String {
            var index = 8 - seed * 4
            val source = FIELD_NAME_BYTES
            var value = 119 - valueSeed * 54
            val length = 31 - lengthSeed * 26
            val result = ByteArray(length)
            run decode@{
                var step: Int
                var position: Int
                if (source == null) {
                    step = length
                    position = 0
                    value = index
                } else {
                    position = 1
                    result[0] = value.toByte()
                    if (position == length) {
                        return@decode
                    }
                    step = source[index].toInt()
                }
                while (true) {
                    index++
                    val current = position
                    value = value + step + 2
                    position = current + 1
                    result[current] = value.toByte()
                    if (position == length) {
                        break
                    }
                    step = source[index].toInt()
                }
            }
            return java.lang.String(result, 0).toString()
        }

        private fun decodeMemberName(lengthSeed: Byte, start: Byte, offset: Byte): String {
            val length = lengthSeed * 80 + 4
            val source = CLASS_NAME_BYTES
            var value = start * 15 + 99
            var index = offset + 4
            val result = ByteArray(length)
            var position = -1
            val last = length - 1
            if (source == null) {
                value = last + -index - 5
                position = -1
            }
            while (true) {
                position++
                result[position] = value.toByte()
                if (position == last) {
                    return java.lang.String(result, 0).toString()
                }
                index++
                value = value + -source[index] - 5
            }
        }

        private fun decodeTypeName(offset: Int, start: Int, lengthSeed: Int, out: Array<Any?>) {
            var value = start + 97
            val length = 23 - lengthSeed * 7
            val source = typeNameBytes
            var index = offset + 4
            val result = ByteArray(length)
            var position: Int
            if (source == null) {
                value = length + value - 4
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                result[position] = value.toByte()
                if (next == length) {
                    out[0] = java.lang.String(result, 0).toString()
                    return
                }
                index++
                value = value + source[index] - 4
                position = next
            }
        }

        @JvmStatic
        internal fun initCharShift() {
            charShift = 505825870
        }
    }

}
