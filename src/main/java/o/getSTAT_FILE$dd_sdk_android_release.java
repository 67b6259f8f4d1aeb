/*
 * Maps class objects to handler values through a lookup built by a nested builder. Chained write
 * calls on the builder fill a HashMap, and IconCompatParcelizer wraps that map as unmodifiable and
 * hands it to a new lookup. Because the wrapper is a view and not a copy, later builder writes
 * still show up in lookups built earlier.
 */
package o;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class getSTAT_FILE$dd_sdk_android_release implements access$getSTATUS_FILE$cp {
	private final Map<Class<? extends TracingInterceptor$Companion>, getLastFrameTimestampNs$dd_sdk_android_release>
			map;

	getSTAT_FILE$dd_sdk_android_release(
			Map<Class<? extends TracingInterceptor$Companion>, getLastFrameTimestampNs$dd_sdk_android_release>
					map) {
		this.map = map;
	}

	public <N extends TracingInterceptor$Companion> getLastFrameTimestampNs$dd_sdk_android_release write(
			Class<N> type) {
		// Matches the exact class only, so a subclass of a registered type gets null.
		return this.map.get(type);
	}

	static final class write implements access$getSTATUS_FILE$cp.IconCompatParcelizer {
		private final Map<Class<? extends TracingInterceptor$Companion>, getLastFrameTimestampNs$dd_sdk_android_release>
				map;

		write() {
			this.map = new HashMap<>(3);
		}

		public <N extends TracingInterceptor$Companion> access$getSTATUS_FILE$cp.IconCompatParcelizer
				write(Class<N> type, getLastFrameTimestampNs$dd_sdk_android_release value) {
			// A repeated type replaces its earlier value.
			this.map.put(type, value);
			return this;
		}

		public access$getSTATUS_FILE$cp IconCompatParcelizer() {
			return new getSTAT_FILE$dd_sdk_android_release(
					Collections.unmodifiableMap(this.map));
		}
	}
}
