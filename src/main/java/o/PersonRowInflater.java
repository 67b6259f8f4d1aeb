/*
 * Fills a person row's image, subtitle and position views, showing optional text only when it is
 * non-empty. When a feature flag is on, the image gets an oval background colored from the avatar
 * key, and the placeholder is dropped. createViewHolder must run first, because the bind methods
 * cast the holder to the nested ViewHolder.
 */
package o;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ImageLoader;
import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.helpers.Themer;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.PersonRowInfo;
import com.prirero.sanofi17.R;

public final class PersonRowInflater extends BaseRowInflater {

    @Override
    public final void loadImage(String url, ImageView imageView, BaseRowInfo rowInfo, String placeholder) {
        PersonRowInfo info = (PersonRowInfo) rowInfo;

        // A null view stops here. An empty url and placeholder clear the bitmap but do not return,
        // so the view is still shown and the steps below still run.
        if (imageView == null) {
            return;
        } else if (TextUtils.isEmpty(url) && TextUtils.isEmpty(placeholder)) {
            imageView.setImageBitmap(null);
        }

        imageView.setVisibility(View.VISIBLE);

        // A view tagged no_placeholder gets a cleared bitmap and no load at all, whatever the url.
        if (imageView.getTag(R.id.no_placeholder) != null) {
            imageView.setImageBitmap(null);
        } else {
            boolean existsBackground = common.ServiceLocator.featureFlags().isEnabled();
            if (existsBackground && imageView != null && info != null) {
                android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
                background.setShape(android.graphics.drawable.GradientDrawable.OVAL);
                // The color comes from the hash of the key's string form, so every null key
                // becomes "null" and hashes alike.
                background.setColor(AvatarStyles.colorFor(String.valueOf(info.avatarKey).hashCode()));
                imageView.setBackground(background);
            }

            // An empty placeholder falls back to the bundled no-photo icon path, resolved against
            // the event holder.
            String placeholderUrl = TextUtils.isEmpty(placeholder) ? ImageLoader.resolveImageUrl("icon.nophoto/file.png", common.ServiceLocator.eventHolder(), false) : ImageLoader.resolveImageUrl(placeholder, common.ServiceLocator.eventHolder(), false);

            // && binds before ||, so a null url always skips loading, while a no-photo url is
            // skipped only when the flag is on. With the flag off, such a url still loads with
            // placeholderUrl.
            if (url == null || url.contains("icon.nophoto/file.png") && existsBackground) {
                // nothing to load: no url, or the generated background stands in for the no-photo icon
            } else {
                ImageLoader.load(url, imageView, new ImageLoadCallback(), null, !existsBackground ? placeholderUrl : null);
            }
        }
    }

    @Override
    public final void bindTexts(BaseRowInflater.RowViewHolder holder, BaseRowInfo rowInfo) {
        ViewHolder viewHolder = (ViewHolder) holder;
        PersonRowInfo info = (PersonRowInfo) rowInfo;
        super.bindTexts(viewHolder, info);

        String position = info.position;
        // A view missing from the layout stays null and is skipped; empty text sets it to GONE, so
        // it takes no space.
        if (viewHolder.positionView != null) {
            if (!TextUtils.isEmpty(position)) {
                viewHolder.positionView.setText(position);
                viewHolder.positionView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.positionView.setVisibility(View.GONE);
            }
        }

        String subtitle = info.subtitle;
        if (viewHolder.subtitleView != null) {
            if (!TextUtils.isEmpty(subtitle)) {
                viewHolder.subtitleView.setText(subtitle);
                viewHolder.subtitleView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.subtitleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void bindViews(BaseRowInflater.RowViewHolder holder, BaseRowInfo rowInfo) {
        ViewHolder viewHolder = (ViewHolder) holder;
        super.bindViews(viewHolder, (PersonRowInfo) rowInfo);

        JsonNode styles = getStyles();
        if (viewHolder.positionView != null) {
            // Only the position view gets the body text style here.
            Themer.INSTANCE.applyText("body", viewHolder.positionView, styles, null);
        }
    }

    @Override
    public final BaseRowInflater.RowViewHolder createViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder(convertView);
        viewHolder.titleView = convertView.findViewById(com.datadog.android.R.id.title);
        viewHolder.subtitleView = convertView.findViewById(R.id.subtitle);
        viewHolder.imageView = convertView.findViewById(R.id.image);
        viewHolder.badgeView = convertView.findViewById(R.id.badge);
        viewHolder.positionView = convertView.findViewById(R.id.position);
        return viewHolder;
    }

    public static final class ViewHolder extends BaseRowInflater.RowViewHolder {
        /**
         * Filled by createViewHolder; stays null when the layout has no R.id.position.
         */
        TextView positionView;

        public ViewHolder(View v) {
            super(v);
        }
    }
}
