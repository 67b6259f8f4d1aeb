/*
 * Adds a position and an avatar key to the base row.
 */
package com.prirero.android.ui.inflaters.rowinfo;

public class PersonRowInfo extends BaseRowInfo  {

	public String position;
	public String avatarKey;
	public PersonRowInfo() {
	}

    @Override
    public String toString() {
        // Puts position first but, like the base toString, leaves out avatarKey and swipeActions;
        // rawData is inherited.
        return "PersonRowInfo{" +
            "position='" + position + '\'' +
            ", title='" + title + '\'' +
            ", subtitle='" + subtitle + '\'' +
            ", badge='" + badge + '\'' +
            ", img='" + img + '\'' +
            ", placeHolder='" + placeHolder + '\'' +
            ", imageScaleMode=" + imageScaleMode +
            ", backgroundImage='" + backgroundImage + '\'' +
            ", rawData=" + rawData +
            '}';
    }
}
