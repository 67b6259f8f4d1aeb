/*
 * Builds a navigation document's block screen: block views are placed in a RelativeLayout inside a
 * scroller, in one column or, when the multi-column flag is on, in two columns split by a spacer
 * view, with an optional create-post button styled from the theme. rebuildBlocks walks blockInfos,
 * reuses a matching creator from the fragment or makes a new one, places each view through
 * layoutLeft, layoutRight or layoutFull, and then swaps the fragment's creator list for the new
 * one. Column state lives in BlocksHolder and is reset at the start of every rebuild. Theming runs
 * at construction and again through reThemeBlocks.
 */
package com.prirero.android.ui.views;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.prirero.android.fragments.BlocksNavFragment;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.actions.NavigationBarAction;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.models.block.common.HintEditTextBlockCreator;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.sanofi17.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import kotlin.Unit;

import common.PostClickListener;
import common.ScrollerView;
import common.ServiceLocator;
import o.FilteringIterator;
import o.NavViewHolder;
import shared.Logger;

/**
 * Assigning blockInfos does not redraw anything; rebuildBlocks must be called afterwards. The
 * holder field is initialised before the constructor body runs, so applyTheme in the constructor
 * already sees the looked-up views.
 */
public final class BlocksFragmentView extends NavViewHolder<NavDoc, BlocksNavFragment> {

    public List<BlockInfo<?, ?>> blockInfos;

    private BlocksHolder holder = new BlocksHolder(getRootView());

    /**
     * Covers exactly the six RelativeLayout rules that layoutLeft, layoutRight, layoutFull and the
     * alignBelow helpers add, so a rebuild can strip every earlier placement from a reused view.
     */
    public enum HomePositionRules {

        ALIGN_PARENT_LEFT(RelativeLayout.ALIGN_PARENT_LEFT),
        ALIGN_PARENT_RIGHT(RelativeLayout.ALIGN_PARENT_RIGHT),
        LEFT_OF(RelativeLayout.LEFT_OF),
        RIGHT_OF(RelativeLayout.RIGHT_OF),
        ALIGN_PARENT_TOP(RelativeLayout.ALIGN_PARENT_TOP),
        BELOW(RelativeLayout.BELOW);

        final int ruleId;

        HomePositionRules(int ruleId) {
            this.ruleId = ruleId;
        }

    }

    /**
     * Records which column the next block must go under when the previous block asked for its
     * follower to sit directly below it.
     */
    public enum GroupBelowPrevious {
        NONE, LEFT, RIGHT,
    }

    public BlocksFragmentView(BlocksNavFragment fragment, NavDoc doc, View rootView) {

        super(fragment, doc, rootView);

        applyTheme();

    }

