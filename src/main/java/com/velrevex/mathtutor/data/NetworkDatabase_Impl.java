package com.velrevex.mathtutor.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import m0.j_2;
import m0.k_2;

import app.data.NetworkCacheDao;
import app.data.NetworkCacheDaoImpl;

/**
 * Room implementation of NetworkDatabase: schema version 1 with the single table Network.
 */
@SuppressWarnings("unchecked")
public final class NetworkDatabase_Impl extends NetworkDatabase
{
    private volatile NetworkCacheDao _networkCacheDao;

    @Override
    protected k_2 i(DatabaseConfiguration configuration)
    {
        // Schema version 1.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1)
        {
            @Override
            public void a(j_2 _db)
            {
                // One cached response per url. Because url is the primary key, a url has at most
                // one row.
                _db.u("CREATE TABLE IF NOT EXISTS `Network` (`url` TEXT NOT NULL, "
                        + "`response` TEXT NOT NULL, `lastRequest` INTEGER NOT NULL, PRIMARY KEY(`url`))");
                _db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,"
                        + "identity_hash TEXT)");
                // Room compares this identity hash with the one passed to RoomOpenHelper below to
                // detect a schema change. The two must stay equal.
                _db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash)"
                        + " VALUES(42, 'a92b7bab8586ecc2cc1c19fd9100d341')");
            }

            @Override
            public void b(j_2 _db)
            {
                // Drops the only table, so the create step can rebuild the schema from scratch.
                _db.u("DROP TABLE IF EXISTS `Network`");
                if (NetworkDatabase_Impl.this.h != null)
                {
                    for (int _i = 0, _size = NetworkDatabase_Impl.this.h.size(); _i < _size; _i++)
                    {
                        NetworkDatabase_Impl.this.h.get(_i).b(_db);
                    }
                }
            }

            @Override
            protected void c(j_2 _db)
            {
                if (NetworkDatabase_Impl.this.h != null)
                {
                    for (int _i = 0, _size = NetworkDatabase_Impl.this.h.size(); _i < _size; _i++)
                    {
                        NetworkDatabase_Impl.this.h.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void d(j_2 _db)
            {
                NetworkDatabase_Impl.this.a = _db;
                NetworkDatabase_Impl.this.u(_db);
                if (NetworkDatabase_Impl.this.h != null)
                {
                    for (int _i = 0, _size = NetworkDatabase_Impl.this.h.size(); _i < _size; _i++)
                    {
                        NetworkDatabase_Impl.this.h.get(_i).c(_db);
                    }
                }
            }

            @Override
            public void e(j_2 _db)
            {
            }

            @Override
            public void f(j_2 _db)
            {
                l0.c_2.a(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult g(j_2 _db)
            {
                // The expected layout of Network, which must match the CREATE statement above. url
                // is primary-key position 1, the other columns are 0, and all three columns are
                // NOT NULL. Changing one without the other makes validation fail when the database
                // opens.
                final HashMap<String, l0.f_2.a_2> _columnsNetwork = new HashMap<String, l0.f_2.a_2>(3);
                _columnsNetwork.put("url", new l0.f_2.a_2("url", "TEXT", true, 1, null, 1));
                _columnsNetwork.put("response", new l0.f_2.a_2("response", "TEXT", true, 0, null, 1));
                _columnsNetwork.put("lastRequest", new l0.f_2.a_2("lastRequest", "INTEGER", true, 0, null, 1));
                final HashSet<l0.f_2.b_2> _foreignKeysNetwork = new HashSet<l0.f_2.b_2>(0);
                final HashSet<l0.f_2.d_2> _indicesNetwork = new HashSet<l0.f_2.d_2>(0);
                final l0.f_2 _infoNetwork = new l0.f_2("Network", _columnsNetwork, _foreignKeysNetwork, _indicesNetwork);
                final l0.f_2 _existingNetwork = l0.f_2.a(_db, "Network");
                // On a mismatch the message carries both the expected and the found table info.
                if (!_infoNetwork.equals(_existingNetwork))
                {
                    return new RoomOpenHelper.ValidationResult(false, "Network(com.velrevex.mathtutor.network.Network).\n"
                            + " Expected:\n" + _infoNetwork + "\n"
                            + " Found:\n" + _existingNetwork);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a92b7bab8586ecc2cc1c19fd9100d341", "ae79c4a1aa1b4909c97ceb6645e655bf");
        final k_2.b_2 _sqliteConfig = k_2.b_2.a(configuration.b).c(configuration.c).b(_openCallback).a();
        final k_2 _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker h()
    {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only the Network table is tracked for invalidation. There are no views or shadow tables.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Network");
    }

    @Override
    public List<k0.b_2> k(Map<Class<? extends k0.a_2>, k0.a_2> _autoMigrationSpecsMap)
    {
        // No automatic migrations.
        return Arrays.asList();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> p()
    {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(NetworkCacheDao.class, NetworkCacheDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends k0.a_2>> o()
    {
        return new HashSet<Class<? extends k0.a_2>>();
    }

    /**
     * Lazy creation with double-checked locking. The lock ensures only one DAO is built, and the
     * volatile field makes the finished DAO visible to other threads.
     */
    @Override
    public NetworkCacheDao getNetworkDao()
    {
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
