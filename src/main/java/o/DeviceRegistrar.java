/*
 * Contract for registering a device by UUID, with asynchronous completion.
 */
package o;

import android.content.Context;

import java.util.UUID;

public interface DeviceRegistrar {
    AsyncResult<Void> register(Context context, UUID uuid, RegistrationInfo info);
}
