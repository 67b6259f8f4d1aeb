/*
 * Extends the basic HTTP message with a cache key, which is null until setCacheKey is called.
 */
package o;

public final class CachePolicy extends BaseHttpMessage implements BaseRequestDelegate {
    private String cacheKey;

    @Override
    public final String getCacheKey() {
        return this.cacheKey;
    }

    @Override
    public final void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }
}
