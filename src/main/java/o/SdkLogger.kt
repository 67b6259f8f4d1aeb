/*
 * Sealed set of two selection events; the parent takes runActions but does not store it.
 */
package o

sealed class SdkLogger(runActions: Boolean) {

    data class HomeSelectionEvent(private val runActions: Boolean) : SdkLogger(runActions)
    data class ItemSelectionEvent(private val runActions: Boolean, val title: String) :
        SdkLogger(runActions)
}
