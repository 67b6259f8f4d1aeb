/*
 * Abstract RecyclerView adapter that builds a setOnConstraintsChanged from the given callback,
 * paired with an update callback created around this adapter. It takes the item count from the
 * size of that object's AudioAttributesImplBaseParcelizer collection.
 */
package o;

import androidx.recyclerview.widget.RecyclerView;

public abstract class getScrimOpacity<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

	public final setOnConstraintsChanged<T> AudioAttributesCompatParcelizer;
	private final setOnConstraintsChanged.IconCompatParcelizer<T> IconCompatParcelizer;

	public getScrimOpacity(setGuidelinePercent.read<T> callback) {
		// This anonymous subclass overrides nothing, so it keeps the parent's default behavior.
		this.IconCompatParcelizer = new setOnConstraintsChanged.IconCompatParcelizer<T>() {
		};
		stopUserAction$default.write updateCallback = new stopUserAction$default.write(this);
		setGuidelineBegin.IconCompatParcelizer builder = new setGuidelineBegin.IconCompatParcelizer<>(callback);
		this.AudioAttributesCompatParcelizer = new setOnConstraintsChanged<>(
				updateCallback, builder.AudioAttributesCompatParcelizer());
		// Adds that empty instance to the helper's collection.
		this.AudioAttributesCompatParcelizer.AudioAttributesCompatParcelizer.add(this.IconCompatParcelizer);
	}

	public int getItemCount() {
		return this.AudioAttributesCompatParcelizer.AudioAttributesImplBaseParcelizer.size();
	}
}
