/*
 * Marker subtype of DeviceQuirk that adds no members of its own.
 */
package o;

public interface QuirkMarker extends DeviceQuirk {
}
