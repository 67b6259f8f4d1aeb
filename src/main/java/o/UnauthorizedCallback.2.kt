package o

import java.io.IOException
import kotlin.jvm.internal.Ref

class UnauthorizedCallback(
    private val onError: Function2<IOException, Int, Unit>,
    private val flag: Ref.BooleanRef
) : Function0<Unit> {

    override fun invoke() {
        onError.invoke(IOException("{}"), 401)
        flag.element = false
    }
}
