/*
 * Wraps an XmlPullParser and reads attribute values out of TypedArrays, while `config` collects
 * the changing-configuration flags of every array it handles. A caller first gets an array from
 * obtainAttributes, then reads typed values through readInt, readFloat or readValue. Each of these
 * passes the stored parser to NamedAttributes and then ORs the array's flags into `config`.
 * Equality and hashing cover both the parser and `config`, so the result of these checks can
 * change as reads happen.
 */
package o

import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import org.xmlpull.v1.XmlPullParser

class AndroidVectorParser private constructor(
    val xmlParser: XmlPullParser,
    var config: Int = 0,
) {
    /**
     * Public entry point: a new instance starts with no collected flags.
     */
    constructor(parser: XmlPullParser) : this(xmlParser = parser, config = 0)

    fun obtainAttributes(
        resources: Resources,
        theme: Resources.Theme?,
        set: AttributeSet,
        attrs: IntArray,
    ): TypedArray {
        // Without a theme, values come from resources alone; with one, a styled lookup runs with
        // no default style attribute or resource (0, 0).
        val array = if (theme == null) {
            resources.obtainAttributes(set, attrs)
        } else {
            theme.obtainStyledAttributes(set, attrs, 0, 0)
        }
        // OR keeps earlier flags: reading arrays whose flags are 0x1 and then 0x4 leaves config at
        // 0x5.
        config = config or array.changingConfigurations
        return array
    }

    fun readInt(
        array: TypedArray,
        name: String,
        attrIndex: Int,
        defaultValue: Int,
    ): Int {
        // The stored parser goes to NamedAttributes with the name, index and default; the array's
        // flags are merged afterwards, as in obtainAttributes.
        val result = NamedAttributes.getNamedInt(array, xmlParser, name, attrIndex, defaultValue)
        config = config or array.changingConfigurations
        return result
    }

    fun readFloat(
        array: TypedArray,
        name: String,
        attrIndex: Int,
        defaultValue: Float,
    ): Float {
        val result = NamedAttributes.getNamedFloat(array, xmlParser, name, attrIndex, defaultValue)
        config = config or array.changingConfigurations
        return result
    }

    fun readValue(
        array: TypedArray,
        theme: Resources.Theme?,
        name: String,
        attrIndex: Int,
    ): AttributeValue {
        val result = NamedAttributes.getNamedValue(array, xmlParser, theme, name, attrIndex, 0)
        config = config or array.changingConfigurations
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidVectorParser) return false

        if (xmlParser != other.xmlParser) return false
        if (config != other.config) return false

        return true
    }

    override fun hashCode(): Int {
        var result = xmlParser.hashCode()
        result = 31 * result + config
        return result
    }

    override fun toString(): String {
        return "AndroidVectorParser(xmlParser=$xmlParser, config=$config)"
    }
}
