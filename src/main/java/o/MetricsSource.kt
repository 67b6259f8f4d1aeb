package o

/**
 * Supplies a default view-model provider factory and default creation extras.
 */
interface MetricsSource {
    /**
     * The default view-model provider factory.
     */
    val defaultViewModelProviderFactory: TextForegroundStyleMerge.ProviderFactory

    /**
     * The default creation extras; the shared default instance unless overridden.
     */
    val defaultViewModelCreationExtras: `AndroidViewHolder$layoutNode$1$3`
        get() = `AndroidViewHolder$layoutNode$1$3`.RemoteActionCompatParcelizer.IconCompatParcelizer
}
