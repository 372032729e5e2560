/*
 * Builds the Room open helper that creates, checks and drops the MTUser, PlayProgress and Favorite
 * tables, and lazily creates the one UserDao bound to this database. RoomOpenHelper drives the
 * delegate: createAllTables and onCreate run when the file is first created, and onValidateSchema
 * compares the expected tables with what exists. onOpen stores the opened database, starts
 * invalidation tracking and then calls each registered callback. The invalidation tracker watches
 * the same three table names that clearAllTables empties in one transaction. No auto-migrations or
 * auto-migration specs are declared, and the only required converters are the ones UserDaoImpl
 * reports.
 */
package com.velrevex.mathtutor.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.data.UserDao;
import app.data.UserDaoImpl;

/**
 * Room database implementation for the MTUser, PlayProgress and Favorite tables at schema version
 * 1. The CREATE TABLE statements in createAllTables and the expectations checked in
 * onValidateSchema must describe the same schema.
 */
public final class UserDatabase_Impl extends UserDatabase {
  /**
   * Null until the first getUserDao call. It is volatile so that a thread reading it without the
   * lock sees either null or a fully built UserDaoImpl.
   */
  private volatile UserDao userDao;

  @Override
  public UserDao getUserDao() {
    // This is double-checked locking. Once the DAO is set, the fast path returns it without
    // locking. The second null check inside synchronized stops two threads that both passed the
    // first check from building two DAOs.
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  @Override
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views. The tracker follows
    // only the three table names passed below, so a new entity table has to be added to that list
    // before changes to it are reported.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "MTUser","PlayProgress","Favorite");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version. getAutoMigrations supplies no migrations, so this is the only schema this class
    // can create or validate.
    final RoomOpenHelper _room_open_callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // subscribed is the only column without NOT NULL. Each table is keyed by a single TEXT
        // column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MTUser` (`name` TEXT NOT NULL, `subscribed` INTEGER, `progressItems` TEXT NOT NULL, `favoriteItems` TEXT NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PlayProgress` (`videoId` TEXT NOT NULL, `playProgress` INTEGER NOT NULL, `lastUpdate` INTEGER NOT NULL, PRIMARY KEY(`videoId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Favorite` (`videoId` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`videoId`))");
        // room_master_table holds the identity hash. The string inserted here must equal the first
        // hash passed to RoomOpenHelper below, because Room compares the stored value with that
        // one on open. INSERT OR REPLACE keeps a single row at the fixed id even if this runs
        // again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7aff2a0382eb02f6f17c850901669409')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets this run even when some of the tables were never created. The drop order
        // does not matter because no table has foreign keys.
        _db.execSQL("DROP TABLE IF EXISTS `MTUser`");
        _db.execSQL("DROP TABLE IF EXISTS `PlayProgress`");
        _db.execSQL("DROP TABLE IF EXISTS `Favorite`");
        // mCallbacks may be null. Each entry's onDestructiveMigration runs only after all three tables are dropped.
        if (UserDatabase_Impl.this.mCallbacks != null) {
          final int _size = UserDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            UserDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // A null mCallbacks means no callbacks were registered. Otherwise each one is told about
        // first creation, in list order.
        if (UserDatabase_Impl.this.mCallbacks != null) {
          final int _size = UserDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            UserDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before internalInitInvalidationTracker and the per-entry onOpen calls run, so both already see the opened
        // database.
        UserDatabase_Impl.this.mDatabase = _db;
        UserDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (UserDatabase_Impl.this.mCallbacks != null) {
          final int _size = UserDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            UserDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Left empty because onPreMigrate removes nothing that would need restoring for this schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers before a migration runs. This schema has no FTS tables,
        // since the shadow-table map is empty.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 4 is the number of MTUser columns. The capacities of 3 and 2 below do
        // the same for PlayProgress and Favorite.
        final HashMap<String, TableInfo.Column> _columnsMTUser = new HashMap<String, TableInfo.Column>(4);
        // Each Column mirrors the CREATE TABLE in createAllTables. The boolean is true for NOT NULL, and the
        // next number is the primary-key position: 1 for the key column, 0 otherwise.
        _columnsMTUser.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        _columnsMTUser.put("subscribed", new TableInfo.Column("subscribed", "INTEGER", false, 0, null, 1));
        _columnsMTUser.put("progressItems", new TableInfo.Column("progressItems", "TEXT", true, 0, null, 1));
        _columnsMTUser.put("favoriteItems", new TableInfo.Column("favoriteItems", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMTUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMTUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMTUser = new TableInfo("MTUser", _columnsMTUser, _foreignKeysMTUser, _indicesMTUser);
        // TableInfo.read reads the live schema from the database. equals compares columns, foreign
        // keys and indices, so a change to any of them fails validation. The first mismatching
        // table returns at once with Expected and Found text, and later tables are not checked.
        final TableInfo _existingMTUser = TableInfo.read(_db, "MTUser");
        if (! _infoMTUser.equals(_existingMTUser)) {
          return new RoomOpenHelper.ValidationResult(false, "MTUser(com.velrevex.mathtutor.user.MTUser).\n"
                  + " Expected:\n" + _infoMTUser + "\n"
                  + " Found:\n" + _existingMTUser);
        }
        final HashMap<String, TableInfo.Column> _columnsPlayProgress = new HashMap<String, TableInfo.Column>(3);
        _columnsPlayProgress.put("videoId", new TableInfo.Column("videoId", "TEXT", true, 1, null, 1));
        _columnsPlayProgress.put("playProgress", new TableInfo.Column("playProgress", "INTEGER", true, 0, null, 1));
        _columnsPlayProgress.put("lastUpdate", new TableInfo.Column("lastUpdate", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayProgress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlayProgress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlayProgress = new TableInfo("PlayProgress", _columnsPlayProgress, _foreignKeysPlayProgress, _indicesPlayProgress);
        final TableInfo _existingPlayProgress = TableInfo.read(_db, "PlayProgress");
        if (! _infoPlayProgress.equals(_existingPlayProgress)) {
          return new RoomOpenHelper.ValidationResult(false, "PlayProgress(com.velrevex.mathtutor.user.PlayProgress).\n"
                  + " Expected:\n" + _infoPlayProgress + "\n"
                  + " Found:\n" + _existingPlayProgress);
        }
        final HashMap<String, TableInfo.Column> _columnsFavorite = new HashMap<String, TableInfo.Column>(2);
        _columnsFavorite.put("videoId", new TableInfo.Column("videoId", "TEXT", true, 1, null, 1));
        _columnsFavorite.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavorite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavorite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavorite = new TableInfo("Favorite", _columnsFavorite, _foreignKeysFavorite, _indicesFavorite);
        final TableInfo _existingFavorite = TableInfo.read(_db, "Favorite");
        if (! _infoFavorite.equals(_existingFavorite)) {
          return new RoomOpenHelper.ValidationResult(false, "Favorite(com.velrevex.mathtutor.user.Favorite).\n"
                  + " Expected:\n" + _infoFavorite + "\n"
                  + " Found:\n" + _existingFavorite);
        }
        // Reached only when all three tables match their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7aff2a0382eb02f6f17c850901669409", "88594b1d36c1e4fe8732a76f169be461");
    // The helper opens the configured file name with the configured context, and RoomOpenHelper is
    // the callback that runs the delegate above. The factory from the configuration builds the
    // actual helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_room_open_callback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The list is empty because no auto-migrations exist, which matches the empty set returned by
    // getRequiredAutoMigrationSpecs.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // UserDao is the only DAO mapped. Its entry lists the converter classes that UserDaoImpl
    // reports it needs.
    _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public void clearAllTables() {
    // Calling this on the main thread fails at once, before any database work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction. If one throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back, so either all three tables are emptied or none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `MTUser`");
      _db.execSQL("DELETE FROM `PlayProgress`");
      _db.execSQL("DELETE FROM `Favorite`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs and its cursor is closed. VACUUM
      // runs only when no outer transaction is still open, because SQLite cannot VACUUM inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
