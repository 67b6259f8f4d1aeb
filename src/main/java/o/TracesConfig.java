/*
 * Resolves an id, alone or together with a project id, to a Uri delivered asynchronously.
 */
package o;

import android.net.Uri;

public interface TracesConfig {
  AsyncResult<Uri> getDestinationUri(String id);

  AsyncResult<Uri> getDestinationUri(String id, String projectId);
}
