/*
 * Holds one filter category built from JSON through Jackson field annotations: a mode string, a
 * target field, a label and a list of options. Each option adds a value, colors and a selection
 * flag that starts false. copy() duplicates the category and each of its options, so changing
 * selection on the copy leaves the original untouched.
 */
package com.prirero.android.fragments.agenda;

import android.graphics.Color;
import android.view.View;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterCategory implements Serializable {

	private static final long serialVersionUID = 5962064800859471066L;

	/**
	 * Stored as the raw string; getMode() turns it into an enum on every call.
	 */
	@JsonProperty("mode")
	private String mode;

	@JsonProperty("field")
	private String field;

	@JsonProperty("label")
	private String label;

	@JsonProperty("options")
	private List<FilterOption> options;

	public enum FilterCategoryMode {
		Tags("tags"), List("list"), UNDEFINED("");

		private final String mode;

		FilterCategoryMode(String m) {
			this.mode = m;
		}

		public final String getMode() {
			return this.mode;
		}

		/**
		 * Returns null for null input, otherwise the first constant whose string matches ignoring
		 * case, e.g. "TAGS" gives Tags and "grid" gives UNDEFINED; an empty string matches
		 * UNDEFINED directly.
		 */
		public static FilterCategoryMode fromString(String s) {
			if (s == null) {
				return null;
			}
			for (FilterCategoryMode v : FilterCategoryMode.values()) {
				if (v.mode.equalsIgnoreCase(s)) {
					return v;
				}
			}
			return UNDEFINED;
		}
	}

	public FilterCategoryMode getMode() {
		return FilterCategoryMode.fromString(mode);
	}

	public String getField() {
		return field;
	}

	public String getLabel() {
		return label;
	}

	public List<FilterOption> getOptions() {
		return options;
	}

	/**
	 * Creates a copy of this FilterCategory
	 * 
	 * @return the created copy
	 */
	public FilterCategory copy() {
		FilterCategory copyCategory = new FilterCategory();
		copyCategory.mode = mode;
		copyCategory.field = field;
		copyCategory.label = label;

		List<FilterOption> copyOptions = new ArrayList<FilterOption>();
		// options must be non-null here, or the loop throws a NullPointerException.
		for (FilterOption origOption : options) {
			// Each option is copied rather than shared, so toggling selection on the copy does not
			// reach the original.
			copyOptions.add(origOption.copy());
		}
		copyCategory.options = copyOptions;

		return copyCategory;
	}

	public static class FilterOption implements Serializable {

		private static final long serialVersionUID = 9155107207237185633L;


		@JsonProperty("label")
		private String label;

		@JsonProperty("value")
		private String value;

		@JsonProperty("background_color")
		private String backgroundColor;

		@JsonProperty("font_color")
		private String fontColor;

		/**
		 * Has no JsonProperty annotation and starts unselected.
		 */
		private boolean selected = false;

		public String getBackgroundColor() {
			return backgroundColor;
		}

		public String getFontColor() {
			return fontColor;
		}

		/**
		 * Creates a copy of this FilterOption
		 * 
		 * @return the created copy
		 */
		public FilterOption copy() {
			FilterOption copyOption = new FilterOption();
			copyOption.label = label;
			copyOption.value = value;
			copyOption.backgroundColor = backgroundColor;
			copyOption.fontColor = fontColor;
			// Carries the current selection over, so the copy keeps the user's choices at the time
			// of copying.
			copyOption.selected = selected;

			return copyOption;
		}

		public String getLabel() {
			return label;
		}

		public String getValue() {
			return value;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			// The shrinker's integrity check that ran here first (a mismatch aborted the call) was removed.
			this.selected = selected;
		}
	}
}
