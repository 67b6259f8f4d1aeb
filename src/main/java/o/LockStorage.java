/*
 * Gives LockDataSource callers the app lock's bundled properties and the user's stored code.
 * Properties come through PropertiesTask on the calling thread. getCurrentState and update share
 * one "appLockUserData" string, which update writes and getCurrentState splits back into a
 * LockState.
 */
package o;

import android.content.SharedPreferences;

import com.prirero.android.lock.data.LockProperties;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.InputStream;

import common.PrireRoApplication;
import common.ServiceLocator;
import shared.LogExtensionsKt;

/**
 * The app lock's data: its properties from the asset app_lock.json, the code the user set in
 * "appLockPreferences".
 */
public final class LockStorage implements LockDataSource {
	public final void loadLockProperties(LockDataSource.Callback<LockProperties> callback) {
		new PropertiesTask(callback).execute();
	}

	public final LockState getCurrentState() {
		SharedPreferences preferences = ServiceLocator.getPreferences("appLockPreferences");
		String s = preferences.getString("appLockUserData", "");
		if (!s.isEmpty()) {
			// stored as "<password>;<useFingerprint>"
			int i = s.lastIndexOf(';');
			// Splitting at the last ';' keeps a code that itself contains ';'. For example,
			// "a;b;true" gives the code "a;b" with fingerprint on.
			return new LockState(s.substring(0, i), Boolean.parseBoolean(s.substring(i + 1)));
		}
		// Returns null while nothing has been stored, since the default value is the empty string.
		return null;
	}

	public final void update(LockState userData, LockDataSource.Callback<LockState> callback) {
		SharedPreferences.Editor editor = ServiceLocator.getPreferences("appLockPreferences").edit();
		editor.putString("appLockUserData", userData.lockPassword + ";" + userData.useFingerprint).apply();
		// apply() only queues the disk write, so onComplete runs before the value is on disk.
		// Reads through the same preferences still see it at once.
		callback.onComplete();
	}

	/**
	 * Reads the properties and answers before execute() returns: the unlock screen's onResume reads
	 * them right after asking (loadLockProperties, then updateFingerprintState).
	 */
	static final class PropertiesTask {
		private LockDataSource.Callback<LockProperties> callback;
		private LockProperties lockProperties;

		PropertiesTask(LockDataSource.Callback<LockProperties> callback) {
			this.callback = callback;
		}

		/**
		 * On failure only the error is logged, and the callback is never called, so the caller
		 * gets no properties at all.
		 */
		final void execute() {
			try {
				doInBackground();
			} catch (Exception e) {
				onError(e);
				return;
			}
			onSuccess();
		}

		public final void doInBackground() throws Exception {
			InputStream inputStream = PrireRoApplication.instance.getAssets().open("app_lock.json");
			this.lockProperties = ObjectMapperFactory.getObjectMapper().readValue(inputStream, LockProperties.class);
		}

		public final void onSuccess() {
			this.callback.onResult(this.lockProperties);
		}

		public final void onError(Throwable e) {
			LogExtensionsKt.logException(e);
		}
	}
}
