/*
 * Turns an OkHttp callback into listener calls. Network failures pass on their IOException, status
 * 200 calls onSuccess, and any other status calls onError with null.
 */
package o;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class TokenCallbackAdapter implements Callback {
    private TokenEncoder.Listener listener;

    public TokenCallbackAdapter(TokenEncoder.Listener listener) {
        this.listener = listener;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        this.listener.onError(iOException);
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) throws IOException {
        try {
            if (response.code() == 200) {
                this.listener.onSuccess();
            } else {
                this.listener.onError(null);
            }
        } finally {
            // Closes the response even if the listener throws, so the connection is released.
            response.close();
        }
    }
}
