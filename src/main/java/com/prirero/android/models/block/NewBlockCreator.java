package com.prirero.android.models.block;

import com.prirero.android.models.AppScriptInfo;

import common.ServiceLocator;
import kotlin.Unit;

/**
 * Base for blocks whose data holds several actions (MultipleActionBlockData): a tap on the block
 * runs its block action, when it has one.
 *
 * @param <C> the block's content
 * @param <H> the view holder of the block's layout
 */
public abstract class NewBlockCreator<C extends BlockContent, H extends BlockCreator.BlockViewHolder>
        extends BlockCreator<C, MultipleActionBlockData<C>.Actions, H> {

    @Override
    protected BlockCreator setupActions() {
        final MultipleActionBlockData<C>.Actions actions = getActions();
        final AppScriptInfo blockAction = actions != null ? actions.getBlockAction() : null;
        if (blockAction == null) {
            return this;
        }
        viewHolder.getBlockView().setOnClickListener(v ->
                ServiceLocator.appScriptsExecutor().executeAppScript(blockAction, result -> Unit.INSTANCE, error -> Unit.INSTANCE));
        viewHolder.getBlockView().setAccessibilityDelegate(accessibilityClickDelegate);
        return this;
    }
}
