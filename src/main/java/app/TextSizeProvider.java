/*
 * A configuration that supplies default, maximum and minimum text sizes as floats.
 */
package app;

public interface TextSizeProvider extends BaseConfiguration {
    float getDefaultTextSize();

    float getMaxTextSize();

    float getMinTextSize();
}
