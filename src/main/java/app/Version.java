/*
 * Singleton holding version 1.1.0, parsed into a SemanticVersion when the class is first loaded.
 */
package app;

public class Version {
    public final SemanticVersion version;

    public static final Version INSTANCE;

    static {
        INSTANCE = new Version("1.1.0");
    }

    private Version(final String version) {
        this.version = SemanticVersion.parse(version);
    }
}
