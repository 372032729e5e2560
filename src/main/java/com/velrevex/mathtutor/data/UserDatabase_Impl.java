package com.velrevex.mathtutor.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sqlite.SqlDatabase;
import sqlite.SqlOpenHelper;

import app.data.UserDao;
import app.data.UserDaoImpl;

/**
 * Room database implementation for the MTUser, PlayProgress and Favorite tables at schema version
 * 1. The CREATE TABLE statements in a and the expectations checked in g must describe the same
 * schema.
 */
public final class UserDatabase_Impl extends UserDatabase {
  /**
   * This is volatile so that a thread skipping the lock in getUserDao never sees a partly built
   * UserDaoImpl.
   */
  private volatile UserDao userDao;

  @Override
  public UserDao getUserDao() {
    if (userDao != null) {
      return userDao;
    } else {
      // The second null check under the lock stops two racing callers from each creating a
      // UserDaoImpl, so all callers share one instance.
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  @Override
  protected androidx.room.InvalidationTracker h() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These table names must match the CREATE TABLE names exactly. Both maps are empty because the
    // schema has no views or shadow tables.
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "MTUser","PlayProgress","Favorite");
  }

  @Override
  protected SqlOpenHelper i(DatabaseConfiguration configuration) {
    // The 1 is the schema version. k supplies no migrations, so this is the only schema this class
    // can create or validate.
    final RoomOpenHelper _room_open_callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void a(SqlDatabase _db) {
        _db.execSql("CREATE TABLE IF NOT EXISTS `MTUser` (`name` TEXT NOT NULL, `subscribed` INTEGER, `progressItems` TEXT NOT NULL, `favoriteItems` TEXT NOT NULL, PRIMARY KEY(`name`))");
        _db.execSql("CREATE TABLE IF NOT EXISTS `PlayProgress` (`videoId` TEXT NOT NULL, `playProgress` INTEGER NOT NULL, `lastUpdate` INTEGER NOT NULL, PRIMARY KEY(`videoId`))");
        _db.execSql("CREATE TABLE IF NOT EXISTS `Favorite` (`videoId` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`videoId`))");
        // This string must stay identical to the first hash passed to RoomOpenHelper below. Room
        // compares the stored value with that one on open, so changing only one breaks opening
        // existing database files.
        _db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7aff2a0382eb02f6f17c850901669409')");
      }

      @Override
      public void b(SqlDatabase _db) {
        _db.execSql("DROP TABLE IF EXISTS `MTUser`");
        _db.execSql("DROP TABLE IF EXISTS `PlayProgress`");
        _db.execSql("DROP TABLE IF EXISTS `Favorite`");
        // h may be null. Each entry's b runs only after all three tables are dropped.
        if (UserDatabase_Impl.this.h != null) {
          final int _size = UserDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            UserDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(SqlDatabase _db) {
        if (UserDatabase_Impl.this.h != null) {
          final int _size = UserDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            UserDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(SqlDatabase _db) {
        // a is assigned before u and the per-entry c calls run, so both already see the opened
        // database.
        UserDatabase_Impl.this.a = _db;
        UserDatabase_Impl.this.u(_db);
        if (UserDatabase_Impl.this.h != null) {
          final int _size = UserDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            UserDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(SqlDatabase _db) {
      }

      @Override
      public void f(SqlDatabase _db) {
        schema.DbUtil.prepareForMigration(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult g(SqlDatabase _db) {
        // Tables are checked in order, and the method returns at the first mismatch, so only one
        // table's Expected/Found text is reported even if several differ.
        final HashMap<String, schema.TableInfo.Column> _columnsMTUser = new HashMap<String, schema.TableInfo.Column>(4);
        // Each Column mirrors the CREATE TABLE in a. The boolean is true for NOT NULL, and the
        // next number is the primary-key position: 1 for the key column, 0 otherwise.
        _columnsMTUser.put("name", new schema.TableInfo.Column("name", "TEXT", true, 1, null, 1));
        // subscribed is the only nullable column in any of the tables, so its flag is false.
        _columnsMTUser.put("subscribed", new schema.TableInfo.Column("subscribed", "INTEGER", false, 0, null, 1));
        _columnsMTUser.put("progressItems", new schema.TableInfo.Column("progressItems", "TEXT", true, 0, null, 1));
        _columnsMTUser.put("favoriteItems", new schema.TableInfo.Column("favoriteItems", "TEXT", true, 0, null, 1));
        final HashSet<schema.TableInfo.ForeignKey> _foreignKeysMTUser = new HashSet<schema.TableInfo.ForeignKey>(0);
        final HashSet<schema.TableInfo.Index> _indicesMTUser = new HashSet<schema.TableInfo.Index>(0);
        final schema.TableInfo _infoMTUser = new schema.TableInfo("MTUser", _columnsMTUser, _foreignKeysMTUser, _indicesMTUser);
        final schema.TableInfo _existingMTUser = schema.TableInfo.read(_db, "MTUser");
        if (! _infoMTUser.equals(_existingMTUser)) {
          return new RoomOpenHelper.ValidationResult(false, "MTUser(com.velrevex.mathtutor.user.MTUser).\n"
                  + " Expected:\n" + _infoMTUser + "\n"
                  + " Found:\n" + _existingMTUser);
        }
        final HashMap<String, schema.TableInfo.Column> _columnsPlayProgress = new HashMap<String, schema.TableInfo.Column>(3);
        _columnsPlayProgress.put("videoId", new schema.TableInfo.Column("videoId", "TEXT", true, 1, null, 1));
        _columnsPlayProgress.put("playProgress", new schema.TableInfo.Column("playProgress", "INTEGER", true, 0, null, 1));
        _columnsPlayProgress.put("lastUpdate", new schema.TableInfo.Column("lastUpdate", "INTEGER", true, 0, null, 1));
        final HashSet<schema.TableInfo.ForeignKey> _foreignKeysPlayProgress = new HashSet<schema.TableInfo.ForeignKey>(0);
        final HashSet<schema.TableInfo.Index> _indicesPlayProgress = new HashSet<schema.TableInfo.Index>(0);
        final schema.TableInfo _infoPlayProgress = new schema.TableInfo("PlayProgress", _columnsPlayProgress, _foreignKeysPlayProgress, _indicesPlayProgress);
        final schema.TableInfo _existingPlayProgress = schema.TableInfo.read(_db, "PlayProgress");
        if (! _infoPlayProgress.equals(_existingPlayProgress)) {
          return new RoomOpenHelper.ValidationResult(false, "PlayProgress(com.velrevex.mathtutor.user.PlayProgress).\n"
                  + " Expected:\n" + _infoPlayProgress + "\n"
                  + " Found:\n" + _existingPlayProgress);
        }
        final HashMap<String, schema.TableInfo.Column> _columnsFavorite = new HashMap<String, schema.TableInfo.Column>(2);
        _columnsFavorite.put("videoId", new schema.TableInfo.Column("videoId", "TEXT", true, 1, null, 1));
        _columnsFavorite.put("title", new schema.TableInfo.Column("title", "TEXT", true, 0, null, 1));
        final HashSet<schema.TableInfo.ForeignKey> _foreignKeysFavorite = new HashSet<schema.TableInfo.ForeignKey>(0);
        final HashSet<schema.TableInfo.Index> _indicesFavorite = new HashSet<schema.TableInfo.Index>(0);
        final schema.TableInfo _infoFavorite = new schema.TableInfo("Favorite", _columnsFavorite, _foreignKeysFavorite, _indicesFavorite);
        final schema.TableInfo _existingFavorite = schema.TableInfo.read(_db, "Favorite");
        if (! _infoFavorite.equals(_existingFavorite)) {
          return new RoomOpenHelper.ValidationResult(false, "Favorite(com.velrevex.mathtutor.user.Favorite).\n"
                  + " Expected:\n" + _infoFavorite + "\n"
                  + " Found:\n" + _existingFavorite);
        }
        // This is reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7aff2a0382eb02f6f17c850901669409", "88594b1d36c1e4fe8732a76f169be461");
    final SqlOpenHelper.Configuration _sqliteConfig = SqlOpenHelper.Configuration.builder(configuration.b).name(configuration.c).callback(_room_open_callback).build();
    final SqlOpenHelper _helper = configuration.a.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<migration.Migration> k(
      Map<Class<? extends migration.MigrationSpec>, migration.MigrationSpec> autoMigrationSpecs) {
    // No migrations are registered for this database.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends migration.MigrationSpec>> o() {
    // The set is empty because no auto-migration specs are needed.
    final HashSet<Class<? extends migration.MigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends migration.MigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> p() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // UserDaoImpl declares the converters it needs, and they are registered under UserDao.
    _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
