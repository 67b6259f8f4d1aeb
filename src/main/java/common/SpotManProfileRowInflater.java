/*
 * Binds a profile row whose holder carries an extra background image. It finds the views by id,
 * loads the base image and then the background image, and themes the title, subtitle and overlay
 * from the row styles.
 */
package common;

import android.view.View;
import android.widget.ImageView;

import com.prirero.android.helpers.Themer;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.sanofi17.R;

import o.BaseRowInflater;

/**
 * The SpotMan profile rows (R.layout.row_spotman_profile and row_spotman_new_profile): the
 * profile picture, name and subtitle over a background image with an overlay.
 */
public class SpotManProfileRowInflater extends BaseRowInflater<SpotManProfileRowInflater.ViewHolder, BaseRowInfo> {

    public static class ViewHolder extends BaseRowInflater.ViewHolder {
        public ImageView backgroundImage;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ViewHolder createViewHolder(View row) {
        ViewHolder holder = new ViewHolder(row);
        holder.title = row.findViewById(R.id.title);
        holder.subtitle = row.findViewById(R.id.subtitle);
        holder.imageView = row.findViewById(R.id.image);
        // Both profile layouts need these ids. If a view is missing, its field stays null, and
        // applyColors checks for that.
        holder.backgroundImage = row.findViewById(R.id.backgroundImage);
        holder.overlayView = row.findViewById(R.id.backgroundOverlay);
        return holder;
    }

    @Override
    public void bindImage(ViewHolder holder, BaseRowInfo row) {
        super.bindImage(holder, row);
        // The background picture comes from the row's backgroundImage field. It loads after the
        // base image, into the holder's extra ImageView.
        loadImage(row.backgroundImage, holder.backgroundImage, row, null);
    }

    @Override
    public void applyColors(ViewHolder holder, BaseRowInfo row) {
        // Without styles nothing is themed, so the views keep their layout colours.
        if (getStyles() == null) {
            return;
        }
        if (holder.title != null) {
            Themer.INSTANCE.applyText("title", holder.title, getStyles(), null);
        }
        if (holder.subtitle != null) {
            Themer.INSTANCE.applyText("subtitle", holder.subtitle, getStyles(), null);
        }
        if (holder.overlayView != null) {
            Themer.INSTANCE.applyBackground("background_overlay", holder.overlayView, getStyles(), null);
        }
    }
}
