package o;

import android.view.View;

public final class QnAClickListener implements View.OnClickListener {
    private QnAHost addError;

    public QnAClickListener(QnAHost addError) {
        this.addError = addError;
    }

    /**
     * The host's listener is read at click time. A null host or a null listener throws
     * NullPointerException.
     */
    public final void onClick(View view) {
        this.addError.listener.onQnAClicked();
    }
}
