package com.prirero.android.ui.inflaters.rowinfo;

/**
 * Extends RowInfo directly, so it shares neither BaseRowInfo's fields nor its toString.
 */
public class ConversationRowInfo extends RowInfo {

	private static final long serialVersionUID = -5615889567293919111L;

	public String senderId;
    public String title;
    public String subtitle;
    public String badge;
    public String img;
    public String avatar;    
    public String senderName;
    public String lastMessage;
    public long timestamp;
    public String rating;
    public boolean unread;
    public boolean muted;
}
