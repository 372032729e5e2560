package app.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import network.Network;

import j0.f_2;
import j0.g_2;
import j0.l_2;

import l0.b_2;
import l0.c_2;

import m0.n_2;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Implements NetworkCacheDao over the Network table; lastRequest is stored as epoch milliseconds
 * through TypeConverters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NetworkCacheDaoImpl implements NetworkCacheDao {
    private final RoomDatabase __db;

    private final g_2<Network> __insertionAdapterOfNetwork;

    private final f_2<Network> __deletionAdapterOfNetwork;

    private final TypeConverters __tcl = new TypeConverters();

    public NetworkCacheDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNetwork = new g_2<Network>(__db) {
            @Override
            public String d() {
                // OR REPLACE makes a save that conflicts with an existing row overwrite it instead
                // of failing.
                return "INSERT OR REPLACE INTO `Network` (`url`,`response`,`lastRequest`) VALUES (?,?,?)";
            }

            @Override
            public void g(n_2 stmt, Network value) {
                // Bind indexes are 1-based and must follow the column order in the SQL above; null
                // fields bind as SQL NULL.
                if (value.getUrl() == null) {
                    stmt.g0(1);
                } else {
                    stmt.v(1, value.getUrl());
                }
                if (value.getResponse() == null) {
                    stmt.g0(2);
                } else {
                    stmt.v(2, value.getResponse());
                }
                final Long _tmp = __tcl.dateToTimestamp(value.getLastRequest());
                if (_tmp == null) {
                    stmt.g0(3);
                } else {
                    stmt.Q(3, _tmp);
                }
            }
        };
        this.__deletionAdapterOfNetwork = new f_2<Network>(__db) {
            @Override
            public String d() {
                return "DELETE FROM `Network` WHERE `url` = ?";
            }
        };
    }

    @Override
    public void save(Network network) {
        __db.d();
        __db.e();
        // The finally call runs even when the insert throws.
        try {
            __insertionAdapterOfNetwork.h(network);
            __db.B();
        } finally {
            __db.j();
        }
    }

    @Override
    public Network findByUrl(String url) {
        // LIKE makes % and _ in the url act as wildcards and ignores ASCII case. LIMIT 1 keeps
        // only the first matching row.
        final String _sql = "SELECT * FROM network WHERE url LIKE ? LIMIT 1";
        final l_2 _statement = l_2.c(_sql, 1);
        int _argIndex = 1;
        // A null url binds NULL, and LIKE NULL matches no row, so the result is null.
        if (url == null) {
            _statement.g0(_argIndex);
        } else {
            _statement.v(_argIndex, url);
        }
        __db.d();
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUrl = b_2.e(_cursor, "url");
            final int _cursorIndexOfResponse = b_2.e(_cursor, "response");
            final int _cursorIndexOfLastRequest = b_2.e(_cursor, "lastRequest");
            final Network _result;
            // No matching row yields null, not an empty Network.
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
                // A NULL lastRequest stays null rather than becoming the epoch.
                final Date _tmpLastRequest1 = __tcl.timestampToDate(_tmpLastRequest);
                _result = new Network(_tmpUrl, _tmpResponse, _tmpLastRequest1);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Cursor and statement are released even if reading a column throws.
            _cursor.close();
            _statement.f();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
