/*
 * Gives subclasses no-argument hooks: the Void-typed doInBackground and onSuccess delegate to
 * doInBackground() and onSuccess(), and the result is always null.
 */
package o;

import com.prirero.android.concurrent.AsyncTask;

public abstract class VoidAsyncTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected final Void doInBackground(Void... params) throws Exception {
        doInBackground();
        return null;
    }

    protected abstract void doInBackground() throws Exception;

    public void onSuccess() {
    }

    @Override
    protected final void onSuccess(Void result) {
        onSuccess();
    }
}
