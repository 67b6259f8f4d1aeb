package o

import com.pspdfkit.configuration.activity.PdfActivityConfiguration

/**
 * Adds UI visibility and activity title callbacks to the document activity callbacks.
 */
internal interface PdfActivityUiListener : DocumentActivityListener {

    /**
     * Called when the user interface visibility changes.
     *
     * @param visible `true` if the user interface is visible, `false` otherwise.
     */
    fun onUserInterfaceVisibilityChanged(visible: Boolean)

    /**
     * Called whenever the title for an activity is set or updated.
     *
     * @param configuration The activity configuration.
     * @param documentHandle The document handle.
     */
    fun onSetActivityTitle(configuration: PdfActivityConfiguration, documentHandle: DocumentHandle)
}
