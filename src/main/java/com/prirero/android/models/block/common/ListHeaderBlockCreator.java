/*
 * Renders a list header block with a title and an optional subtitle. The subtitle shows only when
 * the content has one. Both texts are themed with a fixed contrast colour instead of the block's
 * own directives.
 */
package com.prirero.android.models.block.common;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.NullNode;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.NewBlockCreator;
import com.prirero.sanofi17.R;

public class ListHeaderBlockCreator extends NewBlockCreator<ListHeaderContent, ListHeaderBlockCreator.ListHeaderBlockViewHolder> {

    public static class ListHeaderBlockViewHolder extends BlockCreator.BlockViewHolder {
        TextView subtitle;

        public ListHeaderBlockViewHolder(ViewGroup itemView) {
            super(itemView);
            subtitle= itemView.findViewById(R.id.listHeaderSubtitle);
        }

        /**
         * Tells the base holder to find its title view under listHeaderTitle.
         */
        @Override
        public int getBlockTitleId() {
            return R.id.listHeaderTitle;
        }
    }

    /**
     * Package-private, so only code in this package can create the creator.
     */
    ListHeaderBlockCreator() {
    }

    @Override
    public ListHeaderBlockCreator setupBlockView() {
        super.setupBlockView();

        // The subtitle is set as raw text, without optionalRender, and a null or empty value hides
        // the view.
        if(!TextUtils.isEmpty(getBlockContent().getSubtitle())) {
            this.viewHolder.subtitle.setVisibility(View.VISIBLE);
            this.viewHolder.subtitle.setText(getBlockContent().getSubtitle());
        } else {
            this.viewHolder.subtitle.setVisibility(View.GONE);
        }

        return this;
    }

    @Override
    public ListHeaderBlockCreator themeBlockView() {
        super.themeBlockView();

        // Passing a null key and NullNode leaves no per-block directive to apply, so both texts
        // take the Foreground1 contrast colour whatever the block specifies.
        Themer.INSTANCE.applyText(null, viewHolder.subtitle, NullNode.getInstance(), ContrastModeColor.Foreground1);
        Themer.INSTANCE.applyText(null, viewHolder.titleView, NullNode.getInstance(), ContrastModeColor.Foreground1);

        return this;
    }
}
