/*
 * Reads a camera's characteristics to list the output sizes it supports, and tells whether its
 * hardware level key equals 2.
 */
package app;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Size;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CameraSizes implements CameraQuirk {
    public final List<Size> supportedSizes;

    public static boolean isLegacyHardwareLevel(CameraCharacteristicsWrapper cameraCharacteristics) {
        Integer num = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // An absent key counts as not legacy; 2 is the platform's legacy hardware level.
        return num != null && num == 2;
    }

    public CameraSizes(CameraCharacteristicsWrapper cameraCharacteristics) {
        Size[] sizeArr;
        StreamConfigurationMap streamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        // Before API 23, sizes are queried by the SurfaceTexture class; from 23 on, by the numeric
        // format 34.
        if (Build.VERSION.SDK_INT < 23) {
            sizeArr = streamConfigurationMap != null ? streamConfigurationMap.getOutputSizes(SurfaceTexture.class) : null;
        } else {
            sizeArr = streamConfigurationMap != null ? streamConfigurationMap.getOutputSizes(34) : null;
        }
        // The array is copied before wrapping, so the list is separate from the map's array; a
        // missing map or size array gives an empty list.
        this.supportedSizes = sizeArr != null ? Arrays.asList((Size[]) sizeArr.clone()) : Collections.emptyList();
    }
}
