/*
 * Starts an asynchronous share of a document and reports the resulting Uri or an error back to the
 * DocumentSharingHost. It also saves fragment-manager state into a Bundle. shareDocument picks one
 * of three ways to produce a Single of the shared file's Uri. It runs that Single on a background
 * scheduler, observes it on the main thread and hands the subscription to the host through
 * onSharingStarted. The same host is returned to the caller.
 */
package o;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.kk;
import com.pspdfkit.internal.ob;
import com.pspdfkit.internal.t;
import com.pspdfkit.internal.uf;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.internal.operators.single.SingleSubscribeOn;

public final class DocumentSharingController implements StateRegistry.StateProvider {
    public FragmentManager fragmentManager;

    public DocumentSharingController() {
    }

    public DocumentSharingController(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public static DocumentSharingHost shareDocument(final DocumentSharingHost modernPdfActivityController, final DocumentHandle documentSource, final SharingOptions shareOptions) {
        ik.a(modernPdfActivityController, "controller");
        ik.b(modernPdfActivityController.getContext(), "DocumentSharingController must have non-null context.");
        ik.a(documentSource, "document");
        // A processor task is built only when share options are given and uf.j().m() returns true;
        // otherwise the options' processing is not applied.
        final PdfProcessorTask task = shareOptions != null && uf.j().m() ? shareOptions.createProcessorTask(documentSource) : null;
        // The file name is the options' documentName when it is non-empty, otherwise the value
        // kk.a derives from the context and the document.
        final String fileName = shareOptions != null && !TextUtils.isEmpty(shareOptions.documentName) ? shareOptions.documentName : kk.a(modernPdfActivityController.getContext(), documentSource);
        Single<Uri> sendResult;
        if (task == null) {
            final Context context = modernPdfActivityController.getContext();
            ik.a(context, "context");
            ik.a(documentSource, "document");
            SharingSetup.prepare(context);
            // Without a task, handles of type ob.a or InternalDocument still go through
            // processForSharing, using a task from PdfProcessorTask.RemoteActionCompatParcelizer
            // and no progress listener. Any other handle is prepared by prepareSharedFile inside a
            // lambda.
            if ((documentSource instanceof ob.a) || (documentSource instanceof InternalDocument)) {
                sendResult = DocumentSharingUtils.processForSharing(context, documentSource, PdfProcessorTask.RemoteActionCompatParcelizer(documentSource), fileName, null);
            }
            else {
                sendResult = Single.RemoteActionCompatParcelizer(() -> DocumentSharingUtils.prepareSharedFile(context, fileName, documentSource));
            }
        }
        else {
            // With a task, progress is reported to the host through a SharingProgressListener.
            sendResult = DocumentSharingUtils.processForSharing(modernPdfActivityController.getContext(), documentSource, task, fileName, new SharingProgressListener(modernPdfActivityController));
        }
        // Work runs on a background scheduler, results are delivered on the main thread.
        final TaskScheduler backgroundScheduler = ((t) uf.u()).b(10);
        // Each scheduler is checked before it is wrapped, so a missing one fails right here with
        // "scheduler is null".
        NullChecks.requireNonNull(backgroundScheduler, "scheduler is null");
        final Single subscribedResult = AssemblyHooks.apply(new SingleSubscribeOn(sendResult, backgroundScheduler));
        final TaskScheduler mainScheduler = AndroidSchedulers.mainThread();
        NullChecks.requireNonNull(mainScheduler, "scheduler is null");
        // The handle returned by subscribeWith goes to onSharingStarted. Success casts the result
        // to Uri for onSharingFinished, and any error calls onSharingError without passing on the
        // Throwable.
        modernPdfActivityController.onSharingStarted((SubscriptionHandle) AssemblyHooks.apply(new SingleObserveOn(subscribedResult, mainScheduler)).subscribeWith(new SingleResultObserver() {
            @Override
            public void onSuccess(final Object result) {
                final Uri uri = (Uri) result;
                modernPdfActivityController.onSharingFinished(uri);
            }

            @Override
            public void onError(final Throwable error) {
                modernPdfActivityController.onSharingError();
            }
        }));
        return modernPdfActivityController;
    }

    @Override
    public final Bundle saveState() {
        final Bundle bundle = new Bundle();
        final Parcelable state = this.fragmentManager.saveAllState();
        if (state != null) {
            bundle.putParcelable("android:support:fragments", state);
        }
        return bundle;
    }
}
