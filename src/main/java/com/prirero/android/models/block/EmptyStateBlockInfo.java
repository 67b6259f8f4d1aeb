package com.prirero.android.models.block;

/**
 * The empty state block of a list with nothing to show: an image and a text; a tap runs its
 * block action. Drawn by {@link EmptyStateBlockCreator}.
 */
public class EmptyStateBlockInfo extends AdjustableSizeBlockInfo<EmptyStateContent> {

    private static final long serialVersionUID = 1L;

    @Override
    protected EmptyStateBlockCreator getBlockCreatorInner() {
        return new EmptyStateBlockCreator();
    }
}
