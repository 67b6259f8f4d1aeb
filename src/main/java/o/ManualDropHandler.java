/*
 * Handles the "manual.drop" option: a Boolean true, or a string that parses as true, sets the
 * writer's value to -1. Other values are ignored, and every path returns false.
 */
package o;

public final class ManualDropHandler extends OptionHandler {
    public ManualDropHandler() {
        registerKey("manual.drop");
    }

    @Override
    public final boolean handle(OptionWriter writer, String key, Object value) {
        if ((value instanceof Boolean) && ((Boolean) value).booleanValue()) {
            writer.setValue(-1);
            return false;
        } else if (!(value instanceof String) || !Boolean.parseBoolean((String) value)) {
            return false;
        } else {
            writer.setValue(-1);
            return false;
        }
    }
}
