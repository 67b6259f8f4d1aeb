/*
 * Continues a finished task by building a request bundle from its string result and sending it
 * through the messaging client's transport, mapping the reply with a ResponseHandler.
 */
package o;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;

final class ResultContinuation implements PendingRequests.Request {
  private final ClientHolder owner;
  private final Task task;
  
  ResultContinuation(ClientHolder owner, Task task)
  {
    this.owner = owner;
    this.task = task;
  }
  
  @Override
  public final Task start()
  {
    ClientHolder holder = this.owner;
    Task previousTask = this.task;
    MessagingClient client = holder.client;
    // getResult() is read directly, so start() requires the task to have already completed
    // successfully.
    String result = (String)previousTask.getResult();
    String identifier = Identifiers.describe(client.metadata);
    Bundle bundle = new Bundle();
    client.fillRequest(result, identifier, "*", bundle);
    // Runs the continuation directly on the thread that completes the send task.
    return client.transport.send(bundle).continueWith(Runnable::run, new ResponseHandler(client));
  }
}
