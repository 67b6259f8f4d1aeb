/*
 * On a failed photo load, clears the row's name placeholder from its loading state and shows the
 * participant's formatted name.
 */
package o

class PaxLoadListener(
        private val holder: PaxAdapter.PaxViewHolder,
        private val pair: Pair<String, String>
): ImageLoader.Listener() {
    override fun onLoadingFailed(exception: Exception) {
        super.onLoadingFailed(exception)

        holder.binding.paxNameImg.clearLoading()
        holder.binding.paxNameImg.text = pair.second.formatName()
    }
}
