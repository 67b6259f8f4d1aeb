package o;

import android.view.View;

public final class GridClickListener implements View.OnClickListener {
    private GridHost addError;

    @Override
    public final void onClick(View v) {
        this.addError.gridListener.onGridClicked();
    }

    public GridClickListener(GridHost addError) {
        this.addError = addError;
    }
}
