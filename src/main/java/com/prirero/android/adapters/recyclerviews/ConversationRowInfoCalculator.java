/*
 * Turns one message's values into a ConversationRowInfo by rendering the nav doc's template for
 * each field. init must run first to supply the nav doc; until then every rendered field is null.
 */
package com.prirero.android.adapters.recyclerviews;

import android.text.TextUtils;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.models.navdoc.RowRenderType;
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo;
import com.prirero.android.utils.RenderValues;

import o.RowPreparer;
import shared.TemplateRenderer;

/**
 * The calculator of the conversation rows: renders the nav doc's templates against one message
 * into the fields the conversation screen shows.
 */
public class ConversationRowInfoCalculator implements RowPreparer<ConversationRowInfo> {

    /**
     * Set only by init; while it is null, render returns null for every key.
     */
    private RenderableNavDoc navDoc;

    @Override
    public void init(RenderableNavDoc navDoc, RowRenderType renderType) {
        this.navDoc = navDoc;
    }

    @Override
    public ConversationRowInfo preCalculateRow(RenderValues values) {
        ConversationRowInfo info = new ConversationRowInfo();
        // Keeps the unrendered values on the row next to the rendered fields.
        info.rawData = values;
        info.title = render(values, "title");
        info.subtitle = render(values, "subtitle");
        info.badge = render(values, "badge");
        info.img = render(values, "img");
        info.avatar = render(values, "avatar");
        info.senderId = render(values, "sender_id");
        info.senderName = render(values, "sender_name");
        info.senderPid = render(values, "sender_pid");
        info.messageId = render(values, "message_id");
        info.conversationId = render(values, "conversation_id");
        info.text = render(values, "text");
        info.time = render(values, "time");
        info.dateText = render(values, "date_text");
        info.systemText = render(values, "system_text");
        info.callType = render(values, "call_type");
        info.vote = render(values, "vote");
        // The rendered text is passed to CouchTyper.getBoolean with false as the default, because
        // the template yields a string and not a boolean; a missing template gives null here.
        info.canJoinCall = CouchTyper.Companion.getBoolean(render(values, "can_join_call"), false);
        return info;
    }

    /**
     * The doc's template for the key rendered against the values; null when the doc has none.
     */
    private String render(RenderValues values, String key) {
        // A missing doc and a missing or empty template all end in null, not an empty string, so a
        // field without a template stays null on the row.
        String template = navDoc == null ? null : navDoc.getMustacheTemplate(key);
        if (TextUtils.isEmpty(template)) {
            return null;
        }
        return TemplateRenderer.INSTANCE.render(template, values);
    }
}
