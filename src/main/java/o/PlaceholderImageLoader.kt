/*
 * Image loader that clears the view when both the url and the placeholder are empty, and otherwise
 * makes the view visible and delegates to display.
 */
package o

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.sanofi17.R

class PlaceholderImageLoader : ImageLoaderBase() {
    override fun load(url: String?, imageView: ImageView?, rowInfo: BaseRowInfo?, placeholder: String?) {
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(placeholder)) {
            imageView?.setImageBitmap(null)
            return
        }
        imageView?.apply {
            visibility = View.VISIBLE
            // A no_placeholder tag blanks the view instead of loading, even though the view has
            // just been made visible.
            if (getTag(R.id.no_placeholder) != null) {
                setImageBitmap(null)
                return
            }
            // A null placeholder is passed on as an empty string.
            display(url, this, placeholderImage = placeholder ?: "")
        }
    }
}
