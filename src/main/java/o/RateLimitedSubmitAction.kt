/*
 * Submits text through the owner, queueing it while offline; otherwise it allows two attempts per
 * minute measured from the latest attempt, and when blocked shows a banner with the seconds left.
 */
package o

class RateLimitedSubmitAction(
    private val owner: QnaViewModel,
    private val text: String,
    private val retry: Boolean
){
    suspend fun run() {
        if (owner.offline) {
            QnaViewModel.queueSubmit(owner, text, retry)
        } else {
            // At most two submissions are allowed within one minute
            if (System.currentTimeMillis() - owner.lastAttemptMillis >= 60000L) {
                // A full minute since the last attempt clears the count, so the check below lets
                // this submission through.
                owner.attemptCount = 0
            }
            if (owner.attemptCount >= 2 && System.currentTimeMillis() - owner.lastAttemptMillis < 60000L) {
                // Whole seconds left, truncated, e.g. 60000 minus 42500 ms elapsed gives 17500 ms,
                // so 17.
                val remaining = (60000L - (System.currentTimeMillis() - owner.lastAttemptMillis)) / 1000L
                val helperStr = owner.strings.get("qna.input.qna_limit").replace("{0}", remaining.toString())
                val newErrs = (owner.holder as BannerUiStateHolder).items() + BannerMessage(helperStr)
                owner.holder.setItems(newErrs)
            } else {
                owner.attemptCount = owner.attemptCount + 1
                owner.lastAttemptMillis = System.currentTimeMillis()
                owner.submit(text, retry, false)
            }
        }
    }
}
