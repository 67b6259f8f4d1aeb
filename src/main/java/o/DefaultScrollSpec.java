/*
 * Fixed ScrollSpec whose per-page value is 156 for pages up to 8 and 155 after that, with a size
 * of 10.
 */
package o;

final class DefaultScrollSpec extends ScrollSpec {
    DefaultScrollSpec() {
        super(false, 1558, 620, 22, 22, 36, -1, 62);
    }

    @Override
    public final int getValueFor(int pageIndex) {
        return pageIndex > 8 ? 155 : 156;
    }

    @Override
    public final int getSize() {
        return 10;
    }
}
