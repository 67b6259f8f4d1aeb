/*
 * Abstract source whose subclasses supply a Hash through provideHash.
 */
package o;

public abstract class HashProvider {
    public abstract Hash provideHash();
}
