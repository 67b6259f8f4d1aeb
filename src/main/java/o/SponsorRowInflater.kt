/*
 * Builds sponsor rows. createViewHolder looks up the title, image and label views. bindViewHolder
 * fills the label and may hide the image. applyColors tints the label's background and text. Each
 * override casts the holder or row to the sponsor types, so other types fail with a cast error.
 */
package o

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.SponsorRowInfo
import com.prirero.sanofi17.R
import app.ImageLoader

/**
 * Sponsor row
 */
internal class SponsorRowInflater : BaseRowInflater<BaseRowInflater.ViewHolder, BaseRowInfo>() {

    internal class SponsorViewHolder(row: View) : BaseRowInflater.ViewHolder(row) {
        lateinit var label: TextView
    }

    override fun loadImage(url: String?, view: ImageView?, row: BaseRowInfo, defaultImage: String?) {
        val sponsorRow = row as SponsorRowInfo

        // With neither a url nor a default image, the image is cleared and nothing loads.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(defaultImage)) {
            view?.setImageBitmap(null)
            return
        }

        if (view != null) {
            view.visibility = View.VISIBLE

            // A view tagged with R.id.no_placeholder is cleared instead of loaded.
            val ignoreHeight = view.getTag(R.id.no_placeholder) != null

            if (ignoreHeight) {
                view.setImageBitmap(null)
                return
            }

            // Corner radius of 8dp, in pixels
            val radius = Resources.getSystem().displayMetrics.density * 8

            // defaultImage is used only when url is empty. With a density of 2.0 the radius is 16
            // px.
            ImageLoader.load(if (TextUtils.isEmpty(url)) defaultImage else url, view, null,
                    cornerRadius = radius.toInt())
        }
    }

    override fun bindViewHolder(holder: ViewHolder, row: BaseRowInfo) {
        val sponsorHolder = holder as SponsorViewHolder
        val sponsorRow = row as SponsorRowInfo

        super.bindViewHolder(sponsorHolder, sponsorRow)

        // set text
        if (!TextUtils.isEmpty(sponsorRow.text)) {
            sponsorHolder.label.text = sponsorRow.text
            // The content description puts the row's prefix in front of the text, separated by a
            // space.
            sponsorHolder.label.contentDescription = sponsorRow.prefix + " " + sponsorRow.text
            sponsorHolder.label.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the label's space in the layout, unlike GONE.
            sponsorHolder.label.visibility = View.INVISIBLE
        }

        // Hide the image when the nav doc asks for it
        val hideImgCheck = navDoc?.mustacheTemplates?.get("hide_img") ?: false
        // The image is hidden only when the converted "hide_img" value is true; a missing entry
        // defaults to false and keeps it shown.
        if (CouchTyper.toBooleanOrNull(hideImgCheck) == true) { sponsorHolder.imageSender?.visibility = View.GONE }
    }

    override fun createViewHolder(row: View): BaseRowInflater.ViewHolder {
        val sponsorHolder = SponsorViewHolder(row)
        sponsorHolder.title = row.findViewById<TextView>(R.id.title)
        sponsorHolder.imageSender = row.findViewById<ImageView>(R.id.image_sender)
        // The label is required, so a layout without R.id.label throws here.
        sponsorHolder.label = row.findViewById<TextView>(R.id.label)!!
        return sponsorHolder
    }

    override fun applyColors(holder: ViewHolder, row: BaseRowInfo) {
        val sponsorViewHolder = holder as SponsorViewHolder
        val sponsorInfo = row as SponsorRowInfo
        super.applyColors(sponsorViewHolder, sponsorInfo)
        val drawable = sponsorViewHolder.label.background
        (drawable as GradientDrawable).setColor(ColorStateList.valueOf(sponsorInfo.backgroundColor))
        sponsorViewHolder.label.setTextColor(ColorStateList.valueOf(sponsorInfo.textColor))
    }
}
