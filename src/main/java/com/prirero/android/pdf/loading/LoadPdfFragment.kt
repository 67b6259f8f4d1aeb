/*
 * Shows a dialog that cannot be cancelled while a PDF document is prepared, then moves on to the
 * PDF display screen. The arguments built by newBundleWithNavDoc supply either a DocumentNavDoc or
 * a ready PDFDocument. The view-model factory turns these into one PDFDocument for
 * PdfDocumentViewModel. When the result file arrives, it is turned into a content URI and passed
 * with the nav doc to the next destination, and the dialog then dismisses itself. The companion
 * object also holds byte tables and routines that build strings from seeds by adding a table step
 * to a running byte value.
 */
package com.prirero.android.pdf.loading

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.prirero.android.models.navdoc.DocumentNavDoc
import com.prirero.android.pdf.showpdf.ShowPdfFragment
import com.prirero.sanofi17.R
import common.PrireRoApplication as AppContextHolder
import o.ReflectionCache as ClassRegistry
import o.PdfDocumentViewModel

/**
 * Needs arguments made by newBundleWithNavDoc, because both onCreate and the view-model factory
 * call requireArguments, which throws when no arguments are set.
 */
class LoadPdfFragment : DialogFragment() {

    companion object {
        private const val NAV_DOG_ARG = "nav_doc_arg"
        private const val DIRECT_PDF_ARG = "direct_pdf_arg"
        private const val STRING_KEY = 0x518765bf7fdc955aL

        private var stringIndexOffset = 0
        private var stringBytes: ByteArray? = null
        private var stringShorts: ShortArray? = null
        private var stringLengthOffset = 0
        private var stringCharOffset = 0

        @JvmField
        val lookupNameData = byteArrayOf()
        const val LOOKUP_NAME_SEED = 100
        @JvmField
        val memberNameData = byteArrayOf()
        const val MEMBER_NAME_SEED = 56
        private var symbolData = byteArrayOf()
        const val SYMBOL_SEED = 101

        /**
         * Runs when the companion is first loaded, so the table fields are assigned before any
         * other companion member is used.
         */
        init {
            initStringTables()
        }

        @JvmStatic @JvmOverloads
        fun newBundleWithNavDoc(navDoc: DocumentNavDoc?, documentDirectly: PDFDocument? = null): Bundle = when {
            navDoc != null || documentDirectly != null -> Bundle().apply {
                putSerializable(NAV_DOG_ARG, navDoc)
                putParcelable(DIRECT_PDF_ARG, documentDirectly)
            }
            else -> throw RuntimeException("No content!")
        }

        // Decodes a field or method name from memberNameData.
        @JvmStatic
        private fun decodeMemberName(valueSeed: Byte, offsetSeed: Int, lengthSeed: Int): String {
            val data = memberNameData
            val length = lengthSeed + 4
            // The first output byte is valueSeed + 65 itself. Each later byte adds the table byte
            // at the current position plus 2, starting at index 87 - offsetSeed, so lengthSeed 0
            // yields 4 bytes and reads 3 table entries.
            var position = 87 - offsetSeed
            var value = valueSeed + 65
            val result = ByteArray(length)
            val last = length - 1
            var index: Int
            if (data == null) {
                val next = last + position
                position++
                value = next + 2
                index = 0
            } else {
                index = 0
            }
            while (true) {
                result[index] = value.toByte()
                if (index == last) {
                    // ISO-8859-1 maps each byte to one char, so the string length equals the byte
                    // count.
                    return String(result, Charsets.ISO_8859_1)
                }
                index++
                val step = data[position]
                position++
                value = value + step + 2
            }
        }

        // Decodes a class or method name from lookupNameData.
        @JvmStatic
        private fun decodeLookupName(lengthSeed: Short, offsetSeed: Int, valueSeed: Short): String {
            var position = offsetSeed + 4
            // lengthSeed 1 gives 84 - 80 = 4 bytes, and lengthSeed 0 gives 84 bytes.
            val length = 84 - lengthSeed * 80
            val data = lookupNameData
            var value = 114 - valueSeed * 15
            val result = ByteArray(length)
            val last = length - 1
            var index: Int
            if (data == null) {
                value = position + last - 5
                index = 0
            } else {
                index = 0
            }
            while (true) {
                // The position advances before each read, so the first table byte used sits at
                // offsetSeed + 5. Each step adds that byte minus 5 to the running value.
                position++
                result[index] = value.toByte()
                if (index == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                index++
                value = value + data[position] - 5
            }
        }

        // Decodes a name from symbolData into out[0].
        @JvmStatic
        private fun decodeSymbol(lengthSeed: Byte, valueSeed: Byte, offsetSeed: Byte, out: Array<Any?>) {
            var position = 41 - offsetSeed
            // lengthSeed 2 gives 23 - 14 = 9 bytes. The string goes into out[0] rather than being
            // returned, so the caller must pass an array with at least one slot.
            val length = 23 - lengthSeed * 7
            val data = symbolData
            var value = valueSeed + 97
            val result = ByteArray(length)
            var index: Int
            if (data == null) {
                val next = length + position
                position++
                value = next - 4
                index = 0
            } else {
                index = 0
            }
            while (true) {
                val next = index + 1
                result[index] = value.toByte()
                // The loop ends when the next index reaches length, so length must be at least 1.
                // With length 0 the first write would index into an empty array.
                if (next == length) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                val step = data[position]
                position++
                value = value + step - 4
                index = next
            }
        }

        @JvmStatic
        private fun initStringTables() {
            stringIndexOffset = -690235503
            stringCharOffset = -800367689
            stringBytes = byteArrayOf()
            stringLengthOffset = 2145162518
        }
    }

    /**
     * Read separately in onCreate so it can be forwarded to the display fragment, whichever branch
     * the factory took.
     */
    private var navDoc: DocumentNavDoc? = null
    private val viewModel: PdfDocumentViewModel by viewModels {
        val doc = requireArguments().getSerializable(NAV_DOG_ARG) as? DocumentNavDoc
        val directPdf = requireArguments().getParcelable<PDFDocument>(DIRECT_PDF_ARG)
        // A nav doc takes priority over a direct document. Its caching flag is the inverse of
        // isNoCache. Without a nav doc, the direct document is required, and the !! throws if it
        // is absent.
        val pdfDocument: PDFDocument = if (doc != null) {
            PDFDocument(doc.id,
                    doc.docLocation,
                    doc.title,
                    !doc.isNoCache)
        } else {
            directPdf!!
        }
        PdfDocumentViewModel.Factory(pdfDocument)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navDoc = requireArguments().getSerializable(NAV_DOG_ARG) as? DocumentNavDoc
        // Back presses and outside touches do not close the dialog; only the dismiss call in the
        // observer does.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(2131624117, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed, and a
        // recreated view subscribes again.
        viewModel.result.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // The authority passed to getUriForFile must match a FileProvider declared by the
                // app, or the call throws.
                val bundle = ShowPdfFragment.newBundleWithPdfFileUriAndNavDoc(
                        FileProvider.getUriForFile(AppContextHolder.getContext(), "com.prirero.sanofi17.fileprovider", it),
                        navDoc
                )
                findNavController().navigate(
                        R.id.to_fragment_pdf,
                        bundle,
                        null,
                        null
                )
            }
            // Runs on every emission, including null, so a null result closes the dialog without
            // navigating.
            dismiss()
        })
    }

}
