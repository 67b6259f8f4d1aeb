/*
 * Resolves each intent through IntentResolver against the context. The results are concatenated in
 * intent order into one list, returned wrapped in an Observable.
 */
package o;

import android.content.Context;
import android.content.Intent;

import com.pspdfkit.internal.ik;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class IntentListCallable implements Callable {
    private Context context;
    private List intents;

    public IntentListCallable(Context context, List intents) {
        this.context = context;
        this.intents = intents;
    }

    @Override
    public final Object call() {
        Context context = this.context;
        List intents = this.intents;
        ik.a(context, "context");
        ik.a((Object) intents, "intents");
        // An empty intents list yields an empty results list. No error is raised.
        ArrayList results = new ArrayList();

        Iterator iterator = intents.iterator();
        while (iterator.hasNext()) {
            Intent intent = (Intent) iterator.next();
            results.addAll(IntentResolver.resolve(context, intent));
        }

        // The Observable emits the whole combined list as one item.
        return Observable.just(results);
    }

}
