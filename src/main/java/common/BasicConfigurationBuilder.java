/*
 * Marker interface that adds nothing to the base configuration builder.
 */
package common;

public interface BasicConfigurationBuilder extends BaseConfiguration.Builder {
}
