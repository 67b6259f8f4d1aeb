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

    // The message row as the conversation screen shows it.
    public String messageId;
    public String conversationId;
    public String senderPid;
    public String text;
    public String time;
    /** Set on date separator rows. */
    public String dateText;
    /** Set on system notification rows. */
    public String systemText;
    /** For call notifications: callstart, callstop, calljoin or callpart. */
    public String callType;
    public boolean canJoinCall;
    /** "unread", "in_progress" or "read". */
    public String vote;
    /** A message shown before the server has it: its local id and the device time it was sent. */
    public boolean isSending;
    public String localId;
    public long dateSent;
}
