/*
 * Draws an empty state block: after the base setup, the image view shows the image address passed
 * through optionalRender, or is hidden when there is no usable address. Taps come from
 * NewBlockCreator's setupActions, which runs the block action only when the data has one.
 */
package com.prirero.android.models.block;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirero.sanofi17.R;

import app.ImageLoader;

/**
 * Empty state block: an image above the text.
 */
public class EmptyStateBlockCreator extends NewBlockCreator<EmptyStateContent, EmptyStateBlockCreator.EmptyStateBlockViewHolder> {

    public static class EmptyStateBlockViewHolder extends BlockCreator.BlockViewHolder {

        final ImageView imageView;

        public EmptyStateBlockViewHolder(ViewGroup itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.emptyStateImage);
        }

        @Override
        public int getBlockTitleId() {
            return R.id.emptyStateText;
        }
    }

    @Override
    public EmptyStateBlockCreator setupBlockView() {
        super.setupBlockView();

        // A null address skips optionalRender. A null or empty result hides the view with GONE, so
        // it takes no space and nothing is loaded.
        String url = getBlockContent().getImageUrl() != null ? optionalRender(getBlockContent().getImageUrl()) : null;
        if (TextUtils.isEmpty(url)) {
            viewHolder.imageView.setVisibility(View.GONE);
        } else {
            viewHolder.imageView.setVisibility(View.VISIBLE);
            ImageLoader.load(url, viewHolder.imageView);
        }
        return this;
    }
}
