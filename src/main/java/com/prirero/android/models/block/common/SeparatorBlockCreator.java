/*
 * Draws a separator line inside a block, using the block directives for its color and margins.
 * themeBlockView reads those directives, then sets the background color and four margins on the
 * view the holder found once at construction. setupBlockView adds nothing to the parent's setup.
 * themeBlockView casts the shared viewHolder, so it requires the holder to be a
 * SeparatorBlockViewHolder whose separator sits in a LinearLayout.
 */
package com.prirero.android.models.block.common;

import common.ServiceLocator;



import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.block.BlockContent;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.NewBlockCreator;
import com.prirero.sanofi17.R;


public class SeparatorBlockCreator extends NewBlockCreator<BlockContent, SeparatorBlockCreator.SeparatorBlockViewHolder> {

    /**
     * Directive key whose string value is turned into a color by ThemeHelper.colorOrDefault when
     * contrast mode has no appearance.
     */
    private static final String THEME_COLOR = "color";

    /**
     * Directive keys for the four margins, each read as an integer with 0 when absent.
     */
    private static final String THEME_MARGIN_TOP = "margin_top";
    private static final String THEME_MARGIN_BOTTOM = "margin_bottom";
    private static final String THEME_MARGIN_LEFT = "margin_left";
    private static final String THEME_MARGIN_RIGHT = "margin_right";



    SeparatorBlockCreator() {
        super();
    }

    @Override
    public SeparatorBlockCreator themeBlockView() {
        ContrastModeHelper contrastModeHelper = ServiceLocator.getContrastModeHelper();

        JsonNode themes = getBlockDirectives();

        // The resource color is the fallback for both branches below.
        int defaultColor = ((SeparatorBlockViewHolder) viewHolder).separator.getResources().getColor(2131099779);
        // Contrast mode wins: when it has an appearance, its Background2 color is used and the
        // color directive is ignored; otherwise the directive string is resolved with the resource
        // color as fallback.
        int color = contrastModeHelper.hasAppearance() ? contrastModeHelper.getColor(ContrastModeColor.Background2, defaultColor)
                : ThemeHelper.getInstance().colorOrDefault(themes.path(THEME_COLOR).asText(), defaultColor);

        ((SeparatorBlockViewHolder) viewHolder).separator.setBackgroundColor(color);

        // The cast requires the separator's parent to be a LinearLayout; the edited params only
        // take effect once passed back through setLayoutParams below.
        LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) ((SeparatorBlockViewHolder) viewHolder).separator.getLayoutParams());
        // path(...).asInt(0) returns 0 for a missing key or a non-numeric value, so an unset
        // margin resets to zero instead of keeping a value from the layout; numbers are applied
        // unconverted.
        layoutParams.topMargin=themes.path(THEME_MARGIN_TOP).asInt(0);
        layoutParams.bottomMargin=themes.path(THEME_MARGIN_BOTTOM).asInt(0);
        layoutParams.leftMargin=themes.path(THEME_MARGIN_LEFT).asInt(0);
        layoutParams.rightMargin=themes.path(THEME_MARGIN_RIGHT).asInt(0);

        ((SeparatorBlockViewHolder) viewHolder).separator.setLayoutParams(layoutParams);
        return this;
    }

    @Override
    public BlockCreator setupBlockView() {
        return super.setupBlockView();
    }

    public static class SeparatorBlockViewHolder extends BlockCreator.BlockViewHolder {
        private final View separator;

        public SeparatorBlockViewHolder(ViewGroup blockView) {
            super(blockView);

            separator = blockView.findViewById(R.id.vSeparator);
        }
    }
}
