/*
 * Exposes default, minimum and maximum thickness values, with a nested builder-style interface
 * whose setter returns its type parameter.
 */
package o;

public interface getRumResourceAttributesProvider$dd_sdk_android_release extends dnsEnd {
	float getDefaultThickness();

	float getMaxThickness();

	float getMinThickness();

	public interface read<T> extends dnsEnd.AudioAttributesCompatParcelizer<T> {

		T setDefaultThickness(float defaultThickness);
	}
}
