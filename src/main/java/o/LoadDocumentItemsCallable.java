package o;

import android.content.Context;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * When called, asks the DocumentItemLoader for items of the stored DocumentHandle using the stored
 * count, then wraps them in an Observable. A null result from the loader gives Observable.empty().
 */
public final class LoadDocumentItemsCallable implements Callable {
    private Context context;
    private int count;
    private DocumentItemLoader eventMapper;
    private DocumentHandle defaultRumConfig;

    public LoadDocumentItemsCallable(DocumentItemLoader loader, Context context, DocumentHandle documentHandle, int i) {
        this.eventMapper = loader;
        this.context = context;
        this.defaultRumConfig = documentHandle;
        this.count = i;
    }

    @Override
    public final Object call() {
        List items = this.eventMapper.loadItems(this.defaultRumConfig, this.count);
        if (items != null) {
            // fromIterable emits the list's items in order and then completes; an empty list
            // completes at once, the same as the null case.
            return Observable.fromIterable(items);
        }
        return Observable.empty();
    }
}
