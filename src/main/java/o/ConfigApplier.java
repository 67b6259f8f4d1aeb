/*
 * Merges a use case's settings into a session config builder. When the use case has a default
 * SessionConfig, that config supplies the template type, the device and session state callbacks,
 * the capture callbacks and the base options. The use case's own options then set the template
 * type and add a device state callback, a session state callback and a wrapped capture callback.
 * Each of these falls back to a new default object when the option is unset. Last, a new options
 * set with the default-session and tag options, and then the use case's implementation options,
 * are passed to builder.read.
 */
package o;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.SessionConfig;

import java.util.List;

final class ConfigApplier implements SessionConfig.write {
  static final ConfigApplier INSTANCE = new ConfigApplier();

  @Override
  public final void AudioAttributesCompatParcelizer(UseCaseConfigProvider<?> useCaseConfig, SessionConfig.IconCompatParcelizer builder) {
    // A null result skips the merge block below, which leaves the starting template type and the
    // global default options in place.
    SessionConfig sessionConfig = useCaseConfig.getDefaultSessionConfig((SessionConfig) null);
    Config defaultSessionOptions = DefaultConfig.getConfig();
    // Starting template type, kept when there is no default session config and the use case sets
    // none.
    int templateType = SessionConfig.IconCompatParcelizer().RemoteActionCompatParcelizer.MediaBrowserCompat$ItemReceiver;

    if (sessionConfig != null) {
      templateType = sessionConfig.RemoteActionCompatParcelizer.MediaBrowserCompat$ItemReceiver;

      for (CameraDevice.StateCallback deviceStateCallback : sessionConfig.IconCompatParcelizer) {
        // The contains checks add each callback only once, even if it appears in both the default
        // config and the use case options.
        if (!builder.AudioAttributesCompatParcelizer.contains(deviceStateCallback)) {
          builder.AudioAttributesCompatParcelizer.add(deviceStateCallback);
        }
      }

      for (CameraCaptureSession.StateCallback sessionStateCallback : sessionConfig.AudioAttributesCompatParcelizer) {
        if (!builder.RemoteActionCompatParcelizer.contains(sessionStateCallback)) {
          builder.RemoteActionCompatParcelizer.add(sessionStateCallback);
        }
      }

      List<CaptureEventCallback> cameraXCaptureCallbacks = sessionConfig.RemoteActionCompatParcelizer.read;
      builder.read.IconCompatParcelizer(cameraXCaptureCallbacks);
      // The default config's options replace the global defaults as the base that is copied into
      // builder.read below.
      defaultSessionOptions = sessionConfig.RemoteActionCompatParcelizer.write;
    }

    builder.read.IconCompatParcelizer = MutableOptions.from(defaultSessionOptions);
    UseCaseOptions useCaseOptions = new UseCaseOptions(useCaseConfig);
    // Order of precedence: the use-case option, then the default session config, then the starting
    // value. For example, if OPTION_TEMPLATE_TYPE is unset and the default config has template 3,
    // the result is 3.
    int resolvedTemplateType = useCaseOptions.config.RemoteActionCompatParcelizer(UseCaseOptions.OPTION_TEMPLATE_TYPE, templateType).intValue();

    builder.read.MediaBrowserCompat$CustomActionResultReceiver = resolvedTemplateType;

    DeviceStateCallback.Impl stateCallbackImpl = new DeviceStateCallback.Impl();
    CameraDevice.StateCallback deviceStateCallback = useCaseOptions.config.RemoteActionCompatParcelizer(UseCaseOptions.OPTION_STATE_CALLBACK, stateCallbackImpl);
    if (!builder.AudioAttributesCompatParcelizer.contains(deviceStateCallback)) {
      builder.AudioAttributesCompatParcelizer.add(deviceStateCallback);
    }

    SessionStateCallback.Impl sessionStateCallbackImpl = new SessionStateCallback.Impl();
    CameraCaptureSession.StateCallback sessionStateCallback = useCaseOptions.config.RemoteActionCompatParcelizer(UseCaseOptions.OPTION_SESSION_CALLBACK, sessionStateCallbackImpl);
    if (!builder.RemoteActionCompatParcelizer.contains(sessionStateCallback)) {
      builder.RemoteActionCompatParcelizer.add(sessionStateCallback);
    }

    CaptureCallbacks.Listener captureCallbackListener = new CaptureCallbacks.Listener();
    CameraCaptureSession.CaptureCallback captureCallback = useCaseOptions.config.RemoteActionCompatParcelizer(UseCaseOptions.OPTION_CAPTURE_CALLBACK, captureCallbackListener);

    // The callback is wrapped before it is registered, whether it came from the options or is the
    // default listener.
    builder.RemoteActionCompatParcelizer(new CaptureCallbackWrapper(captureCallback));

    MutableOptions implementationOptionsBuilder = MutableOptions.create();

    Config.AudioAttributesCompatParcelizer defaultSessionOption = UseCaseOptions.OPTION_DEFAULT_SESSION;
    SessionDefaults sessionDefaults = SessionDefaults.create();

    implementationOptionsBuilder.insertOption(defaultSessionOption, (SessionDefaults) useCaseOptions.config.RemoteActionCompatParcelizer(UseCaseOptions.OPTION_DEFAULT_SESSION, sessionDefaults));
    implementationOptionsBuilder.insertOption(UseCaseOptions.OPTION_TAG, (String) useCaseOptions.config.RemoteActionCompatParcelizer(UseCaseOptions.OPTION_TAG, null));

    builder.read.AudioAttributesCompatParcelizer(implementationOptionsBuilder);

    ImplementationOptions implementationOptions = useCaseOptions.getImplementationOptions();

    // Passed after the options set above, so both reach builder.read in this order.
    builder.read.AudioAttributesCompatParcelizer(implementationOptions);
    } 
  }
