package app

/**
 * A one-time effect of the home feed ([HomeFeedUiState.resolveSideEffects]) that the screen runs
 * once and then drops. The view model emits none yet.
 */
interface HomeFeedSideEffect
