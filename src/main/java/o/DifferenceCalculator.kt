package o

import kotlin.jvm.functions.Function2

object DifferenceCalculator : Function2<LoadingStart, LoadingEnd, Int> {
    override fun invoke(t: LoadingStart, r: LoadingEnd): Int {
        return t.rightEdge() - r.width()
    }
}
