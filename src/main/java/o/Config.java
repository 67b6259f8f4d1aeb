/*
 * Holds a size range made through its Builder; only minSize and maxSize come from the builder, and
 * every other counter starts at zero.
 */
package o;

public final class Config {

    int minSize;

    private int count;

    int maxSize;

    private int index;

    private int offset;

    private int flags;

    protected Config(Config.Builder builder) {
        this.minSize = builder.minSize;
        this.count = 0;
        this.maxSize = builder.maxSize;
        this.index = 0;
        this.offset = 0;
        this.flags = 0;
    }

    public static final class Builder {

        public int minSize;

        /**
         * Stays -1 unless set before build().
         */
        public int maxSize = -1;

        public final Config build() {
            return new Config(this);
        }

    }

}
