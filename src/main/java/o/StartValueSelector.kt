package o

import kotlin.jvm.functions.Function2

object StartValueSelector : Function2<LoadingStart, LoadingEnd, Int> {
    override fun invoke(t: LoadingStart, r: LoadingEnd): Int {
        return t.leftEdge()
    }
}
