package o

import android.os.Bundle

/** Where a page's arguments come from (o.EmailPinPresenter.ArgumentsProvider). */
interface ArgumentsContract {
    interface BundleSource {
        fun getBundle(): Bundle
    }
}
