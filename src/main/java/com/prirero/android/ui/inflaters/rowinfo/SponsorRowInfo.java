package com.prirero.android.ui.inflaters.rowinfo;

public class SponsorRowInfo extends BaseRowInfo {
	/**
	 * tier and order are primitives and read as 0 until assigned.
	 */
	public int tier;
	public int order;
	public String sponsorType;
}
