/*
 * Holds fixed groups of Android permission names and checks whether the app has been granted them.
 * Callers read a group or single name through the public properties and pass it to hasPermissions,
 * which checks each name against the application context. hasPermission is the one-name form. When
 * a permission has to be granted by hand, openAppSettings opens this app's page in system
 * settings.
 */
package o

import common.PrireRoApplication

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat

object PermissionUtils {

    /**
     * The camera group also asks for INTERNET and RECORD_AUDIO, so a camera check passes only when
     * all three are granted.
     */
    private val cameraPermissions: Array<String> = arrayOf(
        android.Manifest.permission.INTERNET,
        android.Manifest.permission.CAMERA,
        android.Manifest.permission.RECORD_AUDIO,
    )
    private val audioPermissions: Array<String> = arrayOf(
        android.Manifest.permission.INTERNET,
        android.Manifest.permission.RECORD_AUDIO,
    )
    private val mediaPermissions: Array<String> = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO
    )
    private val storagePermissions: Array<String> = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
    )
    /**
     * READ_MEDIA_IMAGES on its own, for checks that need only images.
     */
    private val imagesPermission: String = Manifest.permission.READ_MEDIA_IMAGES
    val mediaPermissionList: Array<String>
        get() = mediaPermissions
    val storagePermissionList: Array<String>
        get() = storagePermissions
    val imagePermission: String = imagesPermission
    val cameraPermissionList: Array<String>
        get() = cameraPermissions
    val audioPermissionList: Array<String>
        get() = audioPermissions

    @JvmStatic
    fun hasPermissions(vararg permissions: String): Boolean {
        // Below Android 6.0 permissions are granted at install, so every check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        // Returns false at the first permission not granted; an empty argument list returns true.
        for (permission in permissions) {
            val context: Context = PrireRoApplication.getContext()
            if (ContextCompat.checkSelfPermission(
                    context,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }
    @JvmStatic
    fun hasPermission(s: String): Boolean {
        // Wraps the one name in an array and spreads it into the vararg check.
        return hasPermissions(*arrayOf(s))
    }


    @JvmStatic
    fun openAppSettings(activity: Activity) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // A package: URI with this app's package name selects its own details screen.
        val uri = Uri.fromParts("package", activity.packageName, null)
        intent.data = uri
        // Any result comes back to the activity's onActivityResult under request code 27083.
        activity.startActivityForResult(intent, 27083)
    }
}
