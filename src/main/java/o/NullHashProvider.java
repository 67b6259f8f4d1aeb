/*
 * HashProvider whose provideHash returns null, so callers must expect no hash.
 */
package o;

final class NullHashProvider extends HashProvider {
    NullHashProvider() {
    }

    @Override
    public final Hash provideHash() {
        return null;
    }
}
