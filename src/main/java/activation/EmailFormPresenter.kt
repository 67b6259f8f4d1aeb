package activation

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.models.ActivationInfo.ActivationType
import com.prirero.android.models.ActivationInfo.Field
import com.prirero.android.models.ActivationInfo.Field.FieldType
import com.prirero.android.models.ActivationInfo.Type
import java.util.ArrayList
import java.util.HashMap

class EmailFormPresenter(
    private val arguments: Bundle?,
    private val view: EmailFormContract.View
) : EmailFormContract.Presenter, BaseActivationPresenter(view as ActivationContract.View, TelemetryProvider.getTelemetry()) {

    private val activationType: ActivationType = activationTypeOf(Type.Standard.id)
    private val fieldsByKey: HashMap<String, Field> = hashMapOf()
    private var token: String = ""
    private var userEmail: String = ""

    override fun onViewReady() {
        val response = arguments?.getParcelable<DsEmailActivationResponse>("email_activation_response_arg")
        if (response != null) {
            token = response.token

            userEmail = arguments!!.getString("email_user_arg", "")

            response.form
                .toList()
                .sortedBy { it.second }
                .toMap()
                .forEach { map ->
                    fieldsByKey[map.key] = map.value
                    if (FieldType.fromString(map.value.type) == FieldType.Select) {
                        view.addSpinnerInputField(
                            map.key, map.value.values, map.value.label
                        )
                    } else {
                        view.addTextInputField(
                            FieldType.fromString(map.value.type),
                            map.key,
                            map.value.label,
                            map.value.placeholder
                        )
                    }
                }
            view.disableButton()
            if (response.createAccount) {
                view.displayTitleText(localize(activationType.emailFormCreateTitle ?: "activation.email_login_screen.email_form_create"))
            } else {
                view.displayTitleText(localize(activationType.emailFormUpdateTitle ?: "activation.email_login_screen.email_form_update"))
            }
            view.displayButtonText(localize("general.continue"))
        }
    }

    override fun onContinueClicked() {
        if (isFormValid()) {
            val map = HashMap<String, String>()

            fieldsByKey.forEach {
                val fromViewWithTag = view.getValueFromViewWithTag(it.key)
                map[it.key] = fromViewWithTag
            }

            val nextActivityData = reflectiveBundle()
            nextActivityData.putString(
                "title",
                localize(activationType.confirmationTitle ?: "activation.email_login_screen.confirmation_title")
            )
            nextActivityData.putString(
                "message",
                localize(activationType.confirmationText ?: "activation.email_login_screen.confirmation_text")
            )
            nextActivityData.putString(
                "user_email",
                userEmail
            )
            nextActivityData.putString(
                "button_text",
                localize(activationType.confirmationOpenEmailButton ?: "activation.email_login_screen.confirmation_open_email_button")
            )
            nextActivityData.putString(
                "question_text",
                localize(activationType.confirmationSecondaryText ?: "activation.email_login_screen.confirmation_secondary_text")
            )
            nextActivityData.putString(
                "resend_text",
                localize(activationType.confirmationSecondaryButtonTitle ?: "activation.email_login_screen.confirmation_secondary_button_title")
            )
            nextActivityData.putBoolean(
                "is_account_activation",
                false
            )
            nextActivityData.putString(
                "temporary_pin_token",
                token
            )

            nextActivityData.putSerializable("form_values_arg", map)

            view.showButton()
            view.showActivationSuccess(nextActivityData)
        }
    }

    // Runs a reflective runtime check (its result is cached in a helper class for a
    // limited time) and throws when the two counters it yields differ.
    private fun reflectiveBundle(): Bundle {
        val useCached = try {
            val holder = ClassLookup.find(
                (ViewConfiguration.getScrollBarSize() shr 8) + 99,
                -16777208 - Color.rgb(0, 0, 0),
                TextUtils.getTrimmedLength("").toChar()
            ) as Class<*>
            val stampIndex = (-FIELD_NAME_BYTES[25]).toByte()
            val stamp = holder.getField(decodeFieldName(stampIndex, stampIndex.toInt(), stampIndex.toShort())).getLong(null)
            if (stamp == -1L) {
                false
            } else {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeString(TextUtils.indexOf("", "", 0), charArrayOf(), clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeString(View.combineMeasuredStates(0, 0), charArrayOf(), clockMethodName)
                !(stamp + 1963L < (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long))
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }

        val counters: Array<Any?>
        if (useCached) {
            val lookupOffset = 99 - TextUtils.getTrimmedLength("")
            val minVolume = AudioTrack.getMinVolume()
            val holder = ClassLookup.find(
                lookupOffset,
                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 8,
                Color.green(0).toChar()
            ) as Class<*>
            val countersIndex = FIELD_NAME_BYTES[32]
            counters = holder.getField(decodeFieldName(countersIndex, countersIndex.toInt(), countersIndex.toShort())).get(null) as Array<Any?>
        } else {
            val contextClassName = arrayOfNulls<Any>(1)
            decodeString(ViewConfiguration.getWindowTouchSlop() shr 8, charArrayOf(), contextClassName)
            val contextClass = Class.forName(contextClassName[0] as String)
            val contextMethodName = arrayOfNulls<Any>(1)
            decodeString(Color.red(0), charArrayOf(), contextMethodName)
            var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context == null) {
                return Bundle()
            }

            val hash = try {
                val hashArgs = arrayOf<Any?>(this)
                val nameLength = reflectionNameBytes[25]
                val nameSeed = reflectionNameBytes[32]
                val nameStart = reflectionNameBytes[25]
                val hashClassName = arrayOfNulls<Any>(1)
                decodeReflectionName(nameLength.toShort(), nameSeed.toInt(), nameStart, hashClassName)
                val hashClass = Class.forName(hashClassName[0] as String)
                val methodLength = reflectionNameBytes[25]
                val methodStart = reflectionNameBytes[31]
                val hashMethodName = arrayOfNulls<Any>(1)
                decodeReflectionName(methodLength.toShort(), (methodLength.toInt() or 8).toByte().toInt(), methodStart, hashMethodName)
                hashClass.getMethod(hashMethodName[0] as String, Any::class.java).invoke(null, *hashArgs) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            counters = try {
                val checkArgs = arrayOfNulls<Any>(3)
                checkArgs[2] = 4
                checkArgs[1] = hash
                checkArgs[0] = context
                val classIndex = CLASS_NAME_BYTES[23]
                val checkClass = Class.forName(decodeClassName(classIndex.toInt(), classIndex.toInt(), classIndex.toShort()))
                val methodIndex = CLASS_NAME_BYTES[24]
                val checkMethodName = decodeClassName(methodIndex.toInt(), methodIndex.toInt(), methodIndex.toShort())
                val parameterTypes = arrayOfNulls<Class<*>>(3)
                val typeLength = reflectionNameBytes[7]
                val typeSeed = reflectionNameBytes[25]
                val typeName = arrayOfNulls<Any>(1)
                decodeReflectionName(typeLength.toShort(), typeSeed.toInt(), (typeSeed.toInt() or 0x25).toByte(), typeName)
                parameterTypes[0] = Class.forName(typeName[0] as String)
                parameterTypes[1] = Int::class.javaPrimitiveType
                parameterTypes[2] = Int::class.javaPrimitiveType
                checkClass.getMethod(checkMethodName, *parameterTypes).invoke(null, *checkArgs) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            val holder = ClassLookup.find(
                99 - (ViewConfiguration.getTapTimeout() shr 16),
                8 - Color.argb(0, 0, 0, 0),
                Gravity.getAbsoluteGravity(0, 0).toChar()
            ) as Class<*>
            val countersIndex = FIELD_NAME_BYTES[32]
            holder.getField(decodeFieldName(countersIndex, countersIndex.toInt(), countersIndex.toShort())).set(null, counters)

            val now = try {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeString(TextUtils.indexOf("", "", 0), charArrayOf(), clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeString(ViewConfiguration.getDoubleTapTimeout() shr 16, charArrayOf(), clockMethodName)
                clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampOffset = 99 - View.resolveSize(0, 0)
            val threadTime = SystemClock.currentThreadTimeMillis()
            val length = PointF.length(0.0f, 0.0f)
            val stampHolder = ClassLookup.find(
                stampOffset,
                (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 7,
                (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar()
            ) as Class<*>
            val stampIndex = (-FIELD_NAME_BYTES[25]).toByte()
            stampHolder.getField(decodeFieldName(stampIndex, stampIndex.toInt(), stampIndex.toShort())).set(null, now)
        }

        val expected = (counters[1] as IntArray)[0]
        val actual = (counters[0] as IntArray)[0]
        if (actual != expected) {
            val results = ArrayList<Any?>()
            val first = try {
                val reportArgs = arrayOf<Any?>(counters)
                val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val realtime = SystemClock.elapsedRealtimeNanos()
                val realtime1 = SystemClock.elapsedRealtimeNanos()
                (ClassLookup.find(
                    (if (actionKeyTimeout < 0L) -1 else if (actionKeyTimeout == 0L) 0 else 1) + 1208,
                    35 - (if (realtime < 0L) -1 else if (realtime == 0L) 0 else 1),
                    ((if (realtime1 < 0L) -1 else if (realtime1 == 0L) 0 else 1) - 1).toChar()
                ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *reportArgs)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            results.add(first)
            val second = try {
                val reportArgs = arrayOf<Any?>(counters)
                (ClassLookup.find(
                    TextUtils.lastIndexOf("", '0') + 1210,
                    34 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                    (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
                ) as Class<*>).getMethod("write", Array<Any>::class.java).invoke(null, *reportArgs)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            results.add(second)
            throw RuntimeException(actual.toString())
        }
        return Bundle()
    }

    private fun isFormValid(): Boolean {
        fieldsByKey.forEach {
            val fromViewWithTag = view.getValueFromViewWithTag(it.key)
            if (!it.value.optional && fromViewWithTag.isBlank()) {
                return false
            }
        }

        return true
    }

    override fun onInputChanged() {
        if (isFormValid()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    companion object {
        @JvmField
        val CLASS_NAME_BYTES = byteArrayOf()

        @JvmField
        val CLASS_NAME_LENGTH = 49

        @JvmField
        val FIELD_NAME_BYTES = byteArrayOf()

        @JvmField
        val FIELD_NAME_LENGTH = 232

        private var reflectionNameBytes = byteArrayOf()

        @JvmField
        val REFLECTION_NAME_LENGTH = 155

        private var stringKey = -1002814679688264112L

        private fun decodeString(offset: Int, chars: CharArray, out: Array<Any?>) {
            val cipher = CharCipher()
            val decoded = CharCipher.decode(stringKey xor 0x1bd8c383114e4d56L, chars, offset)
            cipher.index = 4
            while (cipher.index < decoded.size) {
                cipher.offset = cipher.index - 4
                decoded[cipher.index] = (decoded[cipher.index].code.toLong()
                        xor decoded[cipher.index % 4].code.toLong()
                        xor cipher.offset * (stringKey xor 0x1bd8c383114e4d56L)).toInt().toChar()
                cipher.index++
            }
            out[0] = String(decoded, 4, decoded.size - 4)
        }

        private fun decodeFieldName(length: Byte, start: Int, seed: Short): String {
            val size = length * 26 + 5
            val source = FIELD_NAME_BYTES
            var position = start * 4 + 4
            val first = 119 - seed * 54
            val result = ByteArray(size)
            var index = -1
            var current = size - 1
            var delta: Int
            val end: Int
            if (source == null) {
                delta = first
                end = current
            } else {
                index++
                result[index] = first.toByte()
                if (index == current) {
                    return String(result, Charsets.ISO_8859_1)
                }
                delta = source[position].toInt()
                end = current
                current = first
            }
            while (true) {
                position++
                current = current - delta + 2
                index++
                result[index] = current.toByte()
                if (index == end) {
                    break
                }
                delta = source[position].toInt()
            }
            return String(result, Charsets.ISO_8859_1)
        }

        private fun decodeClassName(seed: Int, start: Int, length: Short): String {
            var delta = start * 3 + 4
            val size = length * 80 + 4
            val source = CLASS_NAME_BYTES
            var current = 114 - seed * 15
            val result = ByteArray(size)
            var written: Int
            var position: Int
            if (source == null) {
                written = 0
                position = delta
                current = size
            } else {
                written = 1
                result[0] = current.toByte()
                if (written == size) {
                    return String(result, Charsets.ISO_8859_1)
                }
                position = delta
                delta = source[position].toInt()
            }
            while (true) {
                position++
                current = current - delta - 5
                result[written++] = current.toByte()
                if (written == size) {
                    break
                }
                delta = source[position].toInt()
            }
            return String(result, Charsets.ISO_8859_1)
        }

        private fun decodeReflectionName(length: Short, seed: Int, start: Byte, out: Array<Any?>) {
            var current = seed + 97
            var position = 41 - start
            val size = length * 7 + 16
            val source = reflectionNameBytes
            val result = ByteArray(size)
            var index: Int
            if (source == null) {
                index = 0
                current = position++ + size - 4
            } else {
                index = 0
            }
            while (true) {
                val next = index + 1
                result[index] = current.toByte()
                if (next == size) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                val delta = source[position]
                position++
                index = next
                current = current + delta - 4
            }
        }
    }
}
