/*
 * Extends the session row with schedule and display data: room, location, times, speaker, rating,
 * tag colours and registration. favorite and endDateHidden are Boolean objects, so they can also
 * be null.
 */
package com.prirero.android.ui.inflaters.rowinfo;

public class Session2RowInfo extends BaseSessionRowInfo {
	private static final long serialVersionUID = -1204500760091969706L;

	public String room;
	public String location;
	public String startTime;
	public String duration;
	public String speakerName;
	public String speakerId;
	public String rating;
	public Boolean favorite;
	public String start;
	public String end;
	public String fullLineTitle;
	public String tag;
	public String registered;
	public String tagColor;
	public String tagFontColor;
	public Boolean endDateHidden;
}
