/*
 * Transformer that hands back its alpha state unchanged, a no-op.
 */
package app

internal object AlphaIdentity : AlphaTransformer {
    override fun transform(alpha: AlphaState): AlphaState = alpha
}
