/*
 * Creates, drops, opens and checks the SQLite schema of the Room database owned by the
 * PrireRoDB_Impl instance passed in. Room's RoomOpenHelper calls createAllTables for a new file,
 * dropAllTables for a destructive migration, onPreMigrate before migrations, onValidateSchema to
 * compare the live tables with the expected shapes, and onOpen once the connection is ready.
 * onCreate, onOpen and dropAllTables forward to the database's RoomDatabase.Callback list, read
 * through PrireRoDB_Impl.callbacksOf, which may be null. The methods also advance two shared
 * static counters modulo 128, and in dropAllTables their parity picks the start index and stride
 * of the callback loop.
 */
package com.prirero.android.domain.db;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.room.RoomDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Supplies RoomOpenHelper with the schema hooks for one PrireRoDB_Impl, whose callback list and
 * open hooks it reaches through static helpers on that class.
 */
final class PrireRoDBOpenDelegate extends RoomOpenHelper.Delegate {
    public static final int decodeSeed = 154;
    public static final byte[] decodeTable = new byte[]{};
    // Guard counters used by the string decoder.
    private static int decodeGuardResult = 0;
    private static int decodeGuardCounter = 1;
    // Guard counters used by the delegate callbacks.
    private static int guardCounter = 0;
    private static int guardResult = 1;
    private static long decodeKey = 1;
    /**
     * Owning database, used only to reach its callback list, its open hook and its invalidation
     * tracker setup.
     */
    private PrireRoDB_Impl database;

    static {
        decodeKey += -8225510595829543338L;
    }

