/*
 * Maps each row-type key from a nav doc to a layout resource id, an inflater class and a
 * row-preparer class. Callers resolve a key with fromString, then call getInflater or
 * getRowInfoCalculator to get a fresh, initialised instance for one document. Because enum
 * constants are single shared instances, the mutable resourceId set by renderCellLayout and
 * renderRowLayout is seen by every caller of the same constant. Unknown keys fall back to
 * TextDoubleRow, and null keys resolve to Null.
 */
package com.prirero.android.models.navdoc;

import com.prirero.android.adapters.recyclerviews.ConversationRowInfoCalculator;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;

import java.io.Serializable;

import o.BannerRowInflater;
import o.BaseRowInflater;
import app.MessageRowBuilder;
import app.MessageRowInflater;
import common.DefLazyRowInfo;
import common.DefaultComplexRowInfo;
import o.RowInfoInflater;
import common.EmptyRowInflater;
import common.ExpandingHeadingInfo;
import common.ExpandingModelInfo;
import common.LegacySessionRowInflater;
import shared.Logger;
import o.PersonRowInflater;
import o.PersonRowBuilder;
import o.RowBuilderBase;
import o.RowPreparer;
import o.Session2RowBinder;
import common.SessionRowInfoCalculator;
import o.SessionRowScope;
import o.SponsorRowInflater;
import common.SponsorRowInfoCalculator;
import common.SpotManProfileRowInflater;
import common.SyncRowInflater;
import common.TextRowApiInflater;

/**
 * All of the different row types that we support.
 */
public enum RowRenderType implements Serializable {
    /**
     * Entries built with four arguments use one id for both resourceId and rowResourceId and leave
     * cellResourceId at 0, while five-argument entries also carry a separate cell layout id.
     */
    BannerRow("bannerrow_nav", 2131624362, BannerRowInflater.class, RowBuilderBase.class),
    ConversationMessageRow("conversationmessage_row", 2131624377, 2131624014, MessageRowInflater.class, MessageRowBuilder.class),
    EmptyRow("emptyrow_nav", 2131624366, EmptyRowInflater.class, RowBuilderBase.class),
    ImageTextDoubleRow("imgtxtdblrow_nav", 2131624371, DefaultComplexRowInfo.class, RowBuilderBase.class),
    ImageTextRow("imgtxtrow_nav", 2131624372, DefaultComplexRowInfo.class, RowBuilderBase.class),
    FullImageRow("fullimgrow_nav", 2131624370, DefaultComplexRowInfo.class, RowBuilderBase.class),
    HeadingRow("headingrow_nav", 2131624369, DefaultComplexRowInfo.class, RowBuilderBase.class),
    PersonRowNav("personrow_nav", 2131624380, 2131624015, PersonRowInflater.class, PersonRowBuilder.class),
    PersonRow("person_row", 2131624380, 2131624015, PersonRowInflater.class, PersonRowBuilder.class),
    SponsorRow("sponsor_row", 2131624380, 2131624016, SponsorRowInflater.class, SponsorRowInfoCalculator.class),
    @Deprecated
    RegularSessionRow("regularsessionrow_nav", 2131624384, LegacySessionRowInflater.class, SessionRowInfoCalculator.class),
    RegularSession2Row("regularsession2row_nav", 2131624385, Session2RowBinder.class, SessionRowScope.class),
    MailMessageRow("mailmessagerow_nav", 2131624375, MessageRowInflater.class, MessageRowBuilder.class),
    @Deprecated
    MasterSessionRow("mastersessionrow_nav", 2131624382, LegacySessionRowInflater.class, SessionRowInfoCalculator.class),
    MasterSession2Row("mastersession2row_nav", 2131624383, Session2RowBinder.class, SessionRowScope.class),
    SpotManProfileRow("profilerow_nav", 2131624391, SpotManProfileRowInflater.class, RowBuilderBase.class),
    SpotManNewProfileRow("profile_new_row_nav", 2131624390, SpotManProfileRowInflater.class, RowBuilderBase.class),
    SpotManHeaderRow("spotmanheaderrow_nav", 2131624388, DefaultComplexRowInfo.class, RowBuilderBase.class),
    SpotManItemRow("spotmanitemrow_nav", 2131624389, ExpandingModelInfo.class, RowBuilderBase.class),
    SpotManSectionHeaderRow("spotmansectionheaderrow_nav", 2131624392, ExpandingHeadingInfo.class, RowBuilderBase.class),
    TextRow("txtrow_nav", 2131624394, DefaultComplexRowInfo.class, RowBuilderBase.class),
    TextRowApi("text_row", 2131624395, TextRowApiInflater.class, DefLazyRowInfo.class),
    TextDoubleRow("txtdblrow_nav", 2131624396, DefaultComplexRowInfo.class, RowBuilderBase.class),
    @Deprecated
    TrackSessionRow("tracksessionrow_nav", 2131624386, LegacySessionRowInflater.class, SessionRowInfoCalculator.class),
    TrackSession2Row("tracksession2row_nav", 2131624387, Session2RowBinder.class, SessionRowScope.class),
    SyncRow("syncrow_nav", 2131624393, SyncRowInflater.class, RowBuilderBase.class),
    Row("row_nav", 2131624371, DefaultComplexRowInfo.class, RowBuilderBase.class),
    /**
     * A null inflater class makes getInflater build a RowInfoInflater, but the preparer class
     * still gives this row a calculator.
     */
    ConversationRow("conversation_row", 2131624364, null, ConversationRowInfoCalculator.class),
    /**
     * With no classes, getInflater falls back to RowInfoInflater and getRowInfoCalculator returns
     * null.
     */
    Null("", 0, null, null);

