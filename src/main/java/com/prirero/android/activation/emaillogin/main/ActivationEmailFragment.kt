package com.prirero.android.activation.emaillogin.main

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.sanofi17.R
import common.ActivationEmailContract
import common.ActivationEmailPresenter
import common.ClassResolver
import o.DecodeCursor as DecodeState
import common.IntegrityFailure
import java.util.ArrayList
import kotlin.math.sign

class ActivationEmailFragment : ActivationPageFragment(), ActivationEmailContract.View {

    private lateinit var presenter: ActivationEmailContract.Presenter
    private lateinit var emailTextInput: TextInputLayout
    private lateinit var emailInputDescriptionTextView: TextView
    private lateinit var prireRoPolicyContainer: LinearLayout
    private lateinit var noticesHtml: TextView

    private val listener = object : TextWatcher {

        override fun onTextChanged(charSequence: CharSequence, position: Int, currentTextLength: Int, totalTextLength: Int) {
            presenter.onEmailInputValueChanged(charSequence.toString())
        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            // Do nothing
        }

        override fun afterTextChanged(editable: Editable) {
            // Do nothing
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val timestampClassName = decodeChars(33679 - (ViewConfiguration.getEdgeSlop() shr 16), charArrayOf())
        val timestampMethodName = decodeChars(ViewConfiguration.getZoomControlsTimeout().sign + 52360, charArrayOf())

        // Each integrity check keeps its result and the time it was computed in static fields;
        // the result is recomputed once the stored time has expired. A mismatch deliberately crashes.
        val firstCached = try {
            val holder = ClassResolver.resolve(
                (ViewConfiguration.getFadingEdgeLength() shr 16) + 79,
                3 - TextUtils.indexOf("", "", 0),
                (7597 - Color.argb(0, 0, 0, 0)).toChar()
            ) as Class<*>
            val timestamp = holder.getField(decodeMemberName(80, (memberNameBytes[12] - 1).toByte(), (-memberNameBytes[34]).toByte())).getLong(null)
            timestamp != -1L && timestamp + 1967L >= readTimestamp(timestampClassName, timestampMethodName)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val firstResults: Array<*>
        if (firstCached) {
            val holder = ClassResolver.resolve(
                View.resolveSizeAndState(0, 0, 0) + 79,
                Color.red(0) + 3,
                (7597 - TextUtils.getCapsMode("", 0, 0)).toChar()
            ) as Class<*>
            firstResults = holder.getField(decodeSeededMemberName()).get(null) as Array<*>
        } else {
            val instance = unwrapCause {
                (ClassResolver.resolve(
                    107 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                    compareToZero(CdmaCellLocation.convertQuartSecToDecDegrees(0)) + 16,
                    (compareToZero(AudioTrack.getMinVolume()) + 24748).toChar()
                ) as Class<*>).getDeclaredConstructor().newInstance()
            }
            val checkValue = unwrapCause {
                (ClassResolver.resolve(
                    79 - (ViewConfiguration.getScrollBarSize() shr 8),
                    4 - compareToZero(AudioTrack.getMaxVolume()),
                    (TextUtils.getOffsetBefore("", 0) + 7597).toChar()
                ) as Class<*>).getMethod(
                    decodeMemberName(83, memberNameBytes[30], memberNameBytes[9]),
                    ClassResolver.resolve(
                        82 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                        (ViewConfiguration.getPressedStateDuration() shr 16) + 9,
                        (View.resolveSizeAndState(0, 0, 0) + 828).toChar()
                    ) as Class<*>
                ).invoke(null, instance) as Int
            }
            firstResults = arrayOf<Any>(IntArray(1), IntArray(1))
            (firstResults[0] as IntArray)[0] = 0
            (firstResults[1] as IntArray)[0] = checkValue
            val resultsHolder = ClassResolver.resolve(
                79 - compareToZero(PointF.length(0f, 0f)),
                (ViewConfiguration.getFadingEdgeLength() shr 16) + 3,
                (7596 - MotionEvent.axisFromString("")).toChar()
            ) as Class<*>
            resultsHolder.getField(decodeSeededMemberName()).set(null, firstResults)
            val now = readTimestamp(timestampClassName, timestampMethodName)
            val timestampHolder = ClassResolver.resolve(
                79 - View.resolveSizeAndState(0, 0, 0),
                3 - View.MeasureSpec.getSize(0),
                (7597 - Color.alpha(0)).toChar()
            ) as Class<*>
            timestampHolder.getField(decodeMemberName(80, (memberNameBytes[12] - 1).toByte(), (-memberNameBytes[34]).toByte())).set(null, now)
        }
        val firstExpected = (firstResults[1] as IntArray)[0]
        val firstCode = (firstResults[0] as IntArray)[0]
        if (firstCode != firstExpected) {
            IntegrityFailure(firstCode, firstExpected, 4096)
            val values = IntArray(firstCode)
            val last = firstCode - 1
            values[last] = 1
            Toast.makeText(null, values[firstCode * last % 2 - 1], 1).show()
        }

        val secondCached = try {
            val holder = ClassResolver.resolve(
                90 - KeyEvent.getModifierMetaStateMask().toByte(),
                8 - Color.red(0),
                (43856 - View.MeasureSpec.getSize(0)).toChar()
            ) as Class<*>
            val timestamp = holder.getField(decodeSeededMemberName()).getLong(null)
            timestamp != -1L && timestamp + 1964L >= readTimestamp(timestampClassName, timestampMethodName)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        // Stays null when no application context is available; the check is then skipped
        val secondResults: Array<*>? = if (secondCached) {
            val holder = ClassResolver.resolve(
                TextUtils.lastIndexOf("", '0') + 92,
                8 - (Process.myTid() shr 22),
                (ExpandableListView.getPackedPositionGroup(0L) + 43856).toChar()
            ) as Class<*>
            holder.getField(decodeMemberName(83, memberNameBytes[30], memberNameBytes[9])).get(null) as Array<*>
        } else {
            val context = findApplicationContext(
                33343 - TextUtils.indexOf("", "", 0),
                38609 - (Process.myTid() shr 22)
            )
            if (context == null) {
                null
            } else {
                val checkValue = computeCheckValue()
                val results = unwrapCause {
                    (ClassResolver.resolve(
                        91 - View.MeasureSpec.makeMeasureSpec(0, 0),
                        7 - TextUtils.lastIndexOf("", '0', 0),
                        (Color.rgb(0, 0, 0) + 16821072).toChar()
                    ) as Class<*>).getMethod(
                        decodeMemberName(53, (memberNameSeed or 0x28).toByte(), memberNameBytes[108]),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, checkValue) as Array<*>
                }
                val resultsHolder = ClassResolver.resolve(
                    ExpandableListView.getPackedPositionGroup(0L) + 91,
                    TextUtils.lastIndexOf("", '0') + 9,
                    (ExpandableListView.getPackedPositionForChild(0, 0).sign + 43857).toChar()
                ) as Class<*>
                resultsHolder.getField(decodeMemberName(83, memberNameBytes[30], memberNameBytes[9])).set(null, results)
                val now = readTimestamp(timestampClassName, timestampMethodName)
                val timestampHolder = ClassResolver.resolve(
                    TextUtils.lastIndexOf("", '0') + 92,
                    8 - Gravity.getAbsoluteGravity(0, 0),
                    (Process.getGidForName("") + 43857).toChar()
                ) as Class<*>
                timestampHolder.getField(decodeSeededMemberName()).set(null, now)
                results
            }
        }
        if (secondResults != null) {
            val secondExpected = (secondResults[1] as IntArray)[0]
            val secondCode = (secondResults[0] as IntArray)[0]
            if (secondCode != secondExpected) {
                IntegrityFailure(secondCode, secondExpected, 512)
                val values = IntArray(secondCode)
                val last = secondCode - 1
                values[last] = 1
                Toast.makeText(null, values[secondCode * last % 2 - 1], 1).show()
            }
        }

        val thirdCached = try {
            val holder = ClassResolver.resolve(
                Color.red(0) + 91,
                compareToZero(TypedValue.complexToFraction(0, 0f, 0f)) + 8,
                (43856 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar()
            ) as Class<*>
            val timestamp = holder.getField(decodeMemberName(80, (memberNameBytes[12] - 1).toByte(), (-memberNameBytes[34]).toByte())).getLong(null)
            timestamp != -1L && timestamp + 2043L >= readTimestamp(timestampClassName, timestampMethodName)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val thirdResults: Array<*>? = if (thirdCached) {
            val holder = ClassResolver.resolve(
                91 - ExpandableListView.getPackedPositionType(0L),
                ExpandableListView.getPackedPositionType(0L) + 8,
                (Color.red(0) + 43856).toChar()
            ) as Class<*>
            holder.getField(decodeMemberName((-memberNameBytes[102]).toByte(), memberNameBytes[9], (-memberNameBytes[6]).toByte())).get(null) as Array<*>
        } else {
            val context = findApplicationContext(
                33343 - (ViewConfiguration.getTouchSlop() shr 8),
                (ViewConfiguration.getWindowTouchSlop() shr 8) + 38609
            )
            if (context == null) {
                null
            } else {
                val checkValue = computeCheckValue()
                val results = unwrapCause {
                    (ClassResolver.resolve(
                        91 - Color.red(0),
                        8 - View.MeasureSpec.getMode(0),
                        (43856 - Gravity.getAbsoluteGravity(0, 0)).toChar()
                    ) as Class<*>).getMethod(
                        decodeMemberName((-memberNameBytes[102]).toByte(), memberNameBytes[9], (-memberNameBytes[6]).toByte()),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, checkValue) as Array<*>
                }
                val resultsHolder = ClassResolver.resolve(
                    Color.green(0) + 91,
                    SystemClock.uptimeMillis().sign + 7,
                    (TextUtils.indexOf("", "") + 43856).toChar()
                ) as Class<*>
                resultsHolder.getField(decodeMemberName((-memberNameBytes[102]).toByte(), memberNameBytes[9], (-memberNameBytes[6]).toByte())).set(null, results)
                val now = readTimestamp(timestampClassName, timestampMethodName)
                val timestampHolder = ClassResolver.resolve(
                    91 - (ViewConfiguration.getTapTimeout() shr 16),
                    TextUtils.getTrimmedLength("") + 8,
                    (View.getDefaultSize(0, 0) + 43856).toChar()
                ) as Class<*>
                timestampHolder.getField(decodeMemberName(80, (memberNameBytes[12] - 1).toByte(), (-memberNameBytes[34]).toByte())).set(null, now)
                results
            }
        }
        if (thirdResults != null) {
            val thirdExpected = (thirdResults[1] as IntArray)[0]
            val thirdCode = (thirdResults[0] as IntArray)[0]
            if (thirdCode != thirdExpected) {
                IntegrityFailure(thirdCode, thirdExpected, 4)
                Toast.makeText(null, thirdCode / ((thirdCode - 1) * thirdCode % 2), 0).show()
            }
        }

        val fourthCached = try {
            val holder = ClassResolver.resolve(
                compareToZero(TypedValue.complexToFraction(0, 0f, 0f)) + 91,
                8 - (ViewConfiguration.getTouchSlop() shr 8),
                (View.resolveSize(0, 0) + 43856).toChar()
            ) as Class<*>
            val timestamp = holder.getField(decodeMemberName(53, (memberNameSeed or 0x28).toByte(), memberNameBytes[108])).getLong(null)
            timestamp != -1L && timestamp + 1852L >= readTimestamp(timestampClassName, timestampMethodName)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val fourthResults: Array<*>
        if (fourthCached) {
            val holder = ClassResolver.resolve(
                View.MeasureSpec.makeMeasureSpec(0, 0) + 91,
                ViewConfiguration.getGlobalActionKeyTimeout().sign + 7,
                (43856 - KeyEvent.normalizeMetaState(0)).toChar()
            ) as Class<*>
            val nameSeed = memberNameBytes[9]
            fourthResults = holder.getField(decodeMemberName(nameSeed, (nameSeed.toInt() or 0x36).toByte(), (-memberNameBytes[106]).toByte())).get(null) as Array<*>
        } else {
            val checkValue = computeCheckValue()
            fourthResults = unwrapCause {
                (ClassResolver.resolve(
                    TextUtils.indexOf("", "", 0, 0) + 91,
                    8 - Color.green(0),
                    (SystemClock.elapsedRealtimeNanos().sign + 43855).toChar()
                ) as Class<*>).getMethod(
                    decodeMemberName((-memberNameBytes[102]).toByte(), memberNameBytes[9], (-memberNameBytes[6]).toByte()),
                    Int::class.javaPrimitiveType
                ).invoke(null, checkValue) as Array<*>
            }
            val resultsHolder = ClassResolver.resolve(
                91 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                (ViewConfiguration.getTapTimeout() shr 16) + 8,
                (43857 - ViewConfiguration.getGlobalActionKeyTimeout().sign).toChar()
            ) as Class<*>
            val nameSeed = memberNameBytes[9]
            resultsHolder.getField(decodeMemberName(nameSeed, (nameSeed.toInt() or 0x36).toByte(), (-memberNameBytes[106]).toByte())).set(null, fourthResults)
            val now = readTimestamp(timestampClassName, timestampMethodName)
            val timestampHolder = ClassResolver.resolve(
                91 - View.combineMeasuredStates(0, 0),
                8 - (ViewConfiguration.getEdgeSlop() shr 16),
                (compareToZero(CdmaCellLocation.convertQuartSecToDecDegrees(0)) + 43856).toChar()
            ) as Class<*>
            timestampHolder.getField(decodeMemberName(53, (memberNameSeed or 0x28).toByte(), memberNameBytes[108])).set(null, now)
        }
        val fourthExpected = (fourthResults[1] as IntArray)[0]
        val fourthCode = (fourthResults[0] as IntArray)[0]
        if (fourthCode != fourthExpected) {
            ArrayList<String?>().add(fourthResults[2] as String?)
            throw RuntimeException(fourthCode.toString())
        }

        val fifthCached = try {
            val holder = ClassResolver.resolve(
                99 - KeyEvent.keyCodeFromString(""),
                Process.getElapsedCpuTime().sign + 7,
                TextUtils.indexOf("", "", 0, 0).toChar()
            ) as Class<*>
            val timestamp = holder.getField(decodeSeededMemberName()).getLong(null)
            timestamp != -1L && timestamp + 1893L >= readTimestamp(timestampClassName, timestampMethodName)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val fifthResults: Array<*>? = if (fifthCached) {
            val holder = ClassResolver.resolve(
                98 - KeyEvent.getModifierMetaStateMask().toByte(),
                8 - View.getDefaultSize(0, 0),
                (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
            ) as Class<*>
            holder.getField(decodeMemberName((-memberNameBytes[102]).toByte(), memberNameBytes[9], (-memberNameBytes[6]).toByte())).get(null) as Array<*>
        } else {
            val context = findApplicationContext(
                33342 - TextUtils.indexOf("", '0', 0, 0),
                Color.argb(0, 0, 0, 0) + 38609
            )
            if (context == null) {
                null
            } else {
                val checkValue = computeCheckValue()
                val results = unwrapCause {
                    val typeSeed = lookupNameBytes[6]
                    val type = Class.forName(decodeLookupName(typeSeed.toInt(), typeSeed, (typeSeed + 1).toByte()))
                    val methodSeed = (lookupNameSeed and 5).toByte()
                    val methodName = decodeLookupName(methodSeed.toInt(), methodSeed, lookupNameBytes[6])
                    val parameterSeed = nameBytes[25]
                    val parameterType = Class.forName(decodeName(37, parameterSeed, parameterSeed))
                    type.getMethod(methodName, parameterType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        .invoke(null, context, checkValue, 4) as Array<*>
                }
                val resultsHolder = ClassResolver.resolve(
                    99 - KeyEvent.getDeadChar(0, 0),
                    7 - Process.getGidForName(""),
                    (compareToZero(ViewConfiguration.getScrollFriction()) - 1).toChar()
                ) as Class<*>
                resultsHolder.getField(decodeMemberName((-memberNameBytes[102]).toByte(), memberNameBytes[9], (-memberNameBytes[6]).toByte())).set(null, results)
                val now = readTimestamp(timestampClassName, timestampMethodName)
                val timestampHolder = ClassResolver.resolve(
                    Process.getGidForName("") + 100,
                    8 - TextUtils.indexOf("", "", 0),
                    Color.blue(0).toChar()
                ) as Class<*>
                timestampHolder.getField(decodeSeededMemberName()).set(null, now)
                results
            }
        }
        if (fifthResults != null) {
            val fifthExpected = (fifthResults[1] as IntArray)[0]
            val fifthCode = (fifthResults[0] as IntArray)[0]
            if (fifthCode != fifthExpected) {
                val collected = ArrayList<Any?>()
                val firstReport = unwrapCause {
                    (ClassResolver.resolve(
                        View.resolveSizeAndState(0, 0, 0) + 1209,
                        compareToZero(AudioTrack.getMaxVolume()) + 33,
                        View.combineMeasuredStates(0, 0).toChar()
                    ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, fifthResults as Any)
                }
                collected.add(firstReport)
                val secondReport = unwrapCause {
                    (ClassResolver.resolve(
                        1208 - MotionEvent.axisFromString(""),
                        TextUtils.indexOf("", '0') + 35,
                        (1 - ViewConfiguration.getZoomControlsTimeout().sign).toChar()
                    ) as Class<*>).getMethod("write", Array<Any>::class.java)
                        .invoke(null, fifthResults as Any)
                }
                collected.add(secondReport)
                val values = IntArray(fifthCode)
                val last = fifthCode - 1
                values[last] = 1
                Toast.makeText(null, values[fifthCode * last % 2 - 1], 1).show()
            }
        }

        super.onCreate(savedInstanceState)
        presenter = ActivationEmailPresenter(arguments, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_activation_email, null)
        prireRoPolicyContainer = view.findViewById(R.id.prireRoPolicyContainer)
        emailTextInput = view.findViewById(R.id.emailTextInput)
        emailInputDescriptionTextView = view.findViewById(R.id.emailInputDescription)
        setButton(view.findViewById(R.id.button))
        setProgressBar(view.findViewById(R.id.progressBar))
        noticesHtml = view.findViewById(R.id.noticesHtml)

        presenter.onCreateView()

        return view
    }

    override fun onStart() {
        super.onStart()

        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            if (isButtonEnabled) {
                presenter.onActivationButtonClicked()
            }
        }
        emailTextInput.editText?.addTextChangedListener(listener)
    }

    override fun showNoticesHtml(html: String) {
        noticesHtml.visibility = View.VISIBLE
        noticesHtml.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(html)
        noticesHtml.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        val prireRoPolicyView = createPrireRoPolicyView(legalRequirements)
        prireRoPolicyContainer.addView(prireRoPolicyView)

    }

    override fun onPolicyCheckBoxClicked() {
        presenter.onPrireRoPolicyCheckBoxClicked()
    }

    override fun getEmailInputValue(): String = emailTextInput.editText?.text.toString()

    override fun showErrorOnTextInputField(errorMessage: String) {
        emailTextInput.isErrorEnabled = true
        emailTextInput.error = errorMessage
    }

    override fun showActivationSuccess(bundle: Bundle) {
        showFragment(R.id.to_fragment_email_success, bundle, true, false)
    }

    override fun showActivationForm(bundle: Bundle) {
        showFragment(R.id.to_fragment_email_form, bundle, true, false)
    }

    override fun displayEmailInputHint(emailInputHint: String?) {
        emailTextInput.hint = emailInputHint
        emailTextInput.editText?.contentDescription = emailInputHint
    }

    override fun displayEmailInputDescription(emailInputDescription: String?) {
        emailInputDescriptionTextView.text = emailInputDescription
    }

    override fun onDestroyView() {
        super.onDestroyView()
        emailTextInput.editText?.removeTextChangedListener(listener)
    }

    // Value passed to the integrity checks, computed by a reflectively resolved static method from this fragment
    private fun computeCheckValue(): Int = unwrapCause {
        val type = Class.forName(decodeName(nameBytes[25].toInt(), nameBytes[9], (-nameBytes[32]).toByte()))
        val methodName = decodeName((-nameBytes[31]).toByte().toInt(), nameBytes[9], (nameBytes[30] + 1).toByte())
        type.getMethod(methodName, Any::class.java).invoke(null, this) as Int
    }

    private fun findApplicationContext(classSeed: Int, methodSeed: Int): Context? {
        val holder = Class.forName(decodeChars(classSeed, charArrayOf()))
        var context = holder.getMethod(decodeChars(methodSeed, charArrayOf())).invoke(null) as Context?
        if (context != null) {
            context = context.applicationContext
        }
        return context
    }

    companion object {
        @JvmField
        val lookupNameBytes = byteArrayOf()

        @JvmField
        val lookupNameSeed = 43

        @JvmField
        val memberNameBytes = byteArrayOf()

        @JvmField
        val memberNameSeed = 6

        private var nameBytes = byteArrayOf()

        @JvmField
        val obfuscationSeed = 166

        private var decodeKey = 0L

        init {
            initDecodeKey()
        }

        internal fun initDecodeKey() {
            decodeKey = 7815310392162758213L
        }

        // Rethrows the cause of a failed reflective call instead of its wrapper
        private inline fun <T> unwrapCause(block: () -> T): T = try {
            block()
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        private fun readTimestamp(className: String, methodName: String): Long = try {
            Class.forName(className).getDeclaredMethod(methodName).invoke(null) as Long
        } catch (e: Exception) {
            throw RuntimeException()
        }

        private fun compareToZero(value: Float): Int = if (value > 0f) 1 else if (value == 0f) 0 else -1

        private fun compareToZero(value: Double): Int = if (value > 0.0) 1 else if (value == 0.0) 0 else -1

        private fun decodeChars(seed: Int, encoded: CharArray): String {
            val state = DecodeState()
            state.seed = seed
            val length = encoded.size
            val mixed = LongArray(length)
            state.index = 0
            while (state.index < encoded.size) {
                mixed[state.index] = encoded[state.index].code.toLong() xor (state.index.toLong() * state.seed) xor (decodeKey xor 0xd53422e174ef5852uL.toLong())
                state.index++
            }
            val decoded = CharArray(length)
            state.index = 0
            while (state.index < encoded.size) {
                decoded[state.index] = mixed[state.index].toInt().toChar()
                state.index++
            }
            return String(decoded)
        }

        private fun decodeSeededMemberName(): String {
            val high = (memberNameSeed or 0x30).toByte()
            return decodeMemberName((memberNameSeed or 0x18).toByte(), high, (high.toInt() ushr 1).toByte())
        }

        private fun decodeMemberName(offset: Byte, start: Byte, length: Byte): String {
            var position = 86 - offset
            val data: ByteArray? = memberNameBytes
            val size = length + 4
            var current = 119 - start
            val result = ByteArray(size)
            if (data == null) {
                current = position - size + 2
            }
            var index = 0
            while (true) {
                val next = index + 1
                position++
                result[index] = current.toByte()
                if (next == size) {
                    return String(result, Charsets.ISO_8859_1)
                }
                current = current - data!![position] + 2
                index = next
            }
        }

        private fun decodeLookupName(offset: Int, start: Byte, length: Byte): String {
            val data: ByteArray? = lookupNameBytes
            var position = 6 - offset * 3
            var current = start * 15 + 99
            val size = length * 40 + 4
            val result = ByteArray(size)
            var index = -1
            val last = size - 1
            if (data == null) {
                current = current - last + 3
            }
            while (true) {
                index++
                result[index] = current.toByte()
                position++
                if (index == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                current = current - data!![position] + 3
            }
        }

        private fun decodeName(offset: Int, count: Byte, start: Byte): String {
            var index = 41 - offset
            val data: ByteArray? = nameBytes
            val first = start + 97
            var current = 23 - count * 7
            val result = ByteArray(current)
            run decode@{
                var written: Int
                var delta: Int
                val size: Int
                if (data == null) {
                    written = 0
                    delta = index
                    size = current
                } else {
                    result[0] = first.toByte()
                    written = 1
                    if (written == current) {
                        return@decode
                    }
                    delta = data[index].toInt()
                    size = current
                    current = first
                }
                while (true) {
                    index++
                    val position = written
                    current = current - delta - 4
                    written = position + 1
                    result[position] = current.toByte()
                    if (written == size) {
                        break
                    }
                    delta = data!![index].toInt()
                }
            }
            return String(result, Charsets.ISO_8859_1)
        }
    }
}