    /**
     * Reused creators keep their views, so their old positioning rules have to be removed before
     * any block is placed again.
     */
    public final void rebuildBlocks() {

        // Locks on this view so that two rebuilds cannot interleave their changes to the shared
        // column counters and the creator list.
        synchronized (this) {

            // With no block infos the method returns at once, and the views from the last build
            // stay on screen.
            if (blockInfos == null) {
                return;
            }

            // Resets the column state together with the views, because placement reads the anchors
            // and counters left by earlier blocks.
            holder.blocksContainer.removeAllViews();

            holder.scroller.scrollToStart();

            holder.leftAnchor = null;
            holder.rightAnchor = null;
            holder.leftCount = 0;
            holder.rightCount = 0;
            holder.pendingSide = GroupBelowPrevious.NONE;

            // Rules are removed from every old creator's params, including creators that will be
            // dropped later, so no reused view keeps a stale BELOW or LEFT_OF rule.
            for (BlockCreator creator : getFragment() != null ? getFragment().getBlockCreators() : Collections.<BlockCreator<?, ?, ?>>emptyList()) {

                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) creator.viewHolder.getBlockView().getLayoutParams();

                for (HomePositionRules rule : HomePositionRules.values()) {
                    params.removeRule(rule.ruleId);
                }

            }

            // The spacer is inflated without attaching and then added to the container; left and
            // right blocks are positioned LEFT_OF and RIGHT_OF its id, so it must be in the
            // container before any block.
            holder.spacer = requireFragment().getActivity().getLayoutInflater().inflate(
                    R.layout.view_spacer_multi_column_enabled,
                    holder.blocksContainer,
                    false
            );

            holder.blocksContainer.addView(holder.spacer);

            final List<BlockCreator<?, ?, ?>> newCreators = new ArrayList<>();

            // Incremented before each block is used, so the first block gets id 1, the second 2,
            // and so on.
            int viewId = 0;

            // The nav theme is loaded once per rebuild and handed to every newly created block.
            JsonNode navThemeDirectives = ThemeHelper.getInstance().loadTheme().getNav(doc.getId());

            for (BlockInfo blockInfo : blockInfos) {

                viewId++;

                // Returns an existing creator built from this block info, or null, in which case a
                // new view is created, themed and sized.
                BlockCreator<?, ?, ?> blockCreator =
                        findCreator(blockInfo);

                try {

                    if (blockCreator == null) {

                        // create a new block view
                        blockCreator = blockInfo.getNewBlockCreator()
                                .createNewBlockView(holder.blocksContainer, viewId)
                                .withNavThemeDirectives(navThemeDirectives)
                                .registerReloadTriggers()
                                .adjustViewHeight();

                    } else {

                        blockCreator = blockCreator.withUpdatedBlockInfo(blockInfo)
                                .withNewViewId(viewId);

                    }

                    // A final copy so that the lazy-load callback can capture the creator.
                    final BlockCreator<?, ?, ?> lazyCreator = blockCreator;

                    // load lazy data
                    blockCreator.loadLazyBlockData(() -> lazyCreator.setupBlockView()
                            .themeBlockView());

                    final ViewGroup newBlockView =
                            blockCreator.viewHolder.getBlockView();

                    // Without UI info the block gets no placement rules and is simply added to the
                    // container.
                    BlockInfo.UiInfo uiInfo = blockCreator.getUiInfo();

                    uiLayout:
                    if (uiInfo != null) {

                        final BlockInfo.UiInfo.Width width = uiInfo.getWidth();
                        // Heights count as multipliers; leftCount and rightCount add up these
                        // units, not pixels.
                        final int height = uiInfo.getHeight().getHeightMultiplier();
                        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) newBlockView.getLayoutParams();

                        // With the flag off every block takes the full width, which gives a single
                        // column.
                        if (ServiceLocator.featureFlags().isMultiColumnEnabled()) {

                            // A pending side overrides the balancing below. Example: the counts
                            // are left 1 and right 2, and the last block was full width and asked
                            // for the next block below it. pendingSide is then RIGHT, because a
                            // full-width block is also the rightAnchor, so a half block goes right
                            // even though the left column is shorter.
                            if (holder.pendingSide != GroupBelowPrevious.NONE) {
                                if (width == BlockInfo.UiInfo.Width.FULL) {
                                    layoutFull(params, newBlockView, height);
                                } else if (holder.pendingSide == GroupBelowPrevious.LEFT) {
                                    layoutLeft(params, newBlockView, height);
                                } else {
                                    layoutRight(params, newBlockView, height);
                                }
                                holder.pendingSide = GroupBelowPrevious.NONE;
                            } else if (holder.leftCount == holder.rightCount) {
                                // add to left side by default when even
                                if (width == BlockInfo.UiInfo.Width.FULL) {
                                    layoutFull(params, newBlockView, height);
                                } else {
                                    layoutLeft(params, newBlockView, height);
                                }
                            } else if (holder.leftCount > holder.rightCount) {
                                if (width == BlockInfo.UiInfo.Width.HALF) {
                                    layoutRight(params, newBlockView, height);
                                } else {
                                    layoutFull(params, newBlockView, height);
                                }
                            } else if (holder.leftCount < holder.rightCount) {
                                if (width == BlockInfo.UiInfo.Width.HALF) {
                                    layoutLeft(params, newBlockView, height);
                                } else {
                                    layoutFull(params, newBlockView, height);
                                }
                            }

                        } else {

                            layoutFull(params, newBlockView, height);

                        }

                        // Rules and margins were already written into the view's own params object
                        // above, so these types keep that placement but get changed margins, and
                        // they skip both setLayoutParams and the next-below grouping.
                        BlockInfo creatorInfo = blockCreator.getBlockInfo();

                        // these block types skip setting the layout params and the grouping below
                        if (creatorInfo != null) {
                            switch (creatorInfo.getBlockType()) {
                                case BANNER_IMAGE: {
                                    params.leftMargin = 0;
                                    params.rightMargin = 0;
                                    break uiLayout;
                                }
                                case TOGGLE:
                                case LIST_HEADER:
                                case SEPARATOR: {
                                    params.leftMargin = 0;
                                    params.rightMargin = 0;
                                    params.topMargin = 0;
                                    params.bottomMargin = 0;
                                    break uiLayout;
                                }
                            }
                        }

                        newBlockView.setLayoutParams(params);

                        // Asks that the next block be placed below this one: RIGHT when this view
                        // is the right column's anchor, which includes full-width blocks; LEFT
                        // otherwise.
                        if (uiInfo.isNextBlockBelowRequired()) {
                            if (newBlockView == holder.rightAnchor) {
                                holder.pendingSide = GroupBelowPrevious.RIGHT;
                            } else {
                                holder.pendingSide = GroupBelowPrevious.LEFT;
                            }
                        }

                    }

                    // An Android view can have only one parent, so a reused view is detached from
                    // its old container first; otherwise addView would throw.
                    if (blockCreator.viewHolder.getBlockView().getParent() != null) {
                        ((ViewGroup) blockCreator.viewHolder.getBlockView().getParent())
                                .removeView(blockCreator.viewHolder.getBlockView());
                    }

                    holder.blocksContainer.addView(blockCreator.viewHolder.getBlockView());

                    newCreators.add(blockCreator);

                } catch (Exception e) {
                    // A failing block is logged and left out of newCreators, so a reused creator
                    // for it is unregistered and dropped below. Counters changed before the
                    // failure stay as they are.
                    Logger.error("BlocksFragmentView", "Malformed block's data found for: " + blockInfo.getId(), e);
                }

                // This sits inside the per-block loop, so it runs once for each block. Because the
                // loop never breaks, the last action with the create-post path wins. With no
                // blocks at all, the post container keeps its earlier visibility.
                NavigationBarAction postAction = null;
                for (NavigationBarAction action : doc.getNavigationBarActions()) {
                    if ("feed-ui/create-post".equals(action.getPath())) {
                        postAction = action;
                    }
                }
                holder.postContainer.setVisibility(postAction != null ? View.VISIBLE : View.GONE);
                if (postAction != null) {
                    ContrastModeHelper contrastHelper = ServiceLocator.contrastModeHelper();

                    JsonNode navbarNode = ThemeHelper.getInstance().loadTheme().getDefault().path("navigation_bar");

                    // With a non-default contrast appearance the contrast palette is used;
                    // otherwise the theme's navigation_bar background_color is used, and white is
                    // the fallback in both cases.
                    int backgroundColor = contrastHelper.appearance != ContrastModeHelper.Appearance.Default ? contrastHelper.getColor(ContrastModeColor.Background3, Color.WHITE) : ThemeHelper.getInstance().colorOrDefault(navbarNode.path("background_color").asText(), Color.WHITE);
                    holder.postContainer.setBackgroundColor(backgroundColor);

                    int titleColor = contrastHelper.appearance != ContrastModeHelper.Appearance.Default ? contrastHelper.getColor(ContrastModeColor.Primary, Color.WHITE) : ThemeHelper.getInstance().colorOrDefault(navbarNode.path("title").path("font_color").asText(), Color.WHITE);

                    // States are matched in order: enabled views get the title color, and views
                    // that are not enabled (the negated attribute) get light gray.
                    int[][] states = new int[][]{
                            new int[]{android.R.attr.state_enabled},
                            new int[]{-android.R.attr.state_enabled},
                    };

                    int[] colors = new int[]{
                            titleColor,
                            Color.LTGRAY
                    };

                    ColorStateList colorStateList = new ColorStateList(states, colors);

                    holder.postButton.setTextColor(colorStateList);
                    holder.postButton.setText(postAction.getTitle());
                    holder.postButton.setOnClickListener(new PostClickListener(this, postAction));
                }
            }

