/*
 * Models a session or banner row of an agenda day. bindViews extends the shared binding by loading
 * the main image with Glide and building tag labels and inline images into two flexbox layouts.
 * Each part looks up its view by id and is skipped when the inflated layout lacks that view. This
 * lets the same method fill rows of the day list and the children a master row inflates. Both
 * flexboxes are cleared before being refilled, so rebinding a recycled view does not pile up old
 * children.
 */
package com.prirero.android.models.agenda

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.android.flexbox.FlexboxLayout
import com.prirero.sanofi17.R
import java.io.Serializable

/** A session (or a "banner") row of an agenda day, with its tags and inline images (speakers). */
@JsonIgnoreProperties(ignoreUnknown = true)
data class RegularAgendaRowInfo(
    override val id: String? = null,
    override val rowType: String? = null,
    override val title: String? = null,
    override val subtitle: String? = null,
    override val start: String? = null,
    override val end: String? = null,
    override val isRegistered: Boolean? = null,
    override val description: String? = null,
    override val image: String? = null,
    override val actions: List<Map<String, Any>>? = null,
    override val nextPage: Map<String, Any>? = null,
    val tags: List<Tag> = emptyList(),
    val inlineImages: List<InlineImage>? = null
) : BaseAgendaRowInfo() {

    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Tag(val label: String? = null, val color: String? = null) : Serializable

    /**
     * The title becomes the content description of the ImageView built for this image, so
     * accessibility services can read it.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class InlineImage(val url: String? = null, val title: String? = null) : Serializable

    override fun bindViews(itemView: View) {
        super.bindViews(itemView)
        itemView.findViewById<ImageView>(R.id.image)?.let { imageView ->
            if (image.isNullOrEmpty()) {
                imageView.visibility = View.GONE
            } else {
                imageView.visibility = View.VISIBLE
                Glide.with(imageView).load(image).into(imageView)
            }
        }
        itemView.findViewById<FlexboxLayout>(R.id.tagsLayout)?.let { layout ->
            layout.removeAllViews()
            // Each tag becomes a plain TextView holding its label; a null label gives an empty
            // TextView.
            tags.forEach { tag ->
                layout.addView(TextView(layout.context).apply { text = tag.label })
            }
            // Two tags, for example, give two TextViews and a visible layout, while an empty list
            // leaves the layout cleared and hidden.
            layout.visibility = if (tags.isEmpty()) View.GONE else View.VISIBLE
        }
        itemView.findViewById<FlexboxLayout>(R.id.imagesLayout)?.let { layout ->
            layout.removeAllViews()
            // A null inlineImages adds nothing, the same as an empty list, and both hide the
            // layout below.
            inlineImages.orEmpty().forEach { inline ->
                val imageView = ImageView(layout.context).apply { contentDescription = inline.title }
                layout.addView(imageView)
                // Glide's request is tied to the newly added ImageView, which then loads the
                // entry's url.
                Glide.with(imageView).load(inline.url).into(imageView)
            }
            layout.visibility = if (inlineImages.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
