/*
 * Reports whether a logger is ready and whether it is enabled.
 */
package o;

public interface LoggerStatus {

    boolean isReady();

    boolean isEnabled();

}
