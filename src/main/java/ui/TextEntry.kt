/*
 * Adds a settable text to Entry. Wrapper adapts a Processor to Transformer by casting the input.
 */
package ui

class TextEntry : Entry() {
    @JvmField
    var text: String = ""

    fun updateText(text: String) {
        this.text = text
    }

    class Wrapper private constructor() : Transformer {
        private lateinit var target: Processor

        constructor(target: Processor) : this() {
            this.target = target
        }

        override fun transform(o: Any?): Any? {
            try {
                return target.process(o as Processor.Input)
            } catch (undeclared: Throwable) {
                // Any Throwable from the cast or process is rethrown unchanged, checked or not.
                // The unchecked generic cast in rethrow makes this possible, and the outer throw
                // never runs.
                throw rethrow<Throwable>(undeclared)
            }
        }

        @Throws(Throwable::class)
        private fun <T : Throwable> rethrow(thrown: Throwable): RuntimeException {
            throw thrown as T
        }
    }
}
