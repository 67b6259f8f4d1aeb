/*
 * Runs an app script for a note's parent, hands the first result to NoteNavPresenter, then either
 * shows that parent's title and actions or removes it on the presenter's UI, as the presenter's
 * document decides.
 */
package o

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notes.NoteNavUi
import com.prirero.android.notes.model.NoteNavDoc
import com.prirero.android.notes.model.NoteParentInfo
import kotlinx.coroutines.flow.firstOrNull

class NoteParentFetcher(
    private val info: AppScriptInfo,
    private val outer: NoteNavPresenter,
) {
    suspend operator fun invoke() {
        val fetcher = AppScriptsExecutorProvider.appScriptsExecutor()
        val typed = fetcher.executeAppScriptFlow<NoteParentInfo>(info)

        // Only the first emitted value is used; if the flow completes without emitting, nothing is
        // loaded and the UI is left unchanged.
        typed.firstOrNull()?.let { parent ->
            NoteNavPresenter.onNoteParentLoaded(parent)

            val hide = (outer.doc as NoteNavDoc).hideSessionLink()
            if (hide) {
                (outer.ui as NoteNavUi?)!!.removeNoteParent()
            } else {
                (outer.ui as NoteNavUi?)!!.showNoteParent(parent.title, parent.actions)
            }
        }
    }
}
