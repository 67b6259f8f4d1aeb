/*
 * Supplies the concrete Room database. It builds the SQLite open helper from Room's configuration,
 * names the tables whose writes the invalidation tracker watches, reports the DAO's type
 * converters and the (absent) auto-migrations, and lazily creates one DAO per database instance.
 * Static helpers give package code access to the protected callback list, the stored database and
 * tracker setup.
 */
package com.prirero.android.domain.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class PrireRoDB_Impl extends PrireRoDB {
  private volatile PrireRoDao _dao;

  static List<? extends RoomDatabase.Callback> callbacksOf(PrireRoDB_Impl impl) {
    return impl.mCallbacks;
  }

  static void databaseOpened(PrireRoDB_Impl impl, SupportSQLiteDatabase db) {
    // Stores the opened connection so later Room calls on this instance use it.
    impl.mDatabase = db;
  }

  static void initInvalidationTracker(PrireRoDB_Impl impl, SupportSQLiteDatabase db) {
    impl.internalInitInvalidationTracker(db);
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate gets this instance and is driven by RoomOpenHelper when SQLite creates,
    // upgrades or opens the file; the configured factory then chooses the helper implementation.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new PrireRoDBOpenDelegate(this), "", "");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Foreign key checks wait until commit, so the deletes below can run in any order even when
      // tables reference each other.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `accounts`");
      _db.execSQL("DELETE FROM `responses`");
      _db.execSQL("DELETE FROM `events`");
      _db.execSQL("DELETE FROM `event_locks`");
      _db.execSQL("DELETE FROM `analytics_events`");
      _db.execSQL("DELETE FROM `blocked_users`");
      _db.execSQL("DELETE FROM `content_uuids`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction has ended: a full WAL checkpoint, then VACUUM only when no
      // outer transaction is still open, since SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    try {
      // The shrinker's integrity check (reflective lookups of hidden names that throw) is removed here
      final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
      final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
      // A write to any listed table notifies observers; no shadow tables or views are mapped.
      return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "accounts","responses","events","event_locks","analytics_events","blocked_users","");
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    try {
      // The shrinker's integrity check (reflective lookups of hidden names that throw) is removed here
      final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
      _typeConvertersMap.put(PrireRoDao.class, o.PrireRoDao.Companion.requiredConverters());
      return _typeConvertersMap;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecs;
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations exist, matching the empty spec set above.
    return Arrays.asList();
  }

  @Override
  public final PrireRoDao dao() {
    // Double-checked locking: the volatile field lets this unlocked read see a fully built DAO,
    // and the second check under the lock stops two threads each creating one.
    if (_dao != null) {
      return _dao;
    } else {
      synchronized(this) {
        if(_dao == null) {
          _dao = new o.PrireRoDao(this);
        }
        return _dao;
      }
    }
  }

  // Rethrows a checked throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast is unchecked at runtime, so the original throwable propagates unchanged; the
    // RuntimeException return type lets callers write throw rethrow(...).
    throw (T) thrown;
  }
}
