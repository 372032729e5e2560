/*
 * Concrete Room database behind NetworkDatabase. createOpenHelper hands Room a delegate that
 * creates the schema: a single Network table keyed by url, plus Room's bookkeeping table. The
 * delegate also checks the live schema on open and forwards create, open and destructive-migration
 * events to registered callbacks. The invalidation tracker watches the Network table, the DAO is
 * built lazily once, and clearAllTables empties the table off the main thread before compacting
 * the file.
 */
package com.velrevex.mathtutor.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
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

import app.data.NetworkCacheDao;
import app.data.NetworkCacheDaoImpl;

@SuppressWarnings("unchecked")
public final class NetworkDatabase_Impl extends NetworkDatabase
{
    /**
     * Volatile, so a thread that sees a non-null value in getNetworkDao's unlocked check also sees
     * the fully built DAO.
     */
    private volatile NetworkCacheDao _networkCacheDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration)
    {
        // The 1 is the schema version. A file stored at another version goes through Room's
        // migration path before onValidateSchema checks it.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1)
        {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db)
            {
                // url is the primary key, so the cache holds at most one row per URL, and every
                // column is NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Network` (`url` TEXT NOT NULL, "
                        + "`response` TEXT NOT NULL, `lastRequest` INTEGER NOT NULL, PRIMARY KEY(`url`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,"
                        + "identity_hash TEXT)");
                // Id 42 with INSERT OR REPLACE keeps a single row. The stored hash is the same
                // literal passed as the identity hash to RoomOpenHelper below, which Room compares
                // on open, so changing one without the other makes opening fail.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash)"
                        + " VALUES(42, 'a92b7bab8586ecc2cc1c19fd9100d341')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db)
            {
                // Only Network is dropped and the bookkeeping table stays; callbacks are then told
                // of the destructive migration.
                _db.execSQL("DROP TABLE IF EXISTS `Network`");
                if (NetworkDatabase_Impl.this.mCallbacks != null)
                {
                    for (int _i = 0, _size = NetworkDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++)
                    {
                        NetworkDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db)
            {
                if (NetworkDatabase_Impl.this.mCallbacks != null)
                {
                    for (int _i = 0, _size = NetworkDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++)
                    {
                        NetworkDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db)
            {
                // The database is stored before the invalidation tracker starts, since the tracker
                // works on it, and callbacks run last so they see both ready.
                NetworkDatabase_Impl.this.mDatabase = _db;
                NetworkDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (NetworkDatabase_Impl.this.mCallbacks != null)
                {
                    for (int _i = 0, _size = NetworkDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++)
                    {
                        NetworkDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db)
            {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db)
            {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db)
            {
                // Describes the expected Network table. The fourth Column argument is the column's
                // place in the primary key, 1 for url and 0 for the others, and there are no
                // foreign keys or indices.
                final HashMap<String, TableInfo.Column> _columnsNetwork = new HashMap<String, TableInfo.Column>(3);
                _columnsNetwork.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
                _columnsNetwork.put("response", new TableInfo.Column("response", "TEXT", true, 0, null, 1));
                _columnsNetwork.put("lastRequest", new TableInfo.Column("lastRequest", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNetwork = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNetwork = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNetwork = new TableInfo("Network", _columnsNetwork, _foreignKeysNetwork, _indicesNetwork);
                final TableInfo _existingNetwork = TableInfo.read(_db, "Network");
                // Any difference in columns, keys or indices between this description and the
                // table read from the file fails validation, with both versions in the message.
                if (!_infoNetwork.equals(_existingNetwork))
                {
                    return new RoomOpenHelper.ValidationResult(false, "Network(com.velrevex.mathtutor.network.Network).\n"
                            + " Expected:\n" + _infoNetwork + "\n"
                            + " Found:\n" + _existingNetwork);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a92b7bab8586ecc2cc1c19fd9100d341", "ae79c4a1aa1b4909c97ceb6645e655bf");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker()
    {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Network is the only observed table; with no shadow tables or views, both maps are empty.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Network");
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> _autoMigrationSpecsMap)
    {
        return Arrays.asList();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters()
    {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The type converters the DAO needs are listed by NetworkCacheDaoImpl.
        _typeConvertersMap.put(NetworkCacheDao.class, NetworkCacheDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs()
    {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public void clearAllTables()
    {
        // Room rejects this call on the main thread unless main-thread queries were allowed in the
        // builder.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try
        {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Network`");
            super.setTransactionSuccessful();
        }
        finally
        {
            super.endTransaction();
            // The checkpoint moves write-ahead-log pages into the main file. VACUUM cannot run
            // inside a transaction, so when the caller holds an outer one the compaction is
            // skipped.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction())
            {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public NetworkCacheDao getNetworkDao()
    {
        // Double-checked locking: the unlocked read serves the common case, and the second check
        // inside the lock lets only one of two racing threads build the DAO.
        if (_networkCacheDao != null)
        {
            return _networkCacheDao;
        }
        else
        {
            synchronized (this)
            {
                if (_networkCacheDao == null)
                {
                    _networkCacheDao = new NetworkCacheDaoImpl(this);
                }
                return _networkCacheDao;
            }
        }
    }
}
