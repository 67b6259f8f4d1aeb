package o;

import com.prirero.android.lock.data.LockProperties;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.InputStream;

final class getRumViewsContainer$dd_sdk_android_release$3 extends getEmail {
	private getAdvancedRumMonitor.read callback;
	private LockProperties lockProperties;

	getRumViewsContainer$dd_sdk_android_release$3(getAdvancedRumMonitor.read callback) {
		this.callback = callback;
	}

	public final void doInBackground() throws Exception {
		InputStream inputStream = notifyCallbacks.read.getAssets().open("app_lock.json");
		this.lockProperties = ObjectMapperFactory.IconCompatParcelizer().readValue(inputStream, LockProperties.class);
	}

	public final void onSuccess() {
		this.callback.write(this.lockProperties);
	}

	public final void onError(Throwable e) {
		TracerExtensionsKt.IconCompatParcelizer(e);
	}
}
