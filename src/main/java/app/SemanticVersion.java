package app;

import android.text.TextUtils;

import java.math.BigInteger;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class SemanticVersion implements Comparable {
    private static final Pattern VERSION_PATTERN;

    static {
        new SemanticVersionImpl(1, 0, 0, "");
        new SemanticVersionImpl(1, 1, 0, "");
        new SemanticVersionImpl(1, 2, 0, "");
        // Minor and patch are required, so "1.2" gives null; "2.10.3-beta" gives 2, 10, 3 and
        // "beta".
        VERSION_PATTERN = Pattern.compile("(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:\\-(.+))?");
    }

    /**
     * Parses a given string to a version object.
     *
     * @param versionString Version as a String.
     * @return A version object or null if the version cannot be parsed.
     */
    public static SemanticVersion parse(String versionString) {
        SemanticVersion version = null;
        // A null or empty string gives null.
        if(!TextUtils.isEmpty(versionString)) {
            Matcher matcher = VERSION_PATTERN.matcher(versionString);
            if(matcher.matches()) {
                // A number above Integer.MAX_VALUE makes parseInt throw NumberFormatException, so
                // parse returns no null for it.
                int major = Integer.parseInt(matcher.group(1));
                int minor = Integer.parseInt(matcher.group(2));
                int patch = Integer.parseInt(matcher.group(3));
                String preRelease = "";
                if (matcher.group(4) != null) {
                    preRelease = matcher.group(4);
                }
                version = new SemanticVersionImpl(major, minor, patch, preRelease);
            }
        }
        return version;
    }

    /**
     * Returns the major part of the version.
     *
     * @return The major part of the version.
     */
    abstract public int major();

    /**
     * Returns the minor part of the version.
     *
     * @return The minor part of the version.
     */
    abstract int minor();

    /**
     * Returns the patch part of the version.
     *
     * @return The patch part of the version.
     */
    abstract int patch();

    /**
     * Returns the pre-release metadata of the version.
     *
     * @return The pre-release metadata of the version.
     */
    abstract String preRelease();

    SemanticVersion() {}

    /**
     * Returns the version as a string.
     *
     * @return The version as a string.
     */
    @Override
    public final String toString() {
        StringBuilder version = new StringBuilder();
        version.append(major()).append(".").append(minor()).append(".").append(patch());
        StringBuilder sb = new StringBuilder(version.toString());
        if(!TextUtils.isEmpty(preRelease())) {
            sb.append(new StringBuilder().append("-").append(preRelease()).toString());
        }
        return sb.toString();
    }

    /**
     * Compares a SemanticVersion to the current SemanticVersion.
     *
     * @param o The SemanticVersion to compare to.
     * @return -1 if the current version is older, 0 if the versions are the same, and 1 otherwise.
     */
    @Override
    public int compareTo(Object o) {
        final int difference = toBigInteger(this)
                .compareTo(toBigInteger((SemanticVersion)o));
        return difference;
    }

    private static BigInteger toBigInteger(SemanticVersion version) {
        // Packs each part into its own 32-bit slot; 1.2.3 becomes (1 << 64) | (2 << 32) | 3. Parts
        // are non-negative ints, so the slots never overlap.
        return BigInteger.valueOf(version.major())
                .shiftLeft(32)
                .or(BigInteger.valueOf(version.minor()))
                .shiftLeft(32)
                .or(BigInteger.valueOf(version.patch()));
    }

    @Override
    public final boolean equals(Object other) {
        // Like compareTo, equals and hashCode ignore preRelease, so all three stay consistent.
        return other instanceof SemanticVersion
                && (Objects.equals(this.major(), ((SemanticVersion) other).major()))
                && (Objects.equals(this.minor(), ((SemanticVersion) other).minor()))
                && (Objects.equals(this.patch(), ((SemanticVersion) other).patch()));
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.major(), this.minor(), this.patch());
    }
}
