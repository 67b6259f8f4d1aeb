/*
 * Adds nothing to RenderedBase; it only introduces a separate, package-private subtype.
 */
package o;

class SlowRendered extends RenderedBase
{
}
