/*
 * Draws an image block on top of OldBlockCreator's setup: the image address, passed through
 * optionalRender, is loaded into block_image with its content description. The view is hidden
 * instead when the address is null or renders empty.
 */
package com.prirero.android.models.block;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirero.sanofi17.R;

import app.ImageLoader;

/**
 * Image block: the image with its description, under the title.
 */
public class ImageBlockCreator extends OldBlockCreator<ImageContent, ImageBlockCreator.ImageBlockViewHolder> {

    public static class ImageBlockViewHolder extends BlockViewHolder {

        final ImageView imageView;

        public ImageBlockViewHolder(ViewGroup view) {
            super(view);
            imageView = view.findViewById(R.id.block_image);
        }
    }

    @Override
    public ImageBlockCreator setupBlockView() {
        super.setupBlockView();

        // A null address skips rendering. Null or empty hides the image and loads nothing, and
        // then no description is set either.
        String url = getBlockContent().getImageUri() != null ? optionalRender(getBlockContent().getImageUri()) : null;
        if (TextUtils.isEmpty(url)) {
            viewHolder.imageView.setVisibility(View.GONE);
        } else {
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.imageView.setContentDescription(getBlockContent().getContentDescription());
            ImageLoader.load(url, viewHolder.imageView);
        }
        return this;
    }
}
