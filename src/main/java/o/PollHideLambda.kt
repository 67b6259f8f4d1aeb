/*
 * Callback that writes false into the WordCloudState's visible holder through read(false).
 */
package o

internal class PollHideLambda(private val hide: WordCloudState) : () -> Unit  {
    override fun invoke() {
        hide.visible.read(false)
    }
}
