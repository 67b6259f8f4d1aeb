/*
 * Keeps one lazily created MonitorService. The class lock makes creation happen once, and only the
 * first caller's configuration provider is ever used.
 */
package o;

public class RumMonitorProvider {

    private static MonitorService instance;

    /** Use factory method get(). */
    private RumMonitorProvider() { }

    public static MonitorService get(ConfigurationProvider rumConfigurationProvider) {
        synchronized (RumMonitorProvider.class) {
            if (instance == null) {
                instance = new DefaultMonitorService(rumConfigurationProvider);
            }
            return instance;
        }
    }
}
