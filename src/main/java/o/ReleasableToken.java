/*
 * Tracks whether a pooled object has been released. Default keeps a volatile flag, and its check
 * throws IllegalStateException once the flag is set; the private constructor leaves nested classes
 * as the only subclasses.
 */
package o;

public abstract class ReleasableToken {

    public static final class Default extends ReleasableToken {
        private volatile boolean released;

        public Default() {
            super();
        }

        @Override
        public final void check() {
            if (this.released) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        public final void setReleased(boolean z) {
            this.released = z;
        }
    }

    abstract void setReleased(boolean z);

    public abstract void check();

    private ReleasableToken() {
    }
}
