/*
 * Reads and writes styled text through the Android clipboard. setText encodes each SpanStyle range
 * into a Parcel, Base64-encodes it and attaches it as an Annotation span under a fixed key.
 * getText finds those annotations on the first clip item and rebuilds the ranges with
 * SpanStyleParser. Unstyled text passes through unchanged in both directions. The companion object
 * and nested types are separate tracing helpers: they build composite header injectors and
 * extractors from configured propagation styles, parse bounded IDs, and URL-encode or URL-decode
 * UTF-8 strings.
 */
package o

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Parcel
import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.util.Base64
import com.datadog.opentracing.StringCachingBigInteger
import com.datadog.trace.api.Config
import java.io.UnsupportedEncodingException
import java.math.BigInteger
import java.net.URLDecoder
import java.net.URLEncoder

class SystemClipboard : TextClipboard {

    /**
     * The context and private constructors assign this, but the public no-arg constructor leaves
     * it unset, so it must be assigned before getText or setText runs.
     */
    lateinit var clipboardManager: ClipboardManager

    constructor() {}

    private constructor(clipboardManager: ClipboardManager) {
        this.clipboardManager = clipboardManager
    }

    /**
     * Looks up the platform clipboard service from the context and casts it to ClipboardManager.
     */
    constructor(context: Context) : this(context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager){

    }

    /**
     * Returns null when there is no primary clip, when the clip has zero items, or when the first
     * item's text is null. Only item 0 is ever read.
     */
    override fun getText(): AnnotatedText? {
        return clipboardManager.primaryClip?.run {
            if (itemCount > 0) {
                getItemAt(0)?.text
            } else {
                null
            }
        }?.let {
            // Text without spans becomes an AnnotatedText with no style ranges.
            if (it !is Spanned) {
                AnnotatedText(it.toString())
            } else {
                val spanStyles: MutableList<AnnotatedText.Range<SpanStyle>> = mutableListOf()
                val annotations: Array<Annotation> = it.getSpans(0, it.length, Annotation::class.java)
                for (i in annotations.indices) {
                    val annotation: Annotation = annotations[i]
                    // Only annotations under the key that setText writes are decoded, and any
                    // other Annotation span is ignored. Each match keeps its own start and end
                    // offsets.
                    if (annotation.getKey() == "androidx.compose.text.SpanStyle") {
                        val start: Int = it.getSpanStart(annotation)
                        val end: Int = it.getSpanEnd(annotation)
                        val value: String = annotation.getValue()
                        // The annotation value is the Base64 string that setText produced, so the
                        // tag order and value layout written there and read here must stay in
                        // step.
                        val spanStyle: SpanStyle = SpanStyleParser(value).parse()
                        spanStyles.add(AnnotatedText.Range(spanStyle, start, end))
                    }
                }
                AnnotatedText(it.toString(), spanStyles)
            }
        }
    }

