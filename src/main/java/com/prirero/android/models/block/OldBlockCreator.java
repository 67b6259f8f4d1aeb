/*
 * Supplies click handling for blocks whose actions are a plain list: tapping the block runs every
 * action that has params as an app script.
 */
package com.prirero.android.models.block;

import java.util.List;

import common.ServiceLocator;
import kotlin.Unit;

abstract class OldBlockCreator<C extends BlockContent, H extends BlockCreator.BlockViewHolder>
	extends BlockCreator<C, List<Action>, H> {

	@Override
	protected BlockCreator setupActions() {
		final List<Action> actions = getActions();

		// The actions list is captured when the listener is attached, so it is read at setup time
		// rather than at click time.
		viewHolder.getBlockView().setOnClickListener(v -> {
			if (actions != null) {
				for (Action action : actions) {
					if (action.params != null) {
						// Both callbacks return Unit and do nothing, so script results and errors
						// are dropped and the remaining actions still run.
						ServiceLocator.appScriptsExecutor().executeAppScript(action.params, result -> Unit.INSTANCE, error -> Unit.INSTANCE);
					}
				}
			}
		});
		return this;
	}
}