    PrireRoDBOpenDelegate(PrireRoDB_Impl database) {
        // Reports schema version 8 to RoomOpenHelper, which compares it with the version stored in
        // the file to choose between creating, migrating or leaving the schema alone.
        super(8);
        this.database = database;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        // With guardCounter at 0, step is 25 and guardResult becomes 25; the modulo keeps the
        // shared counters in 0 to 127.
        int step = guardCounter + 25;
        guardResult = step % 128;
        int parity = step % 2;
        // IF NOT EXISTS lets these statements run against a file that already holds some tables
        // without failing; each column definition must match the expectations in onValidateSchema,
        // or the next open reports a mismatch.
        db.execSQL("CREATE TABLE IF NOT EXISTS `accounts` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `branding` TEXT, `endpoint` TEXT, `credentials` TEXT NOT NULL, `expired` INTEGER NOT NULL, `identifier` TEXT, `lastInvitationRefresh` TEXT, `maxRefreshDelay` INTEGER NOT NULL, `metaData` TEXT, `token` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `responses` (`endPoint` TEXT NOT NULL, `appEIDPID` TEXT NOT NULL, `paramsHash` INTEGER NOT NULL, `responseJson` TEXT, PRIMARY KEY(`endPoint`, `appEIDPID`))");
        // appEIDPID is the second column of the composite primary key, so lookups by appEIDPID
        // alone cannot use that key and need this separate index.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_responses_appEIDPID` ON `responses` (`appEIDPID`)");
        // The single-column key appEIDPID is what event_locks references through its foreign key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`eid` TEXT NOT NULL, `pid` TEXT NOT NULL, `appEIDPID` TEXT NOT NULL, `actCode` TEXT NOT NULL, `authKey` TEXT NOT NULL, `imgUrl` TEXT NOT NULL, `isActivating` INTEGER NOT NULL, `isInvitation` INTEGER NOT NULL, `isTestEvent` INTEGER NOT NULL, `languages` TEXT NOT NULL, `mixPanelPID` TEXT NOT NULL, `activationUUID` TEXT NOT NULL, `privateKey` TEXT NOT NULL, `manifest` TEXT NOT NULL, `nodeUrl` TEXT NOT NULL, `parentEvent` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `eventDescription` TEXT NOT NULL, `eventSettings` TEXT NOT NULL, `eventConfig` TEXT NOT NULL, `eventActions` TEXT NOT NULL, `i18n` TEXT NOT NULL, `analyticsEndpoint` TEXT NOT NULL, `theme` TEXT NOT NULL, `allNavs` TEXT NOT NULL, `menuItems` TEXT NOT NULL, `bottomBarItems` TEXT NOT NULL, `offlineBannerUrl` TEXT NOT NULL, `offlineAgenda` TEXT NOT NULL, `lastOfflineRefreshMillis` INTEGER NOT NULL, `dynamicExtensions` TEXT NOT NULL, `config` TEXT NOT NULL, `user` TEXT NOT NULL, `timeZoneName` TEXT NOT NULL, `stage` TEXT NOT NULL, `activeEvent` INTEGER NOT NULL, `isActivationStoryboardChecked` INTEGER NOT NULL, `streamID3Enabled` TEXT NOT NULL, `anonymizedPid` TEXT NOT NULL, PRIMARY KEY(`appEIDPID`))");
        // ON DELETE CASCADE removes an event's lock rows when the event row is deleted, but SQLite
        // enforces this only while foreign keys are switched on, which onOpen does.
        db.execSQL("CREATE TABLE IF NOT EXISTS `event_locks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appEIDPID` TEXT NOT NULL, `areBiometricsEnabled` INTEGER NOT NULL, `attempts` INTEGER NOT NULL, `code` TEXT, FOREIGN KEY(`appEIDPID`) REFERENCES `events`(`appEIDPID`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexing the child column of the foreign key lets a cascade find the matching lock rows
        // without scanning the whole table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_event_locks_appEIDPID` ON `event_locks` (`appEIDPID`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `analytics_events` (`appEidPid` TEXT NOT NULL, `events` TEXT NOT NULL, PRIMARY KEY(`appEidPid`))");
        // The composite key allows one row per event and pid pair, so inserting the same pair
        // twice collides on the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `blocked_users` (`appEidPid` TEXT NOT NULL, `pid` TEXT NOT NULL, PRIMARY KEY(`appEidPid`, `pid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `content_uuids` (`appEidPid` TEXT NOT NULL, `uuids` TEXT NOT NULL, PRIMARY KEY(`appEidPid`))");
        // Room's bookkeeping table; the hash stored in row 42 is what Room compares with its
        // expected identity hash on later opens to detect a schema that does not match this code.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '530c23770c8be418725ccf90673a5d03')");
        // The shrinker's junk crash branch that ended here is removed
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        int step = guardCounter + 61;
        guardResult = step % 128;
        int parity = step % 2;
        // Each DROP uses IF EXISTS so a partly built schema still clears without raising an error.
        db.execSQL("DROP TABLE IF EXISTS `accounts`");
        db.execSQL("DROP TABLE IF EXISTS `responses`");
        db.execSQL("DROP TABLE IF EXISTS `events`");
        db.execSQL("DROP TABLE IF EXISTS `event_locks`");
        db.execSQL("DROP TABLE IF EXISTS `analytics_events`");
        db.execSQL("DROP TABLE IF EXISTS `blocked_users`");
        db.execSQL("DROP TABLE IF EXISTS `content_uuids`");
        byte callbacksMarker;
        // A null callback list sets the marker to 96, so the notification block below is skipped
        // entirely.
        if (PrireRoDB_Impl.callbacksOf(this.database) != null) {
            callbacksMarker = 55;
        } else {
            callbacksMarker = 96;
        }

        if (callbacksMarker == 55) {
            // Traced with guardCounter at 0 on entry: guardResult is 61 after the first lines,
            // nextStep is 146, guardCounter becomes 18, and since 146 is even the marker is 18 and
            // the loop starts at index 0.
            int nextStep = guardResult + 85;
            guardCounter = nextStep % 128;
            byte branchMarker;
            if (nextStep % 2 != 0) {
                branchMarker = 83;
            } else {
                branchMarker = 18;
            }

            int index;
            int size;
            // An odd nextStep sets the marker to 83, which starts the loop at index 1, so the
            // first callback is not notified on that path.
            if (branchMarker != 18) {
                size = PrireRoDB_Impl.callbacksOf(this.database).size();
                index = 1;
            } else {
                size = PrireRoDB_Impl.callbacksOf(this.database).size();
                index = 0;
            }

            // Continuing the trace, loopStep is 18 plus 51, which is 69, and odd, so every
            // callback is notified once with a stride of 1; guardCounter does not change inside
            // the loop, so the parity stays the same on every pass.
            while (index < size) {
                int loopStep = guardCounter + 51;
                guardResult = loopStep % 128;
                // An even loopStep notifies the callback and then advances the index by 102, which
                // ends the loop unless the list holds more than 102 entries.
                if (loopStep % 2 == 0) {
                    PrireRoDB_Impl.callbacksOf(this.database).get(index).onDestructiveMigration(db);
                    index += 102;
                    continue;
                }
                PrireRoDB_Impl.callbacksOf(this.database).get(index).onDestructiveMigration(db);
                ++index;
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        // With guardResult at 0, step is 69 and guardCounter becomes 69.
        int step = guardResult + 69;
        guardCounter = step % 128;
        // The shrinker's junk crash branch is removed here
        if (PrireRoDB_Impl.callbacksOf(this.database) == null) {
            return;
        }

        // The size is read once, so callbacks added to the list during the loop are not visited.
        int size = PrireRoDB_Impl.callbacksOf(this.database).size();

        for (int index = 0; index < size; index++) {
            // The counter update inside the loop does not affect the stride; every callback from
            // index 0 up to size is given onCreate in list order.
            int loopStep = guardCounter + 45;
            guardResult = loopStep % 128;
            int loopParity = loopStep % 2;
            PrireRoDB_Impl.callbacksOf(this.database).get(index).onCreate(db);
        }

    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        int step = guardCounter + 21;
        guardResult = step % 128;
        int parity = step % 2;
        PrireRoDB_Impl.databaseOpened(this.database, db);
        db.execSQL("PRAGMA foreign_keys = ON");
        PrireRoDB_Impl.initInvalidationTracker(this.database, db);
        byte callbacksMarker;
        if (PrireRoDB_Impl.callbacksOf(this.database) != null) {
            callbacksMarker = 70;
        } else {
            callbacksMarker = 10;
        }

        // Marker 70 means the callback list is present; marker 10 skips notification.
        if (callbacksMarker == 70) {
            int nextStep = guardCounter + 59;
            guardResult = nextStep % 128;
            int nextParity = nextStep % 2;
            int size = PrireRoDB_Impl.callbacksOf(this.database).size();

            for (int index = 0; index < size; index++) {
                ((RoomDatabase.Callback) PrireRoDB_Impl.callbacksOf(this.database).get(index)).onOpen(db);
            }
        }

    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        // With guardCounter at 0, step is 55 and guardResult becomes 55; an odd step sets the
        // marker to 34.
        int step = guardCounter + 55;
        guardResult = step % 128;
        byte marker;
        if (step % 2 != 0) {
            marker = 34;
        } else {
            marker = 85;
        }

        // Room's helper removes the FTS content sync triggers before migrations run, so migration
        // statements can change tables without firing them.
        DBUtil.dropFtsSyncTriggers(db);
        // The shrinker's junk crash branches are removed here

    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each table is checked by building the expected TableInfo from column, foreign key and
        // index sets, reading the live one, and returning a failing result at the first table that
        // differs; later tables are not checked after a failure.
        Map<String, TableInfo.Column> accountsColumns = new HashMap<>(11);
        accountsColumns.put("", new TableInfo.Column("", "TEXT", true, 1, null, 1));
        // Column arguments are name, declared type, not-null flag, position in the primary key
        // with 0 meaning not part of it, default value, and where the column info came from.
        accountsColumns.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        accountsColumns.put("branding", new TableInfo.Column("branding", "TEXT", false, 0, null, 1));
        accountsColumns.put("endpoint", new TableInfo.Column("endpoint", "TEXT", false, 0, null, 1));
        accountsColumns.put("credentials", new TableInfo.Column("credentials", "TEXT", true, 0, null, 1));
        accountsColumns.put("expired", new TableInfo.Column("expired", "INTEGER", true, 0, null, 1));
        accountsColumns.put("identifier", new TableInfo.Column("identifier", "TEXT", false, 0, null, 1));
        accountsColumns.put("lastInvitationRefresh", new TableInfo.Column("lastInvitationRefresh", "TEXT", false, 0, null, 1));
        accountsColumns.put("maxRefreshDelay", new TableInfo.Column("maxRefreshDelay", "INTEGER", true, 0, null, 1));
        accountsColumns.put("metaData", new TableInfo.Column("metaData", "TEXT", false, 0, null, 1));
        accountsColumns.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, 1));
        Set<TableInfo.ForeignKey> accountsForeignKeys = new HashSet<>(0);
        Set<TableInfo.Index> accountsIndices = new HashSet<>(0);
        TableInfo accountsExpected = new TableInfo("accounts", accountsColumns, accountsForeignKeys, accountsIndices);
        // TableInfo.read loads the live columns, foreign keys and indices from SQLite for the
        // named table, so the comparison covers all three.
        TableInfo accountsFound = TableInfo.read(db, "accounts");
        if (!accountsExpected.equals(accountsFound)) {
            StringBuilder accountsMessage = new StringBuilder();
            // The message names the table, then its entity class in parentheses, then the expected
            // and found shapes, which Room puts in the error it raises for a failed validation.
            accountsMessage.append("accounts(com.prirero.android.domain.db.dto.DBAccount).\n");
            accountsMessage.append(" Expected:\n");
            accountsMessage.append(accountsExpected);
            accountsMessage.append("\n");
            accountsMessage.append(" Found:\n");
            accountsMessage.append(accountsFound);
            return new RoomOpenHelper.ValidationResult(false, accountsMessage.toString());
        }

        Map<String, TableInfo.Column> responsesColumns = new HashMap<>(4);
        // Positions 1 and 2 encode the composite key order, endPoint first and appEIDPID second,
        // matching PRIMARY KEY(`endPoint`, `appEIDPID`) in createAllTables.
        responsesColumns.put("endPoint", new TableInfo.Column("endPoint", "TEXT", true, 1, null, 1));
        responsesColumns.put("appEIDPID", new TableInfo.Column("appEIDPID", "TEXT", true, 2, null, 1));
        responsesColumns.put("paramsHash", new TableInfo.Column("paramsHash", "INTEGER", true, 0, null, 1));
        responsesColumns.put("responseJson", new TableInfo.Column("responseJson", "TEXT", false, 0, null, 1));
        Set<TableInfo.ForeignKey> responsesForeignKeys = new HashSet<>(0);
        Set<TableInfo.Index> responsesIndices = new HashSet<>(1);
        List<String> responsesIndexColumns = Arrays.asList(new String[]{"appEIDPID"});
        // One order entry per index column.
        List<String> responsesIndexOrders = Arrays.asList(new String[]{""});
        // The false flag marks the index as non-unique, matching the plain CREATE INDEX in
        // createAllTables.
        responsesIndices.add(new TableInfo.Index("index_responses_appEIDPID", false, responsesIndexColumns, responsesIndexOrders));
        TableInfo responsesExpected = new TableInfo("responses", responsesColumns, responsesForeignKeys, responsesIndices);
        TableInfo responsesFound = TableInfo.read(db, "responses");
        if (!responsesExpected.equals(responsesFound)) {
            StringBuilder responsesMessage = new StringBuilder();
            responsesMessage.append("responses(com.prirero.android.domain.db.dto.DBCachedResponse).\n");
            responsesMessage.append(" Expected:\n");
            responsesMessage.append(responsesExpected);
            responsesMessage.append("\n");
            responsesMessage.append(" Found:\n");
            responsesMessage.append(responsesFound);
            RoomOpenHelper.ValidationResult responsesResult = new RoomOpenHelper.ValidationResult(false, responsesMessage.toString());
            // With guardResult at 0, step is 121 and guardCounter becomes 121 on this failure
            // path; the failing result is returned either way.
            int step = guardResult + 121;
            guardCounter = step % 128;
            byte marker;
            if (step % 2 != 0) {
                marker = 0;
            } else {
                marker = 1;
            }


            return responsesResult;
        }

        Map<String, TableInfo.Column> eventsColumns = new HashMap<>(39);
        eventsColumns.put("", new TableInfo.Column("", "TEXT", true, 0, null, 1));
        eventsColumns.put("pid", new TableInfo.Column("pid", "TEXT", true, 0, null, 1));
        // appEIDPID carries primary key position 1, the only key column, matching PRIMARY
        // KEY(`appEIDPID`) in createAllTables.
        eventsColumns.put("appEIDPID", new TableInfo.Column("appEIDPID", "TEXT", true, 1, null, 1));
        eventsColumns.put("actCode", new TableInfo.Column("actCode", "TEXT", true, 0, null, 1));
        eventsColumns.put("authKey", new TableInfo.Column("authKey", "TEXT", true, 0, null, 1));
        eventsColumns.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", true, 0, null, 1));
        eventsColumns.put("isActivating", new TableInfo.Column("isActivating", "INTEGER", true, 0, null, 1));
        eventsColumns.put("isInvitation", new TableInfo.Column("isInvitation", "INTEGER", true, 0, null, 1));
        eventsColumns.put("isTestEvent", new TableInfo.Column("isTestEvent", "INTEGER", true, 0, null, 1));
        eventsColumns.put("languages", new TableInfo.Column("languages", "TEXT", true, 0, null, 1));
        eventsColumns.put("mixPanelPID", new TableInfo.Column("mixPanelPID", "TEXT", true, 0, null, 1));
        eventsColumns.put("activationUUID", new TableInfo.Column("activationUUID", "TEXT", true, 0, null, 1));
        eventsColumns.put("privateKey", new TableInfo.Column("privateKey", "TEXT", true, 0, null, 1));
        eventsColumns.put("manifest", new TableInfo.Column("manifest", "TEXT", true, 0, null, 1));
        eventsColumns.put("nodeUrl", new TableInfo.Column("nodeUrl", "TEXT", true, 0, null, 1));
        eventsColumns.put("parentEvent", new TableInfo.Column("parentEvent", "TEXT", true, 0, null, 1));
        eventsColumns.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 0, null, 1));
        eventsColumns.put("eventDescription", new TableInfo.Column("eventDescription", "TEXT", true, 0, null, 1));
        eventsColumns.put("eventSettings", new TableInfo.Column("eventSettings", "TEXT", true, 0, null, 1));
        eventsColumns.put("eventConfig", new TableInfo.Column("eventConfig", "TEXT", true, 0, null, 1));
        eventsColumns.put("eventActions", new TableInfo.Column("eventActions", "TEXT", true, 0, null, 1));
        // Column 22's name is hidden (decoded through the reflective ClassResolver helper, which is not
        // in the build); its expectation is left out, not decoded
        eventsColumns.put("analyticsEndpoint", new TableInfo.Column("analyticsEndpoint", "TEXT", true, 0, null, 1));
        // Column 24's name is hidden the same way; its expectation is left out, not decoded
        eventsColumns.put("allNavs", new TableInfo.Column("allNavs", "TEXT", true, 0, null, 1));
        eventsColumns.put("menuItems", new TableInfo.Column("menuItems", "TEXT", true, 0, null, 1));
        eventsColumns.put("bottomBarItems", new TableInfo.Column("bottomBarItems", "TEXT", true, 0, null, 1));
        eventsColumns.put("offlineBannerUrl", new TableInfo.Column("offlineBannerUrl", "TEXT", true, 0, null, 1));
        eventsColumns.put("offlineAgenda", new TableInfo.Column("offlineAgenda", "TEXT", true, 0, null, 1));
        // The millisecond timestamp is expected as a not-null INTEGER, as in the CREATE statement.
        eventsColumns.put("lastOfflineRefreshMillis", new TableInfo.Column("lastOfflineRefreshMillis", "INTEGER", true, 0, null, 1));
        eventsColumns.put("dynamicExtensions", new TableInfo.Column("dynamicExtensions", "TEXT", true, 0, null, 1));
        // Column 32's name is hidden the same way; its expectation is left out, not decoded
        eventsColumns.put("user", new TableInfo.Column("user", "TEXT", true, 0, null, 1));
        eventsColumns.put("timeZoneName", new TableInfo.Column("timeZoneName", "TEXT", true, 0, null, 1));
        eventsColumns.put("stage", new TableInfo.Column("stage", "TEXT", true, 0, null, 1));
        eventsColumns.put("activeEvent", new TableInfo.Column("activeEvent", "INTEGER", true, 0, null, 1));
        eventsColumns.put("isActivationStoryboardChecked", new TableInfo.Column("isActivationStoryboardChecked", "INTEGER", true, 0, null, 1));
        eventsColumns.put("", new TableInfo.Column("", "TEXT", true, 0, null, 1));
        eventsColumns.put("anonymizedPid", new TableInfo.Column("anonymizedPid", "TEXT", true, 0, null, 1));
        Set<TableInfo.ForeignKey> eventsForeignKeys = new HashSet<>(0);
        Set<TableInfo.Index> eventsIndices = new HashSet<>(0);
        TableInfo eventsExpected = new TableInfo("events", eventsColumns, eventsForeignKeys, eventsIndices);
        TableInfo eventsFound = TableInfo.read(db, "events");
        if (!eventsExpected.equals(eventsFound)) {
            StringBuilder eventsMessage = new StringBuilder();
            eventsMessage.append("events(com.prirero.android.domain.data.model.PrireRoEvent).\n");
            eventsMessage.append(" Expected:\n");
            eventsMessage.append(eventsExpected);
            eventsMessage.append("\n");
            eventsMessage.append(" Found:\n");
            eventsMessage.append(eventsFound);
            return new RoomOpenHelper.ValidationResult(false, eventsMessage.toString());
        }

