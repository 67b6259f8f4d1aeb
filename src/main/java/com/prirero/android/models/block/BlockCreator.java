package com.prirero.android.models.block;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.prirero.android.appreload.AppReloadFilter;
import com.prirero.android.appreload.BaseAppReloadReceiver;
import com.prirero.android.utils.ReloadTriggers;
import com.prirero.android.utils.RenderValues;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import com.prirero.sanofi17.R;

import common.ServiceLocator;
import shared.TemplateRenderer;
/**
 * Makes and fills the view of one block of a blocks nav or blocks list.
 *
 * @param <C> the block's content
 * @param <A> the block's actions
 * @param <H> the view holder of the block's layout
 */
public abstract class BlockCreator<C extends BlockContent, A, H extends BlockCreator.BlockViewHolder> {

    /** The views of the block; set by {@link #createNewBlockView(ViewGroup, int)}. */
    public H viewHolder;

    protected BlockInfo<C, A> blockInfo;

    protected JsonNode navThemeDirectives;

    protected int viewId;

    /** Set for blocks drawn raised, as cards; their multi-row height also spans the gaps between rows. */
    protected boolean elevated;

    private BaseAppReloadReceiver reloadReceiver;

    /** Tells accessibility services that a block with actions can be clicked. */
    protected final View.AccessibilityDelegate accessibilityClickDelegate = new View.AccessibilityDelegate() {
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
            info.setClickable(true);
        }
    };

    public static class BlockViewHolder {

        private final ViewGroup blockView;

        /** The block's root view (the same view as {@link #getBlockView()}). */
        public final ViewGroup itemView;

        /** The block's title; null when its layout has none. */
        public final TextView titleView;

        public BlockViewHolder(ViewGroup blockView) {
            this.blockView = blockView;
            this.itemView = blockView;
            int titleId = getBlockTitleId();
            this.titleView = titleId != 0 ? (TextView) blockView.findViewById(titleId) : null;
        }

        /** The id of the title view in the block's layout; 0 for a block without a title. */
        public int getBlockTitleId() {
            return R.id.block_title;
        }

        public ViewGroup getBlockView() {
            return blockView;
        }

        /** What the user entered in an input block's views; null for other blocks. */
        public Object getInputValue() {
            return null;
        }
    }

    /** Told when a block's lazily loaded data has arrived. */
    public interface BlockDataLoadedListener {
        void onBlockDataLoaded();
    }

    public BlockCreator<C, A, H> withBlockInfo(BlockInfo<C, A> blockInfo) {
        this.blockInfo = blockInfo;
        return this;
    }

    @SuppressWarnings("unchecked")
    public BlockCreator<C, A, H> withUpdatedBlockInfo(BlockInfo<?, ?> blockInfo) {
        this.blockInfo = (BlockInfo<C, A>) blockInfo;
        return this;
    }

    public BlockCreator<C, A, H> withNewViewId(int viewId) {
        this.viewId = viewId;
        if (viewHolder != null) {
            viewHolder.getBlockView().setId(viewId);
        }
        return this;
    }

    public BlockCreator<C, A, H> withNavThemeDirectives(JsonNode navThemeDirectives) {
        this.navThemeDirectives = navThemeDirectives;
        return this;
    }

    /**
     * Inflates the block's layout (without attaching it to {@code parent}) and makes its holder. A
     * block without a layout (a feed's config block) gets an empty view, as a filler in a list.
     */
    public BlockCreator<C, A, H> createNewBlockView(ViewGroup parent, int viewId) {
        ViewGroup blockView = getLayoutId() == 0 ? new FrameLayout(parent.getContext())
                : (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        blockView.setId(viewId);
        this.viewId = viewId;
        viewHolder = createViewHolder(blockView);
        return this;
    }

    /** The layout of the block, given by its type. */
    protected int getLayoutId() {
        return blockInfo.getBlockType().getLayoutId();
    }

    /**
     * Makes the holder of type H, the view holder class this creator is declared with, from its
     * (ViewGroup) constructor.
     */
    @SuppressWarnings("unchecked")
    protected H createViewHolder(ViewGroup blockView) {
        Class<?> holderClass = findHolderClass(getClass());
        try {
            return (H) holderClass.getConstructor(ViewGroup.class).newInstance(blockView);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No view holder for " + getClass().getName(), e);
        }
    }

    private static Class<?> findHolderClass(Class<?> creatorClass) {
        for (Class<?> c = creatorClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                    if (argument instanceof Class && BlockViewHolder.class.isAssignableFrom((Class<?>) argument)) {
                        return (Class<?>) argument;
                    }
                }
            }
        }
        return BlockViewHolder.class;
    }

    /**
     * Fills the block's views from its content and sets its actions: the base fills the title (its
     * template rendered); the subclasses fill the rest.
     */
    public BlockCreator setupBlockView() {
        if (viewHolder.titleView != null && getBlockContent() != null) {
            viewHolder.titleView.setText(optionalRender(getBlockContent().getTitleText()));
        }
        setupActions();
        return this;
    }

    /** Sets what the block does when it is tapped. */
    protected abstract BlockCreator setupActions();

    /**
     * Makes the block stop answering a tap as a whole; blocks whose views run their own actions
     * override it. The base block sets no tap feedback, so it has nothing to take away.
     */
    protected void removeBlockClickFeedback() {
    }

    /** Applies the nav's theme directives for this block. */
    public BlockCreator themeBlockView() {
        return this;
    }

    public BlockCreator reThemeBlockView() {
        return themeBlockView();
    }

    /** The theme directives of this block's type within the nav theme. */
    protected JsonNode getBlockDirectives() {
        if (navThemeDirectives == null || blockInfo == null || blockInfo.getBlockType() == null) {
            return MissingNode.getInstance();
        }
        return navThemeDirectives.path("blocks").path(blockInfo.getBlockType().getValue());
    }

    /** Loads the data the block fetches on its own, then tells {@code listener}. */
    public void loadLazyBlockData(BlockDataLoadedListener listener) {
        listener.onBlockDataLoaded();
    }

    /** Fits the block's height to its ui info; blocks of a fixed size override this. */
    public BlockCreator adjustViewHeight() {
        return this;
    }

    /** The block's height in the grid; single when its ui info does not say. */
    public BlockInfo.UiInfo.Height getViewHeight() {
        BlockInfo.UiInfo uiInfo = getUiInfo();
        return uiInfo != null && uiInfo.getHeight() != null ? uiInfo.getHeight() : BlockInfo.UiInfo.Height.SINGLE;
    }

    public boolean isSingleHeightBlock() {
        return getViewHeight() == BlockInfo.UiInfo.Height.SINGLE;
    }

    public C getBlockContent() {
        return blockInfo.getContent();
    }

    public A getActions() {
        return blockInfo.getActions();
    }

    public BlockInfo<C, A> getBlockInfo() {
        return blockInfo;
    }

    /** The id of the block this creator draws; null before it has one. */
    public String getId() {
        return blockInfo != null ? blockInfo.getId() : null;
    }

    /** The block's data: content, actions and theme. */
    public EmbeddedBlockData<C, A> getBlockData() {
        return blockInfo.getEmbeddedBlockData();
    }

    public BlockInfo.UiInfo getUiInfo() {
        return blockInfo != null ? blockInfo.getUiInfo() : null;
    }

    public boolean isFromBlockInfo(BlockInfo<?, ?> other) {
        return blockInfo != null && other != null && blockInfo.getId() != null
                && blockInfo.getId().equals(other.getId());
    }

    /** Renders a template text of the block's content; null stays null. */
    protected String optionalRender(String text) {
        if (text == null) return null;
        return TemplateRenderer.render(text, getRenderValues());
    }

    /** The values the block's templates are rendered with. */
    protected RenderValues getRenderValues() {
        return new RenderValues();
    }

    //////////////////////////////////////////////////////
    // Reload triggers
    //////////////////////////////////////////////////////

    public BlockCreator registerReloadTriggers() {
        BaseAppReloadReceiver receiver = getBlockReloadReceiver();
        if (receiver != null) {
            LocalBroadcastManager broadcaster = ServiceLocator.broadcastManager();
            broadcaster.registerReceiver(receiver, new AppReloadFilter(getReloadTriggers()));
            reloadReceiver = receiver;
        }
        return this;
    }

    /** The receiver told about this block's reload triggers; null when the block has none. */
    protected BaseAppReloadReceiver getBlockReloadReceiver() {
        return null;
    }

    protected ReloadTriggers getReloadTriggers() {
        ReloadTriggers triggers = null;
        if (blockInfo != null && blockInfo.getDataSource() != null) {
            triggers = blockInfo.getDataSource().getReloadTriggers();
        }
        return triggers != null ? triggers : new ReloadTriggers();
    }

    protected void onReloadTriggered() {
    }

    public void unregisterFromChanges() {
        if (reloadReceiver != null) {
            ServiceLocator.broadcastManager().unregisterReceiver(reloadReceiver);
            reloadReceiver = null;
        }
    }

    //////////////////////////////////////////////////////
    // Input blocks (forms)
    //////////////////////////////////////////////////////

    /** The key under which an input block sends its value with "send_data": its block id; null for others. */
    public String getBlockInputKey() {
        return getBlockInputValue() != null ? getId() : null;
    }

    public Object getBlockInputValue() {
        return viewHolder != null ? viewHolder.getInputValue() : null;
    }

    public Bundle getBundleToRestore() {
        return null;
    }

    public void restoreFromBundle(Bundle savedInstanceState) {
    }

    //////////////////////////////////////////////////////
    // Visibility
    //////////////////////////////////////////////////////

    public void onBlockVisible() {
    }

    public void onBlockHidden() {
    }
}
