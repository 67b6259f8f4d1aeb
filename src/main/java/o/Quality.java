/*
 * Defines fixed Quality constants, each built as a NamedQuality with a number and a label. It also
 * answers whether a value is one of the known constants and gives the resolution constants in
 * descending order.
 */
package o;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Quality
{
    public static final Quality FHD;
    public static final Quality HD;
    public static final Quality HIGHEST;
    private static final List<Quality> DESCENDING;
    private static final Set<Quality> KNOWN;
    public static final Quality LOWEST;
    public static final Quality NONE;
    public static final Quality SD;
    public static final Quality UHD;
    
    static {
        SD = new NamedQuality(4, "SD");
        HD = new NamedQuality(5, "HD");
        FHD = new NamedQuality(6, "FHD");
        UHD = new NamedQuality(8, "UHD");
        LOWEST = new NamedQuality(0, "LOWEST");
        HIGHEST = new NamedQuality(1, "HIGHEST");
        NONE = new NamedQuality(-1, "NONE");
        // NONE is left out of this set, so contains(NONE) returns false while the other six
        // constants return true.
        KNOWN = new HashSet<Quality>(Arrays.asList(Quality.LOWEST, Quality.HIGHEST, Quality.SD, Quality.HD, Quality.FHD, Quality.UHD));
        // Only the four resolution constants appear here, from UHD down to SD; LOWEST, HIGHEST and
        // NONE are not part of this order.
        DESCENDING = Arrays.asList(Quality.UHD, Quality.FHD, Quality.HD, Quality.SD);
    }
    
    /**
     * The constructor is private, so only classes nested inside Quality can extend it.
     */
    private Quality() {
    }
    
    public static boolean contains(final Quality quality) {
        return Quality.KNOWN.contains(quality);
    }
    
    public static List<Quality> ordered() {
        // A new copy is returned on each call, so callers can change the list without affecting
        // DESCENDING.
        return new ArrayList<Quality>(Quality.DESCENDING);
    }
    
    public abstract static class Tier extends Quality
    {
        Tier() {
        }
        
        abstract String label();
        
        public abstract int rank();
    }
}
