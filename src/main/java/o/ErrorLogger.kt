package o

import kotlin.coroutines.Continuation
import shared.logError

// Error handler for a failing flow: logs the throwable and completes without suspending.
internal class ErrorLogger(completion: Continuation<*>?): Function3<Any?, Any?, Any?, Any?> {
  private var error: Any? = null

  fun invokeSuspend(result: Any?): Any? {
    (error as Throwable).logError()
    return Unit
  }

  /**
   * Each call builds a fresh handler, so no error is shared; p2 must be a Throwable.
   */
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    val handler = ErrorLogger(p3 as Continuation<*>?)
    handler.error = p2 as Throwable
    return handler.invokeSuspend(Unit)
  }
}
