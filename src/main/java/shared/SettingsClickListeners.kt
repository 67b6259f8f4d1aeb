package shared

import android.content.DialogInterface
import com.prirero.android.fragments.BlocksNavFragment
import com.prirero.android.fragments.CameraPermissionCallback
import com.prirero.android.fragments.StoragePermissionCallback

/** The "Settings" button of the camera permission dialog: opens the app's system settings. */
class CameraSettingsClickListener(private val fragment: BlocksNavFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        CameraPermissionCallback.notifyActivity(fragment)
    }
}

/** The "Settings" button of the storage permission dialog: opens the app's system settings. */
class StorageSettingsClickListener(private val fragment: BlocksNavFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        StoragePermissionCallback.notifyActivity(fragment)
    }
}
