/*
 * Abstract base needing only createTrace and convert; every other hook does nothing or returns
 * false, so subclasses override just what they use.
 */
package o;

public abstract class EventSerializerCompanion {
    public void appendSequence(CharSequence charSequence) {
    }

    public void appendMetrics(resolveMetrics resolvemetrics) {
    }

    public abstract interceptAndTrace createTrace();

    public abstract sanitizeUserAttributes convert(extractError extracterror);

    public boolean isEnabled() {
        return false;
    }

    public boolean canSkip() {
        return false;
    }

    public boolean accepts(interceptAndTrace interceptandtrace) {
        return false;
    }

    public void reset() {
    }
}
