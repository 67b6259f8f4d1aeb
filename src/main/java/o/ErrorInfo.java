/*
 * Read-only view of an error: its code, position, message, severity, details and recoverability.
 */
package o;

public interface ErrorInfo {
   int getCode();

   int getColumn();

   ErrorDetails getDetails();

   int getLine();

   CharSequence getMessage();

   int getSeverity();

   boolean isRecoverable();
}
