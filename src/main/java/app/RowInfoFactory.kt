package app

import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import com.prirero.android.utils.RenderValues

/** Turns a document into the row info of [doc]'s row type; null when the row type makes none. */
class RowInfoFactory<I : RowInfo>(private val doc: RenderableNavDoc) {
    @Suppress("UNCHECKED_CAST")
    fun create(values: Map<String, Any?>): I? =
        doc.getRowInfoCalculator<I>()?.preCalculateRow(RenderValues(values)) as? I
}