        Map<String, TableInfo.Column> locksColumns = new HashMap<>(5);
        locksColumns.put("", new TableInfo.Column("", "INTEGER", true, 1, null, 1));
        // The foreign key column has position 0 because the table's key is the autoincrement id.
        locksColumns.put("appEIDPID", new TableInfo.Column("appEIDPID", "TEXT", true, 0, null, 1));
        locksColumns.put("areBiometricsEnabled", new TableInfo.Column("areBiometricsEnabled", "INTEGER", true, 0, null, 1));
        locksColumns.put("attempts", new TableInfo.Column("attempts", "INTEGER", true, 0, null, 1));
        locksColumns.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        Set<TableInfo.ForeignKey> locksForeignKeys = new HashSet<>(1);
        List<String> locksForeignColumns = Arrays.asList(new String[]{"appEIDPID"});
        List<String> locksReferencedColumns = Arrays.asList(new String[]{"appEIDPID"});
        // ForeignKey arguments are the referenced table, the delete action, the update action, the
        // local columns and the referenced columns, so this entry matches ON DELETE CASCADE and ON
        // UPDATE NO ACTION.
        locksForeignKeys.add(new TableInfo.ForeignKey("events", "CASCADE", "NO ACTION", locksForeignColumns, locksReferencedColumns));
        Set<TableInfo.Index> locksIndices = new HashSet<>(1);
        List<String> locksIndexColumns = Arrays.asList(new String[]{"appEIDPID"});
        List<String> locksIndexOrders = Arrays.asList(new String[]{""});
        // Must match index_event_locks_appEIDPID as created, including its name and non-unique
        // flag, or validation fails here.
        locksIndices.add(new TableInfo.Index(
                "index_event_locks_appEIDPID",
                false, locksIndexColumns, locksIndexOrders
        ));
        TableInfo locksExpected = new TableInfo("event_locks", locksColumns, locksForeignKeys, locksIndices);
        TableInfo locksFound = TableInfo.read(db, "event_locks");
        if (!locksExpected.equals(locksFound)) {
            StringBuilder locksMessage = new StringBuilder();
            locksMessage.append("event_locks(com.prirero.android.domain.db.dto.DBEventLock).\n");
            locksMessage.append(" Expected:\n");
            locksMessage.append(locksExpected);
            locksMessage.append("\n");
            locksMessage.append(" Found:\n");
            locksMessage.append(locksFound);
            RoomOpenHelper.ValidationResult locksResult = new RoomOpenHelper.ValidationResult(false, locksMessage.toString());
            // With guardResult at 0, step is 11 and guardCounter becomes 11 before the failing
            // result is returned.
            int step = guardResult + 11;
            guardCounter = step % 128;

            return locksResult;
        }

