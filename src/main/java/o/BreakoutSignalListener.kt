/*
 * Reacts to a signal carrying a video_breakout_id string by storing that id on the navigator,
 * marking the breakout active and, if the question list is shown, appending the breakout entry.
 */
package o

class BreakoutSignalListener(private val navigator: WebViewNavigator, host: String, token: String) : SignalDispatcher.Listener(host, token) {
    override fun onSignalReceived(data: Map<String, Any>) {
        super.onSignalReceived(data)

        (data["video_breakout_id"] as? String)?.let { id ->
            WebViewNavigator.setBreakoutId(navigator, id)
            navigator.breakoutActive.update(true)
            if (navigator.showsQuestionList()) {
                navigator.questionList.update((navigator.questionList as QuestionListHolder).items() + QuestionEntry.Breakout.ITEM)
            }
        }
    }
}
