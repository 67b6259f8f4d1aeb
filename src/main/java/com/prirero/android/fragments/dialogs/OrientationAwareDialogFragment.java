/*
 * Shows a dialog that reports device tilt to subclasses as a compensation angle. onCreate stores
 * the default display. onResume creates one orientation listener and enables it, and onPause
 * disables it. Each sensor reading has the display's current rotation added to it. The sum is
 * turned into a compensation angle and handed to the subclass through onRotation.
 */
package com.prirero.android.fragments.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

public abstract class OrientationAwareDialogFragment extends DialogFragment {

    /**
     * Set in onCreate and read on every sensor reading, so onCreate must run before the listener
     * is enabled.
     */
    public Display display;
    public OrientationEventListener orientationListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //noinspection ConstantConditions
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    @Override
    public void onResume() {
        super.onResume();
        //noinspection ConstantConditions

        if (orientationListener == null) {
            // Created only on the first resume and reused afterwards, so each later resume just
            // re-enables the same listener.
            orientationListener = new OrientationEventListener(getActivity()) {
                @Override
                public final void onOrientationChanged(int orientation) {
                    // The reading is unknown when the device lies flat, and it is skipped so it
                    // never becomes a rotation.
                    if (orientation == ORIENTATION_UNKNOWN) return;
                    // The sum can pass 359, for example a reading of 300 on a ROTATION_90 display
                    // gives 390; getRotationCompensation then brings it back into range.
                    switch (display.getRotation()) {
                        case Surface.ROTATION_90:
                            orientation += 90;
                            break;
                        case Surface.ROTATION_180:
                            orientation += 180;
                            break;
                        case Surface.ROTATION_270:
                            orientation += 270;
                            break;
                        default:
                    }
                    orientation = getRotationCompensation(orientation);
                    onRotation(orientation);
                }
            };
        }
        orientationListener.enable();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }


    /**
     * Override to react when the orientation changes
     *
     * @param angle in degree of orientation
     */
    public abstract void onRotation(int angle);

    /**
     * Returns the opposite angle of the given rotation, mapping 270 to -90
     *
     * @param rotation in degree of view
     * @return In degree of compensation
     */
    protected int getRotationCompensation(int rotation) {
        // Java's remainder keeps the sign of the dividend, so the result can be negative: 90 gives
        // 270, 390 gives -30, and 0 gives 0.
        rotation = (360 - rotation) % 360;
        // Only an exact 270 is remapped, so 90 degrees becomes -90.
        if (rotation == 270) rotation = -90;
        return rotation;
    }

}
