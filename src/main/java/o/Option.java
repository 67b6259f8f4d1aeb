/*
 * Option values built as Some: NONE pairs Payload.EMPTY with 0, and of() pairs the given payload
 * with 1.
 */
package o;

public class Option {
    public static final Option NONE = new Some(Payload.EMPTY, 0);

    public static Option of(Payload payload) {
        return new Some(payload, 1);
    }

    /**
     * Value's constructor chains through here with a dummy byte argument to reach the private
     * constructor.
     */
    Option(byte ignored) {
        this();
    }

    private Option() {
    }

    public abstract static class Value extends Option {
        public abstract int getKind();

        public abstract Payload getPayload();

        Value() {
            super((byte) 0);
        }
    }
}
