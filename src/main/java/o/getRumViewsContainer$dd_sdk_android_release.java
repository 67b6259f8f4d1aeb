package o;

import android.content.SharedPreferences;

import com.prirero.android.lock.data.LockProperties;

public final class getRumViewsContainer$dd_sdk_android_release implements getAdvancedRumMonitor {
	public final void RemoteActionCompatParcelizer(getAdvancedRumMonitor.read<LockProperties> callback) {
		new getRumViewsContainer$dd_sdk_android_release$3(callback).execute(new Void[0]);
	}

	public final getSslDuration RemoteActionCompatParcelizer() {
		SharedPreferences preferences = resetOriginalExceptionHandler.IconCompatParcelizer("appLockPreferences");
		String s = preferences.getString("appLockUserData", "");
		if (!s.isEmpty()) {
			// stored as "<password>;<useFingerprint>"
			String[] p = s.split(";");
			return new getSslDuration(p[0], Boolean.parseBoolean(p[1]));
		}
		return null;
	}

	public final void read(getSslDuration userData, getAdvancedRumMonitor.read<getSslDuration> callback) {
		SharedPreferences.Editor editor = resetOriginalExceptionHandler.IconCompatParcelizer("appLockPreferences").edit();
		editor.putString("appLockUserData", userData.lockPassword + ";" + userData.useFingerprint).apply();
		callback.read();
	}
}
