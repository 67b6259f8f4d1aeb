/*
 * A function from TInput to TResult whose apply may throw the checked TException.
 */
package app;

@SuppressWarnings("checkstyle:JavadocType")
public interface ThrowingFunction<TInput, TResult, TException extends Throwable> {
    @SuppressWarnings("checkstyle:JavadocMethod")
    TResult apply(TInput input) throws TException;
}
