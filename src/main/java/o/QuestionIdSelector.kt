/*
 * Selector that picks each Question's id as its key.
 */
package o

import com.prirero.android.ui.livestream.model.Question

internal class QuestionIdSelector : ((Question) -> Any?) {
    override fun invoke(question: Question): Any? = question.id
}
