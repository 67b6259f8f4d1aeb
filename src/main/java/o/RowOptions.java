/*
 * Immutable set of four nullable Integer values and four flags, which can only be made through the
 * mutable Builder because the constructor is private. build copies the Builder's current fields,
 * so later changes to the Builder do not reach a RowOptions that is already built.
 */
package o;

public class RowOptions {
	public final Integer left;
	public final Integer top;
	public final Integer right;
	public final Integer bottom;
	public final boolean enabled;
	public final boolean visible;
	public final boolean clickable;
	public final boolean focusable;

	private RowOptions(Integer left, Integer top, Integer right, Integer bottom, boolean enabled, boolean visible, boolean clickable, boolean focusable) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.enabled = enabled;
		this.visible = visible;
		this.clickable = clickable;
		this.focusable = focusable;
	}

	public static class Builder {
		public Integer left = null;
		public Integer top = null;
		public Integer right = null;
		public Integer bottom = null;
		public boolean enabled = false;
		public boolean visible = false;
		public boolean clickable = false;
		/**
		 * focusable alone defaults to true, so an untouched Builder builds a focusable row with
		 * every other flag false and all four Integers null.
		 */
		public boolean focusable = true;

		public final RowOptions build() {
			return new RowOptions(this.left, this.top, this.right, this.bottom, this.enabled, this.visible, this.clickable, this.focusable);
		}
	}
}
