package app;

import android.view.Gravity;

public final class Placement {
	public final int gravity;
	public final float offsetX, offsetY;

	public Placement() {
		gravity = Gravity.CENTER;
		offsetX = 0f;
		offsetY = 0f;
	}
}