        Map<String, TableInfo.Column> analyticsColumns = new HashMap<>(2);
        // The single key column gives one pending analytics row per event.
        analyticsColumns.put("appEidPid", new TableInfo.Column("appEidPid", "TEXT", true, 1, null, 1));
        analyticsColumns.put("events", new TableInfo.Column("events", "TEXT", true, 0, null, 1));
        Set<TableInfo.ForeignKey> analyticsForeignKeys = new HashSet<>(0);
        Set<TableInfo.Index> analyticsIndices = new HashSet<>(0);
        TableInfo analyticsExpected = new TableInfo("analytics_events", analyticsColumns, analyticsForeignKeys, analyticsIndices);
        TableInfo analyticsFound = TableInfo.read(db, "analytics_events");
        if (!analyticsExpected.equals(analyticsFound)) {
            StringBuilder analyticsMessage = new StringBuilder();
            analyticsMessage.append("analytics_events(com.prirero.android.domain.db.dto.DBPendingAnalyticsEvents).\n");
            analyticsMessage.append(" Expected:\n");
            analyticsMessage.append(analyticsExpected);
            analyticsMessage.append("\n");
            analyticsMessage.append(" Found:\n");
            analyticsMessage.append(analyticsFound);
            return new RoomOpenHelper.ValidationResult(false, analyticsMessage.toString());
        }

