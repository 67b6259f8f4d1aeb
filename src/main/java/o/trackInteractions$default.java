/*
 * Declares one method that maps a file name and a boolean flag to an ErrorEvent$Companion result.
 */
package o;

public interface trackInteractions$default {
    ErrorEvent$Companion<applyIfFeatureEnabled> getEmbeddedFileWithFileNameAsync(String fileName, boolean flag);
}
