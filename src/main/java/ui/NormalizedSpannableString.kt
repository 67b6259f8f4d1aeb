/*
 * Wraps SpannableString to keep a side list of set spans, which toUrlAttributes turns into
 * LinkInfo values.
 */
package ui

import android.text.SpannableString
import android.text.style.URLSpan

// Records every span set on it so that URL spans can be listed with their ranges.
class NormalizedSpannableString(source: CharSequence) : SpannableString(source) {

    companion object;

    private val spans: MutableList<SpanEntry> = mutableListOf()

    override fun setSpan(what: Any?, start: Int, end: Int, flags: Int) {
        super.setSpan(what, start, end, flags)
        spans.add(SpanEntry(what, start, end))
    }

    override fun removeSpan(what: Any?) {
        super.removeSpan(what)
        // Drops every recorded entry equal to the removed span, so the side list matches what was
        // removed.
        spans.removeAll { it.span == what }
    }

    fun toUrlAttributes(): List<LinkInfo> {
        // Only URLSpan entries are kept, so a URLSpan set over offsets 0 to 5 yields LinkInfo(url,
        // 0, 5).
        return spans.filter { it.span is URLSpan }.map {
            LinkInfo(
                (it.span as URLSpan).url,
                start = it.start,
                end = it.end
            )
        }
    }

    inner class SpanEntry(
        val span: Any?,
        val start: Int,
        val end: Int
    )
}
