/*
 * Extends the base row with message data: sender, type, body, attachment, status, times, level and
 * two colour values.
 */
package com.prirero.android.ui.inflaters.rowinfo;

public class MessageRowInfo extends BaseRowInfo {
    public String senderId;
    public int messageType;
    public String body;
    public String timeText;
    public String attachment;
    public String status;
    public String time;
    public String level;
    public int levelColor;
    public int textColor;
}
