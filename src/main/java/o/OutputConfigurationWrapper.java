package o;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

import java.util.Objects;

/**
 * Wraps an OutputConfiguration in a ConfigHolder, which also carries a physical camera id and a
 * shared flag.
 */
class OutputConfigurationWrapper extends BaseOutputConfiguration {

  OutputConfigurationWrapper(Surface surface) {
    this(new ConfigHolder(new OutputConfiguration(surface)));
  }

  OutputConfigurationWrapper(Object outputConfiguration) {
    super(outputConfiguration);
  }

  static OutputConfigurationWrapper of(OutputConfiguration outputConfiguration) {
    return new OutputConfigurationWrapper(new ConfigHolder(outputConfiguration));
  }

  /**
   * The id is stored only in the holder and is not applied to the OutputConfiguration.
   */
  @Override
  public void setPhysicalCameraId(String physicalCameraId) {
    ((ConfigHolder) wrappedObject).physicalCameraId = physicalCameraId;
  }

  @Override
  public String getPhysicalCameraId() {
    return ((ConfigHolder) wrappedObject).physicalCameraId;
  }

  @Override
  public Surface getSurface() {
    return ((OutputConfiguration) getOutputConfiguration()).getSurface();
  }

  @Override
  public Object getOutputConfiguration() {
    // Only ConfigHolder-backed wrappers work. Other objects from the Object constructor throw
    // here, and so does getSurface.
    if (!(wrappedObject instanceof ConfigHolder)) {
      throw new IllegalArgumentException();
    }
    return ((ConfigHolder) wrappedObject).configuration;
  }

  static final class ConfigHolder {

    final OutputConfiguration configuration;
    boolean isShared;
    String physicalCameraId;

    ConfigHolder(OutputConfiguration configuration) {
      this.configuration = configuration;
    }

    @Override
    public final boolean equals(Object obj) {
      if (!(obj instanceof ConfigHolder)) {
        return false;
      }
      ConfigHolder other = (ConfigHolder) obj;
      // Equal only when the configuration, shared flag and camera id all match. Two null ids count
      // as equal.
      return Objects.equals(configuration, other.configuration)
          && isShared == other.isShared
          && Objects.equals(physicalCameraId, other.physicalCameraId);
    }

    @Override
    public final int hashCode() {
      // Unlike equals, this requires a non-null configuration.
      int result = 31 ^ configuration.hashCode();
      result = 31 * result ^ (isShared ? 1 : 0);
      result = 31 * result ^ (physicalCameraId == null ? 0 : physicalCameraId.hashCode());
      return result;
    }
  }
}