    /**
     * Log tag for the instantiation failures reported below.
     */
    protected static final String TAG = "RowRenderType";

    /**
     * Every key is distinct, even ignoring case, so each constant is the only match for its own
     * key in fromString.
     */
    private final String rowType;
    private final Class<? extends BaseRowInflater> inflaterClass;
    private final Class<? extends RowPreparer> rowInfoCalculator;
    /**
     * Mutable on purpose: it holds whichever of rowResourceId or cellResourceId was selected last,
     * and the change is global for this constant.
     */
    private int resourceId;
    private int rowResourceId;
    private int cellResourceId;

    RowRenderType(String rowType, int resourceId, Class<? extends BaseRowInflater> inflaterClass, Class<? extends RowPreparer> rowInfoCalculator) {
        this.rowType = rowType;
        this.resourceId = resourceId;
        this.rowResourceId = resourceId;
        this.inflaterClass = inflaterClass;
        this.rowInfoCalculator = rowInfoCalculator;
    }

    RowRenderType(String rowType, int rowResourceId,int  cellResourceId, Class<? extends BaseRowInflater> inflaterClass, Class<? extends RowPreparer> rowInfoCalculator) {
        this.rowType = rowType;
        this.resourceId = rowResourceId;
        this.rowResourceId = rowResourceId;
        this.cellResourceId = cellResourceId;
        this.inflaterClass = inflaterClass;
        this.rowInfoCalculator = rowInfoCalculator;
    }



    /**
     * Matching ignores case and takes the first constant in declaration order, so "PERSON_ROW"
     * gives PersonRow, while any key with no match, such as "unknown", gives TextDoubleRow rather
     * than Null.
     */
    public static RowRenderType fromString(String rowType) {
        if (rowType == null) {
            return Null;
        }
        for (RowRenderType type : RowRenderType.values()) {
            if (rowType.equalsIgnoreCase(type.rowType)) {
                return type;
            }
        }

        return TextDoubleRow;
    }

    /**
     * Each call creates a new preparer and initialises it with the document and this type; the
     * result is null when no class is set or creation fails, so callers must check it.
     */
    public final <I extends RowInfo> RowPreparer<I> getRowInfoCalculator(RenderableNavDoc doc) {
        final RowPreparer<I> calculator = getRowInfoCalculatorInner();
        if (calculator != null) calculator.init(doc,this);
        return calculator;
    }

    /**
     * Never returns null, because getInflaterInner always falls back to RowInfoInflater; write
     * binds the new inflater to the document and this type before it is handed out.
     */
    public final BaseRowInflater getInflater(RenderableNavDoc doc){
        final BaseRowInflater inflater = getInflaterInner();
        inflater.write(doc, this);
        return inflater;
    }

    private BaseRowInflater getInflaterInner() {
        BaseRowInflater inflater;
        try {
            // newInstance needs an accessible no-argument constructor, and any failure is logged
            // and replaced by the default inflater.
            inflater = (inflaterClass != null) ? inflaterClass.newInstance() : new RowInfoInflater();
        } catch (Exception e) {
            Logger.error(TAG, "No inflater could be intantiated!", e);
            inflater = new RowInfoInflater();
        }
        return inflater;
    }

    private <I extends RowInfo> RowPreparer<I> getRowInfoCalculatorInner() {
        RowPreparer<I> calculator;
        try {
            calculator = (rowInfoCalculator != null) ? (RowPreparer<I>) rowInfoCalculator.newInstance() : null;
        } catch (Exception e) {
            Logger.error(TAG, "No row calculator could be instantiated!", e);
            calculator = null;
        }
        return calculator;
    }

    public final String getRowType() {
        return rowType;
    }

    /**
     * Returns the row layout until renderCellLayout is called, after which it returns the cell
     * layout for every user of this constant.
     */
    public final int getResourceId() {
        return resourceId;
    }

    /**
     * For constants built with the four-argument constructor this sets resourceId to 0, because
     * cellResourceId was never assigned.
     */
    public final void renderCellLayout(){
        resourceId = cellResourceId;
    }
    /**
     * Restores the row layout id saved at construction, undoing renderCellLayout.
     */
    public final void renderRowLayout(){
        resourceId = rowResourceId;
    }

    /**
     * Returns the raw key, so fromString(type.toString()) gives back the same constant for every
     * entry.
     */
    @Override
    public final String toString() {
        return rowType;
    }
}