    override fun setText(text: AnnotatedText) {
        // The clip label is "plain text". With no span styles the raw string is stored, otherwise
        // a SpannableString carrying one Annotation per range.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("plain text", if (text.spanStyles.isNotEmpty()) {
            val spannableString: SpannableString = SpannableString(text.text)
            val ptr: SpanCodec.SpanParcelWriter = SpanCodec.SpanParcelWriter()
            val ranges: List<AnnotatedText.Range<SpanStyle>> = text.spanStyles
            for (i in 0 until ranges.size) {
                val range: AnnotatedText.Range<SpanStyle> = ranges[i]
                val spanStyle: SpanStyle = range.style
                val start: Int = range.start
                val end: Int = range.end

                // Every style is encoded into a fresh parcel: a tag byte per present attribute, then its value
                ptr.parcel.recycle()
                val parcel: Parcel = Parcel.obtain()
                ptr.parcel = parcel

                // Attributes are written in ascending tag order from 1 to 12, and an attribute
                // that is unspecified or null writes nothing. For example, a style with only a
                // font weight of 700 encodes tag 3 followed by the int 700.
                val color: Long = spanStyle.foreground.color()
                if (!ColorValue.equal(color, ColorValue.unspecified())) {
                    ptr.parcel.writeByte(1)
                    ptr.parcel.writeLong(spanStyle.foreground.color())
                }

                if (!TextUnitValue.equal(spanStyle.fontSize, TextUnitValue.unspecified())) {
                    ptr.parcel.writeByte(2)
                    ptr.writeTextUnit(spanStyle.fontSize)
                }

                val fontWeight = spanStyle.fontWeight
                if (fontWeight != null) {
                    ptr.parcel.writeByte(3)
                    ptr.parcel.writeInt(fontWeight.weight)
                }

                val fontStyle = spanStyle.fontStyle
                if (fontStyle != null) {
                    val value: Int = fontStyle.value
                    ptr.parcel.writeByte(4)
                    // Normal maps to 0 and italic maps to 1. Any other value also falls back to 0,
                    // which makes it indistinguishable from normal in the encoding.
                    val code: Int = if (FontStyleValue.equal(value, FontStyleValue.normal())) {
                        0
                    } else if (FontStyleValue.equal(value, FontStyleValue.italic())) {
                        1
                    } else {
                        0
                    }
                    ptr.parcel.writeByte(code.toByte())
                }

                val fontSynthesis = spanStyle.fontSynthesis
                if (fontSynthesis != null) {
                    val value: Int = fontSynthesis.value
                    ptr.parcel.writeByte(5)
                    // None, all, weight and style map to 0 through 3. An unrecognized value is
                    // written as 0, the same code as none.
                    val code: Int = if (FontSynthesisValue.equal(value, FontSynthesisValue.none())) {
                        0
                    } else if (FontSynthesisValue.equal(value, FontSynthesisValue.all())) {
                        1
                    } else if (FontSynthesisValue.equal(value, FontSynthesisValue.weight())) {
                        2
                    } else if (FontSynthesisValue.equal(value, FontSynthesisValue.style())) {
                        3
                    } else {
                        0
                    }
                    ptr.parcel.writeByte(code.toByte())
                }

                val fontFeatureSettings: String? = spanStyle.fontFeatureSettings
                if (fontFeatureSettings != null) {
                    ptr.parcel.writeByte(6)
                    ptr.parcel.writeString(fontFeatureSettings)
                }

                if (!TextUnitValue.equal(spanStyle.letterSpacing, TextUnitValue.unspecified())) {
                    ptr.parcel.writeByte(7)
                    ptr.writeTextUnit(spanStyle.letterSpacing)
                }

                val baselineShift = spanStyle.baselineShift
                if (baselineShift != null) {
                    // Only the multiplier is stored after tag 8.
                    val multiplier: Float = baselineShift.multiplier
                    ptr.parcel.writeByte(8)
                    ptr.parcel.writeFloat(multiplier)
                }

                val textGeometricTransform = spanStyle.textGeometricTransform
                if (textGeometricTransform != null) {
                    ptr.parcel.writeByte(9)
                    // The order matters here: scaleX is written before skewX.
                    ptr.parcel.writeFloat(textGeometricTransform.scaleX)
                    ptr.parcel.writeFloat(textGeometricTransform.skewX)
                }

                val background: Long = spanStyle.background
                if (!ColorValue.equal(background, ColorValue.unspecified())) {
                    ptr.parcel.writeByte(10)
                    ptr.parcel.writeLong(spanStyle.background)
                }

                val textDecoration = spanStyle.textDecoration
                if (textDecoration != null) {
                    ptr.parcel.writeByte(11)
                    ptr.parcel.writeInt(textDecoration.mask)
                }

                val shadow = spanStyle.shadow
                if (shadow != null) {
                    // A shadow is encoded as its color as a long, then offset x, offset y and blur
                    // radius as floats, in that order.
                    ptr.parcel.writeByte(12)
                    ptr.parcel.writeLong(shadow.color)
                    ptr.parcel.writeFloat(OffsetValue.x(shadow.offset))
                    ptr.parcel.writeFloat(OffsetValue.y(shadow.offset))
                    ptr.parcel.writeFloat(shadow.blurRadius)
                }

                // Base64.DEFAULT inserts line breaks into longer output, so the annotation value
                // may contain newlines.
                val encoded: String = Base64.encodeToString(ptr.parcel.marshall(), Base64.DEFAULT)
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the annotated
                // range.
                spannableString.setSpan(Annotation("androidx.compose.text.SpanStyle", encoded), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            spannableString
        } else {
            text.text
        }))
    }

    companion object {
        @JvmStatic
        fun createExtractor(config: Config?): Extractor {
            val extractors: MutableList<Extractor> = ArrayList()
            for (style in config!!.AudioAttributesCompatParcelizer) {
                if (Config.PropagationStyle.DATADOG == style) {
                    extractors.add(DatadogHttpCodec.DatadogExtractor())
                } else if (Config.PropagationStyle.B3 == style) {
                    extractors.add(B3HttpCodec.B3Extractor())
                } else if (Config.PropagationStyle.HAYSTACK == style) {
                    extractors.add(HaystackHttpCodec.HaystackExtractor())
                }
            }

            return CompositeExtractor(extractors)
        }

        @JvmStatic
        fun createInjector(config: Config?, baggageItems: Map<String, String>): Injector {
            val injectors: MutableList<Injector> = ArrayList()
            for (style in config!!.RemoteActionCompatParcelizer) {
                if (Config.PropagationStyle.DATADOG == style) {
                    injectors.add(DatadogHttpCodec.DatadogInjector(baggageItems))
                } else if (Config.PropagationStyle.B3 == style) {
                    injectors.add(B3HttpCodec.B3Injector(baggageItems))
                } else if (Config.PropagationStyle.HAYSTACK == style) {
                    injectors.add(HaystackHttpCodec.HaystackInjector(baggageItems))
                }
            }

            return CompositeInjector(injectors)
        }

        @JvmStatic
        fun parseId(id: String?, radix: Int): BigInteger {
            val value = StringCachingBigInteger(id, radix)

            require(!(value < TraceIdRange.TRACE_ID_MIN || value > TraceIdRange.TRACE_ID_MAX)) { "ID out of range, must be between 0 and 2^64-1, got: $id" }

            return value
        }

        @JvmStatic
        fun encode(toEncode: String?): String? {
            var encoded = toEncode
            try {
                encoded = URLEncoder.encode(toEncode, "UTF-8")
            } catch (ignore: UnsupportedEncodingException) {
            }

            return encoded
        }

        @JvmStatic
        fun decode(toDecode: String?): String? {
            return try {
                URLDecoder.decode(toDecode, "UTF-8")
            } catch (ignore: UnsupportedEncodingException) {
                toDecode
            }
        }
    }

    interface Injector {
        fun inject(target: SpanContext?): InjectResult?
    }

    class CompositeInjector(private val injectors: MutableList<Injector>) : Injector {

        /**
         * Injectors are tried in list order, and the loop stops at the first InjectSuccess.
         * Otherwise the last injector's result is returned, and an empty list yields null.
         */
        override fun inject(target: SpanContext?): InjectResult? {
            var kontext: InjectResult? = null
            for (injector in injectors) {
                kontext = injector.inject(target)
                if (null != kontext && kontext is InjectSuccess) {
                    break
                }
            }

            return kontext
        }
    }

    interface Extractor {
        fun extract(carrier: HeaderCarrier?, builder: SpanBuilder?)
    }

    class CompositeExtractor(private val extractors: MutableList<Extractor>) : Extractor {

        /**
         * Every extractor runs in list order on the same carrier and builder, with no early exit.
         * An exception from one extractor skips the rest.
         */
        override fun extract(carrier: HeaderCarrier?, builder: SpanBuilder?) {
            for (extractor in extractors) {
                extractor!!.extract(carrier, builder)
            }
        }
    }
}
