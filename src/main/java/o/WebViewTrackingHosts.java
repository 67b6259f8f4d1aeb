/*
 * Interface that combines BackgroundEventTracking and SecurityConfig without adding members.
 */
package o;

public interface WebViewTrackingHosts extends BackgroundEventTracking, SecurityConfig {}
