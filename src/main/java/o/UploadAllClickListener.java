/*
 * The first click starts the worker. Later clicks while it runs show the worker's result, but only
 * if results are enabled and one exists. The result view is created once and reused.
 */
package o;

import android.view.View;

public final class UploadAllClickListener
        implements View.OnClickListener
{
    private UploadWorker worker;

    @Override
    public final void onClick(View view)
    {
        UploadWorker uploadWorker = this.worker;
        // A worker that is not running is started again on any click.
        if (!uploadWorker.running.get())
            uploadWorker.start();
        else if ((uploadWorker.resultEnabled) && (uploadWorker.getResult() != null)) {
            if (uploadWorker.resultView == null)
                uploadWorker.resultView = uploadWorker.createResultView();
            uploadWorker.resultView.show(uploadWorker.getResult());
        }
    }

    public UploadAllClickListener(UploadWorker uploadWorker)
    {
        this.worker = uploadWorker;
    }
}