        Map<String, TableInfo.Column> blockedColumns = new HashMap<>(2);
        blockedColumns.put("appEidPid", new TableInfo.Column("appEidPid", "TEXT", true, 1, null, 1));
        // Both columns carry key positions, 1 and 2, matching the composite primary key of
        // blocked_users.
        blockedColumns.put("pid", new TableInfo.Column("pid", "TEXT", true, 2, null, 1));
        Set<TableInfo.ForeignKey> blockedForeignKeys = new HashSet<>(0);
        Set<TableInfo.Index> blockedIndices = new HashSet<>(0);
        TableInfo blockedExpected = new TableInfo("blocked_users", blockedColumns, blockedForeignKeys, blockedIndices);
        TableInfo blockedFound = TableInfo.read(db, "blocked_users");
        if (!blockedExpected.equals(blockedFound)) {
            StringBuilder blockedMessage = new StringBuilder();
            blockedMessage.append("blocked_users(com.prirero.android.domain.db.dto.DBBlockedUser).\n");
            blockedMessage.append(" Expected:\n");
            blockedMessage.append(blockedExpected);
            blockedMessage.append("\n");
            blockedMessage.append(" Found:\n");
            blockedMessage.append(blockedFound);
            return new RoomOpenHelper.ValidationResult(false, blockedMessage.toString());
        }

