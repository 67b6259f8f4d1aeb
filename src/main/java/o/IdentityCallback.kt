/*
 * Ignores any layout result; linkifyText's default for an omitted onTextLayout.
 */
package o

import kotlin.Unit

object IdentityCallback: Function1<`ComposerImpl$doCompose$2$3`, Unit> {
    override fun invoke(result: `ComposerImpl$doCompose$2$3`) {
    }
}
