package o

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import common.PrireRoApplication

/** Tells the user of a failed operation: the translated message with its error code. */
object ErrorToaster {
    @JvmStatic
    fun show(errorCode: Int, i18nKey: String) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(PrireRoApplication.instance, Feature.translateOr(i18nKey, i18nKey) + " [" + errorCode + "]",
                Toast.LENGTH_LONG).show()
        }
    }
}
