/*
 * Lets a stored lambda be called with a GestureScope receiver.
 */
package o

// 在接收者上运行内部挂起块
class MinIntrinsicWidthCollector(val lambda: MinIntrinsicWidthLambda) {
    suspend operator fun GestureScope.invoke() {
        // Wraps the lambda, with null as its second argument, before running.
        runBlock(MinIntrinsicWidthBlock(lambda, null))
    }
}
