package com.prirero.android.ui.inflaters.rowinfo;

public class SponsorRowInfo extends BaseRowInfo {
	/**
	 * tier and order are primitives and read as 0 until assigned.
	 */
	public int tier;
	public int order;
	public String sponsorType;
	/**
	 * The label over the sponsor's logo, read out after prefix.
	 */
	public String text;
	public String prefix;
	/**
	 * The label's fill and text colours.
	 */
	public int backgroundColor;
	public int textColor;
}
