/*
 * An empty sealed base; its subclasses must be declared in this package and module.
 */
package o

internal sealed class ListBase