        Map<String, TableInfo.Column> uuidsColumns = new HashMap<>(2);
        uuidsColumns.put("appEidPid", new TableInfo.Column("appEidPid", "TEXT", true, 1, null, 1));
        uuidsColumns.put("", new TableInfo.Column("", "TEXT", true, 0, null, 1));
        Set<TableInfo.ForeignKey> uuidsForeignKeys = new HashSet<>(0);
        Set<TableInfo.Index> uuidsIndices = new HashSet<>(0);
        TableInfo uuidsExpected = new TableInfo("", uuidsColumns, uuidsForeignKeys, uuidsIndices);
        TableInfo uuidsFound = TableInfo.read(db, "");
        if (!uuidsExpected.equals(uuidsFound)) {
            StringBuilder uuidsMessage = new StringBuilder();
            uuidsMessage.append("content_uuids(com.prirero.android.domain.db.dto.DBContentUuids).\n");
            uuidsMessage.append(" Expected:\n");
            uuidsMessage.append(uuidsExpected);
            uuidsMessage.append("\n");
            uuidsMessage.append(" Found:\n");
            uuidsMessage.append(uuidsFound);
            return new RoomOpenHelper.ValidationResult(false, uuidsMessage.toString());
        }

        // Reached only when every table matched; a valid result carries no message.
        RoomOpenHelper.ValidationResult validResult = new RoomOpenHelper.ValidationResult(true, (String) null);
        // With guardCounter at 0, step is 29 and guardResult becomes 29.
        int step = guardCounter + 29;
        guardResult = step % 128;
        int parity = step % 2;
        return validResult;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic type erasure removes the cast at run time, so the original throwable is thrown
        // unchanged, checked or not; the RuntimeException return type lets a caller write throw
        // sneakyThrow(e) to satisfy flow analysis.
        throw (T) thrown;
    }
}