            (getFragment() != null ? getFragment().getBlockCreators() : Collections.<BlockCreator<?, ?, ?>>emptyList()).removeAll(newCreators);

            // The reused creators were removed just above, so only creators that are no longer
            // shown are unregistered before the list is replaced with newCreators in build order.
            for (BlockCreator blockCreator : getFragment() != null ? getFragment().getBlockCreators() : Collections.<BlockCreator<?, ?, ?>>emptyList()) blockCreator.unregisterFromChanges();

            (getFragment() != null ? getFragment().getBlockCreators() : Collections.<BlockCreator<?, ?, ?>>emptyList()).clear();

            (getFragment() != null ? getFragment().getBlockCreators() : Collections.<BlockCreator<?, ?, ?>>emptyList()).addAll(newCreators);

            // focus the edit text block if it is the only one
            focusHintBlock();
        }
    }

    public static Unit enableContentView(View it) {
        it.setEnabled(true);
        return null;
    }

    public static Unit enableView(View it) {
        it.setEnabled(true);
        return null;
    }

    /**
     * Returns the first creator built from the given info, or null when none matches or the
     * fragment is gone.
     */
    private BlockCreator<?, ?, ?> findCreator(BlockInfo<?, ?> blockInfo) {

        for (BlockCreator blockCreator : getFragment() != null ? getFragment().getBlockCreators() : Collections.<BlockCreator<?, ?, ?>>emptyList()) {
            if (blockCreator.isFromBlockInfo(blockInfo)) {
                return blockCreator;
            }
        }

        return null;

    }

    /**
     * Runs on the freshly replaced creator list; focus and the soft keyboard are given only when
     * exactly one hint edit-text block exists, so with zero or several nothing is focused.
     */
    private void focusHintBlock() {

        List<BlockCreator<?, ?, ?>> creators = getFragment() != null ? getFragment().getBlockCreators() : Collections.<BlockCreator<?, ?, ?>>emptyList();
        Predicate<BlockCreator<?, ?, ?>> isHintBlock = (BlockCreator<?, ?, ?> blockCreator) -> blockCreator instanceof HintEditTextBlockCreator;

        final List<BlockCreator<?, ?, ?>> editTextBlockCreators = new ArrayList<>();
        new FilteringIterator<>(creators.iterator(), isHintBlock).forEachRemaining(editTextBlockCreators::add);

        if (editTextBlockCreators.size() == 1) {
            ((HintEditTextBlockCreator) editTextBlockCreators.get(0)).focusEditTextAndShowSoftKeyboard();
        }

    }

    /**
     * The right margin is half of spacing_default, so the inner margins of the left and right
     * columns together make one spacing_default gap around the spacer.
     */
    private void layoutLeft(RelativeLayout.LayoutParams params, ViewGroup view, int height) {

        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.LEFT_OF, holder.spacer.getId());
        params.rightMargin = (int) view.getContext().getResources().getDimension(R.dimen.spacing_default) / 2;
        alignBelowLeft(params);

        holder.leftAnchor = view;
        holder.leftCount += height;

    }

    /**
     * The first block in a column is pinned to the top; each later one goes below that column's
     * last view.
     */
    private void alignBelowLeft(RelativeLayout.LayoutParams params) {

        if (holder.leftAnchor != null) {
            params.addRule(RelativeLayout.BELOW, holder.leftAnchor.getId());
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }

    }

    /**
     * Mirrors layoutLeft: a half-spacing left margin, placement below the right anchor, and the
     * right counter grows by the block's height units.
     */
    private void layoutRight(RelativeLayout.LayoutParams params, ViewGroup view, int height) {

        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.RIGHT_OF, holder.spacer.getId());
        params.leftMargin = (int) view.getContext().getResources().getDimension(R.dimen.spacing_default) / 2;
        alignBelowRight(params);

        holder.rightAnchor = view;
        holder.rightCount += height;

    }

    private void alignBelowRight(RelativeLayout.LayoutParams params) {

        if (holder.rightAnchor != null) {
            params.addRule(RelativeLayout.BELOW, holder.rightAnchor.getId());
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }

    }

    /**
     * Spans the full width with a full spacing_default margin on each side. It goes under
     * whichever column is taller, with ties going to the left, and then sets both counters and
     * both anchors to this block, so the two columns restart evenly below it.
     */
    private void layoutFull(RelativeLayout.LayoutParams params, ViewGroup view, int height) {

        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        final int sideWidth =
                (int) view.getContext().getResources().getDimension(R.dimen.spacing_default);

        params.leftMargin = sideWidth;
        params.rightMargin = sideWidth;

        // Example: with left 2 and right 3, the block goes below the right anchor, the right
        // counter becomes 3 plus its height, and the left counter is set to the same value.
        if (holder.leftCount >= holder.rightCount) {
            alignBelowLeft(params);
            holder.leftCount += height;
            holder.rightCount = holder.leftCount;
        } else {
            alignBelowRight(params);
            holder.rightCount += height;
            holder.leftCount = holder.rightCount;
        }

        holder.leftAnchor = view;
        holder.rightAnchor = view;

    }

    /**
     * Holds the looked-up views and the per-rebuild column state. The anchors are the last view
     * placed in each column, or null before the first one; the counts are the summed height units
     * for each column.
     */
    public final class BlocksHolder extends NavViewHolder.Holder {

        protected final ScrollerView scroller;

        protected final RelativeLayout blocksContainer;

        protected final ViewGroup postContainer;
        protected final MaterialButton postButton;

        ViewGroup leftAnchor;

        ViewGroup rightAnchor;

        GroupBelowPrevious pendingSide = GroupBelowPrevious.NONE;

        int leftCount = 0;

        int rightCount = 0;

        View spacer;

        public BlocksHolder(View rootView) {

            super(rootView);

            scroller = rootView.findViewById(R.id.scroller);

            blocksContainer = rootView.findViewById(R.id.blocks_container);
            postContainer = rootView.findViewById(R.id.post_container);
            postButton = rootView.findViewById(R.id.post_button);
        }

    }

    /**
     * The blocks container falls back to the Background4 contrast color, while the scroller gets
     * its background from the same nav theme with no contrast fallback.
     */
    @Override
    public final void applyTheme() {
        super.applyTheme();

        final JsonNode navTheme = ThemeHelper.getInstance().loadTheme().getNav(doc.getId());
        Themer.INSTANCE.applyBackground("view", holder.blocksContainer, navTheme, ContrastModeColor.Background4);
        Themer.INSTANCE.applyBackground("view", holder.scroller, navTheme, null);
    }

    /**
     * Pushes the current nav theme into every existing creator without rebuilding or repositioning
     * any view, then re-themes the containers.
     */
    @Override
    public final void reThemeBlocks() {
        final JsonNode navTheme = ThemeHelper.getInstance().loadTheme().getNav(doc.getId());
        for (BlockCreator blockCreator : getFragment() != null ? getFragment().getBlockCreators() : Collections.<BlockCreator<?, ?, ?>>emptyList()) {
            blockCreator
                    .withNavThemeDirectives(navTheme)
                    .reThemeBlockView();
        }
        applyTheme();
    }

    /**
     * Removes only the views; the fragment's creator list and the column counters stay untouched
     * until the next rebuild resets them.
     */
    public final void clearBlocks() {
        holder.blocksContainer.removeAllViews();
        holder.scroller.scrollToStart();
    }

    /**
     * Clears the post button listener so it no longer keeps this view referenced after release.
     */
    @Override
    public final void release() {
        super.release();
        holder.postButton.setOnClickListener(null);
    }

    @Override
    public final NavViewHolder.Holder getHolder() {
        return holder;
    }
}
