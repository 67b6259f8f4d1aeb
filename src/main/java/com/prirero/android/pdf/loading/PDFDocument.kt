/*
 * Carries a PDF's id, URL, name and caching flag as a Parcelable, so instances can travel through
 * Android bundles and intents.
 */
package com.prirero.android.pdf.loading

import android.os.Parcel
import android.os.Parcelable

data class PDFDocument @JvmOverloads constructor(
    val id: String,
    val url: String,
    val name: String,
    val cacheable: Boolean = true
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(url)
        writeString(name)
        // The Boolean is stored as an Int: 1 for true, 0 for false.
        writeInt((if (cacheable) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PDFDocument> = object : Parcelable.Creator<PDFDocument> {
            // Reads fields in the order writeToParcel wrote them; any nonzero Int restores
            // cacheable as true.
            override fun createFromParcel(source: Parcel): PDFDocument = PDFDocument(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt() != 0
            )
            override fun newArray(size: Int): Array<PDFDocument?> = arrayOfNulls(size)
        }
    }
}
