/*
 * Base type for merging a list of WorkData into one. fromClassName creates a subclass by name
 * through reflection and returns null if loading, instantiation or the cast fails.
 */
package app;

import java.util.List;

@SuppressWarnings("checkstyle:JavadocType")
public abstract class InputMerger {
    static {
        WorkLogger.tag("InputMerger");
    }

    public static InputMerger fromClassName(String str) {
        try {
            return (InputMerger) Class.forName(str).newInstance();
        } catch (Exception e) {
            WorkLogger.get();
            (new Throwable[1])[0] = e;
            return null;
        }
    }

    public abstract WorkData merge(List<WorkData> list);
}
