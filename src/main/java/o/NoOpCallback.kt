/*
 * Ignores any layout result; clickableText's default for an omitted onTextLayout.
 */
package o

import kotlin.Unit

object NoOpCallback: Function1<`ComposerImpl$doCompose$2$3`, Unit> {
    override fun invoke(result: `ComposerImpl$doCompose$2$3`) {
    }
}
