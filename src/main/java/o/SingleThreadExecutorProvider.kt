/*
 * Supplies a newly built single-thread Executor on every get call. It also nests ParcelWriter,
 * which obtains one Parcel when constructed and appends encoded values to it. A shared provider
 * instance is kept in ParcelWriter's companion.
 */
package o

import android.os.Parcel
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class SingleThreadExecutorProvider : setThumbTintMode.write<Executor> {
    override fun get(): Executor {
        // Each call builds a new single-thread executor, so tasks sent to two returned executors
        // can run at the same time.
        return onItemsUpdated(Executors.newSingleThreadExecutor()) as Executor
    }

    class ParcelWriter {
        @JvmField
        var parcel: Parcel = Parcel.obtain()

        // Writes a one-byte type code, then the float value unless the type matches SpConverter.write()
        fun writeState(density: Long) {
            // flag stays 0 for the type matching SpConverter.write() and for any type not checked.
            // It becomes 1 or 2 for the other two checked types.
            var flag = 0

            if (!SpConverter.AudioAttributesCompatParcelizer(`FocusChangedModifierKt$onFocusChanged$2`.read(density), SpConverter.write())) {
                if (SpConverter.AudioAttributesCompatParcelizer(`FocusChangedModifierKt$onFocusChanged$2`.read(density), SpConverter.AudioAttributesCompatParcelizer())) {
                    flag = 1
                } else if (SpConverter.AudioAttributesCompatParcelizer(`FocusChangedModifierKt$onFocusChanged$2`.read(density), SpConverter.RemoteActionCompatParcelizer())) {
                    flag = 2
                }
            }

            this.parcel.writeByte(flag.toByte())

            if (!SpConverter.AudioAttributesCompatParcelizer(`FocusChangedModifierKt$onFocusChanged$2`.read(density), SpConverter.write())) {
                this.parcel.writeFloat(`FocusChangedModifierKt$onFocusChanged$2`.RemoteActionCompatParcelizer(density))
            }
        }

        companion object {
            @JvmField
            internal val instance = SingleThreadExecutorProvider()
        }
    }
}
