package com.prirero.android.models;

import android.view.View;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.prirero.android.appscripts.AppScriptsExecutor;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.utils.ObjectMapperFactory;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import common.ServiceLocator;
import kotlin.Unit;

/**
 * Runs a button's app script when its view is tapped. The script may answer with the button as it
 * is now (a new label, icon or selection, such as "Like" becoming "Unlike"): the listener gets
 * that button, the fields the answer leaves out kept from the tapped one.
 */
public class AppScriptButtonClickListener implements View.OnClickListener {

    /** Told what a tapped button's script answered, with the block the button belongs to. */
    public interface OnResult {
        void onSuccess(BlockCreator.BlockViewHolder viewHolder, AppScriptButton action, BlockInfo<?, ?> blockInfo,
                       List<AppScriptButton> actions);

        void onError(Throwable error, BlockCreator.BlockViewHolder viewHolder, BlockInfo<?, ?> blockInfo);
    }

    private final AppScriptsExecutor executor;
    private final BlockInfo<?, ?> blockInfo;
    private final AppScriptButton button;
    private final BlockCreator.BlockViewHolder viewHolder;
    private final OnResult onResult;

    /** Runs {@code button}'s script; a button without one throws IllegalArgumentException. */
    public AppScriptButtonClickListener(AppScriptButton button) {
        this(null, null, button, null, null);
    }

    /**
     * @param executor runs the script; null for the app's
     * @param onResult told the script's answer; may be null
     */
    public AppScriptButtonClickListener(AppScriptsExecutor executor, BlockInfo<?, ?> blockInfo, AppScriptButton button,
                                        BlockCreator.BlockViewHolder viewHolder, OnResult onResult) {
        if (button == null || button.getAction() == null) {
            throw new IllegalArgumentException("A button without an action has nothing to run");
        }
        this.executor = executor;
        this.blockInfo = blockInfo;
        this.button = button;
        this.viewHolder = viewHolder;
        this.onResult = onResult;
    }

    @Override
    public void onClick(View view) {
        AppScriptsExecutor scripts = executor != null ? executor : ServiceLocator.appScriptsExecutor();
        scripts.executeAppScript(button.getAction(), result -> {
            if (onResult != null) {
                AppScriptButton updated = updatedButton(result);
                List<AppScriptButton> buttons = updated != null
                        ? Collections.singletonList(updated) : Collections.<AppScriptButton>emptyList();
                onResult.onSuccess(viewHolder, updated, blockInfo, buttons);
            }
            return Unit.INSTANCE;
        }, error -> {
            if (onResult != null) {
                onResult.onError(error, viewHolder, blockInfo);
            }
            return Unit.INSTANCE;
        });
    }

    /** The tapped button with the fields of {@code result} put over it; null when the answer is no object. */
    private AppScriptButton updatedButton(Object result) {
        if (!(result instanceof Map)) {
            return null;
        }
        ObjectMapper mapper = ObjectMapperFactory.getObjectMapper();
        ObjectNode merged = mapper.valueToTree(button);
        merged.setAll((ObjectNode) mapper.valueToTree(result));
        return mapper.convertValue(merged, AppScriptButton.class);
    }
}
