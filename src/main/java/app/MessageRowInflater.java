/*
 * Binds MessageRowInfo rows to list row views: createViewHolder looks up the child views,
 * bindViews fills text and visibility, applyColors tints the label, and loadImage shows the sender
 * image or an initials background. Empty body, time or label text hides that view with INVISIBLE,
 * so the row keeps its layout, while a read message removes the orb with GONE.
 */
package app;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.MessageRowInfo;

import o.BaseRowInflater;
import o.InitialsDrawables;

public final class MessageRowInflater extends BaseRowInflater {

    public static final class ViewHolder extends BaseRowInflater.RowViewHolder {

        TextView bodyView;

        TextView timeView;

        ImageView orbImage;

        TextView labelView;

        public ViewHolder(View row) {
            super(row);
        }

    }

    @Override
    public final void loadImage(String imagePath, ImageView imageView, BaseRowInfo rowInfo, String placeholderImage) {
        final MessageRowInfo messageRowInfo = (MessageRowInfo) rowInfo;

        if (imageView == null)
            return;

        // With neither an image nor a placeholder there is nothing to show, so the image is
        // cleared and its visibility is left unchanged.
        if (TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(placeholderImage)) {
            imageView.setImageBitmap(null);
            return;
        }
        imageView.setVisibility(View.VISIBLE);

        // A no_placeholder tag on the view stops loading entirely; the image is cleared even when
        // a path is given.
        if (imageView.getTag(com.prirero.sanofi17.R.id.no_placeholder) != null) {
            imageView.setImageBitmap(null);
            return;
        }

        // Without a given placeholder, the path is resolved from the default no-photo icon
        // instead.
        final String placeholderPath = TextUtils.isEmpty(placeholderImage) ? ImageLoader.resolveImageUrl("icon.nophoto/file.png", common.ServiceLocator.eventHolder(), false) : ImageLoader.resolveImageUrl(placeholderImage, common.ServiceLocator.eventHolder(), false);
        final boolean skipPlaceholder = common.ServiceLocator.featureFlags().isEnabled();
        final ImageView view = imageView;

        // Loads a real image, or the no-photo icon when the flag is off; a null path, or the
        // no-photo icon with the flag on, gets the initials background instead. For example, a
        // null imagePath with a non-empty placeholder reaches the else branch.
        if (imagePath != null && (!imagePath.contains("icon.nophoto/file.png") || !skipPlaceholder)) {

            // If skip flag is true we replace the loading placeholder with null, else pass the noPhoto
            // placeholder
            String lastFallback = !skipPlaceholder ? placeholderPath : null;
            ImageLoader.load(imagePath, imageView, new ImageLoader.ImageLoadListener() {
                @Override
                public final void onLoadingFailed(Exception exc) {
                    super.onLoadingFailed(exc);
                    // The initials background is set on failure only when the flag is on, because
                    // otherwise the no-photo fallback was already passed to the loader.
                    if (!skipPlaceholder || view == null || messageRowInfo == null) return;
                    view.setBackground(InitialsDrawables.INSTANCE.fromName(messageRowInfo.title));
                }
            }, null, lastFallback);
        } else {
            if (imageView == null || messageRowInfo == null) return;

            imageView.setBackground(InitialsDrawables.INSTANCE.fromName(messageRowInfo.title));
        }
    }

    @Override
    public final void bindViews(RowViewHolder viewHolder, BaseRowInfo rowInfo) {
        ViewHolder holder = (ViewHolder) viewHolder;
        MessageRowInfo messageRowInfo = (MessageRowInfo) rowInfo;
        super.bindViews(holder, messageRowInfo);

        String body = messageRowInfo.body;
        if (holder.bodyView != null) {
            if (!TextUtils.isEmpty(body)) {
                holder.bodyView.setText(body);
                holder.bodyView.setVisibility(View.VISIBLE);
            } else {
                holder.bodyView.setVisibility(View.INVISIBLE);
            }
        }

        String statusTime = messageRowInfo.time;
        if (holder.timeView != null) {
            if (!TextUtils.isEmpty(statusTime)) {
                holder.timeView.setText(statusTime);
                holder.timeView.setVisibility(View.VISIBLE);
            } else {
                holder.timeView.setVisibility(View.INVISIBLE);
            }
        }

        // Orb indicator
        if (holder.orbImage != null) {
            // Any status other than read, including null, shows the unread orb.
            if (!"read".equals(messageRowInfo.status)) {
                holder.orbImage.setVisibility(View.VISIBLE);

                // The orb drawable is created once per view and kept across rebinds.
                if (holder.orbImage.getDrawable() == null) {
                    holder.orbImage.setImageDrawable(new OrbDrawable());
                }

            } else {
                holder.orbImage.setVisibility(View.GONE);
            }
        }

        String statusLabel = messageRowInfo.level;
        if (holder.labelView != null) {
            if (!TextUtils.isEmpty(statusLabel)) {
                holder.labelView.setText(statusLabel);
                // The content description reads the title and then the level, so a title of
                // Invoice with level URGENT gives Invoice URGENT.
                holder.labelView.setContentDescription(messageRowInfo.title + " " + messageRowInfo.level);
                holder.labelView.setVisibility(View.VISIBLE);
            } else {
                holder.labelView.setVisibility(View.INVISIBLE);
            }
        }

        // The template may ask to hide the sender image
        Boolean hideImg = CouchTyper.Companion.toBooleanOrNull(navDoc.getMustacheTemplates().get("hide_img"));
        // Only an explicit true hides the sender image; a null result leaves it as the base
        // binding set it.
        if (hideImg != null && hideImg) {
            holder.imageSender.setVisibility(View.GONE);
        }
    }

    @Override
    public final void applyColors(BaseRowInflater.ViewHolder rowViewHolder, BaseRowInfo rowInfo) {
        ViewHolder h = (ViewHolder) rowViewHolder;
        MessageRowInfo msgRow = (MessageRowInfo) rowInfo;
        super.applyColors(h, msgRow);

        if (h.labelView != null) {
            ((GradientDrawable) h.labelView.getBackground()).setColor(ColorStateList.valueOf(msgRow.levelColor));
            h.labelView.setTextColor(ColorStateList.valueOf(msgRow.textColor));
        }
    }

    @Override
    public final RowViewHolder createViewHolder(View view) {
        ViewHolder h = new ViewHolder(view);
        // findViewById returns null for any ID the layout lacks, which is why bindViews checks the
        // body, time, orb and label views before use.
        h.titleView = (TextView) view.findViewById(com.datadog.android.R.id.title);
        h.subtitleView = (TextView) view.findViewById(com.prirero.sanofi17.R.id.subtitle);
        h.imageSender = (ImageView) view.findViewById(com.prirero.sanofi17.R.id.image_sender);
        h.badgeView = (TextView) view.findViewById(com.prirero.sanofi17.R.id.badge);
        h.bodyView = (TextView) view.findViewById(com.prirero.sanofi17.R.id.body);
        h.timeView = (TextView) view.findViewById(com.datadog.android.R.id.time);
        h.orbImage = (ImageView) view.findViewById(com.prirero.sanofi17.R.id.image_orb);
        h.labelView = (TextView) view.findViewById(com.prirero.sanofi17.R.id.label);

        return h;
    }

}
