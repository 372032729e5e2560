/*
 * Stores and reads cached network responses in the Network table through a RoomDatabase. save runs
 * one INSERT OR REPLACE inside a transaction. findByUrl runs a single-row LIKE query and rebuilds
 * a Network from the cursor. Both convert the lastRequest Date to and from epoch milliseconds
 * through one TypeConverters instance, so writing and reading must keep the same mapping.
 */
package app.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import network.Network;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NetworkCacheDaoImpl implements NetworkCacheDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Network> __insertionAdapterOfNetwork;

    private final EntityDeletionOrUpdateAdapter<Network> __deletionAdapterOfNetwork;

    // bind and findByUrl share this converter, so a Date is mapped to a long the same way on write
    // and on read.
    private final TypeConverters __tcl = new TypeConverters();

    public NetworkCacheDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNetwork = new EntityInsertionAdapter<Network>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a save that conflicts with an existing row's key overwrites
                // that row instead of failing. bind fills the three placeholders in column order.
                return "INSERT OR REPLACE INTO `Network` (`url`,`response`,`lastRequest`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Network value) {
                // Each absent field is bound as SQL NULL. Placeholder indexes start at 1.
                if (value.getUrl() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUrl());
                }
                if (value.getResponse() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getResponse());
                }
                // lastRequest is stored as epoch milliseconds. A null Date becomes a null Long and
                // then a NULL column.
                final Long _tmp = __tcl.dateToTimestamp(value.getLastRequest());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp);
                }
            }
        };
        this.__deletionAdapterOfNetwork = new EntityDeletionOrUpdateAdapter<Network>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Network` WHERE `url` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Network value) {
                if (value.getUrl() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUrl());
                }
            }
        };
    }

    @Override
    public void save(Network network) {
        __db.assertNotSuspendingTransaction();
        // The transaction makes the insert atomic. If insert throws before
        // setTransactionSuccessful, endTransaction in finally rolls it back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfNetwork.insert(network);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Network findByUrl(String url) {
        // With LIKE, any % or _ in the url acts as a wildcard, and ASCII letters match
        // case-insensitively. LIMIT 1 returns at most the first matching row. The lowercase
        // network still names the Network table, because SQLite table names are case-insensitive.
        final String _sql = "SELECT * FROM network WHERE url LIKE ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null url binds NULL. LIKE NULL matches no row, so the method then returns null.
        if (url == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, url);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are found by name, so the column order of SELECT * does not matter. A
            // missing column throws.
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "response");
            final int _cursorIndexOfLastRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRequest");
            final Network _result;
            // No row means nothing is cached for the url, and the result is null.
            if (_cursor.moveToFirst()) {
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final String _tmpResponse;
                if (_cursor.isNull(_cursorIndexOfResponse)) {
                    _tmpResponse = null;
                } else {
                    _tmpResponse = _cursor.getString(_cursorIndexOfResponse);
                }
                final Long _tmpLastRequest;
                if (_cursor.isNull(_cursorIndexOfLastRequest)) {
                    _tmpLastRequest = null;
                } else {
                    _tmpLastRequest = _cursor.getLong(_cursorIndexOfLastRequest);
                }
                // Example: a stored lastRequest of 1000 becomes a Date one second after the epoch.
                // NULL stays null.
                final Date _tmpLastRequest1 = __tcl.timestampToDate(_tmpLastRequest);
                _result = new Network(_tmpUrl, _tmpResponse, _tmpLastRequest1);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the statement is released back to Room's pool even when
            // reading throws.
            _cursor.close();
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
