/*
 * Stores and loads User rows in the MTUser table through a RoomDatabase. save writes one user
 * inside a transaction with INSERT OR REPLACE. getAll reads every row and rebuilds User objects.
 * subscribed is stored as an integer flag, and the progress and favorite lists as JSON text
 * through the shared TypeConverters. The converters' fallbacks keep bad or missing JSON from
 * failing a read.
 */
package app.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import user.Favorite;
import user.PlayProgress;
import user.User;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDaoImpl implements UserDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

    private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

    private final TypeConverters __tcl = new TypeConverters();

    public UserDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
            @Override
            public String createQuery() {
                // A save that conflicts with an existing row's key replaces that row.
                return "INSERT OR REPLACE INTO `MTUser` (`name`,`subscribed`,`progressItems`,`favoriteItems`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                if (value.getName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getName());
                }
                final Integer _tmp;
                // The Boolean is stored as an integer: true is 1, false is 0 and null is NULL.
                final Boolean _tmp_1 = value.getSubscribed();
                if (_tmp_1 == null) {
                    _tmp = null;
                } else {
                    _tmp = _tmp_1 ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, _tmp);
                }
                // The progress list is written as JSON. Gson writes a null list as the text null,
                // not SQL NULL.
                final String _tmp_2 = __tcl.playProgressToJson(value.getProgressItems());
                if (_tmp_2 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp_2);
                }
                final String _tmp_3 = __tcl.favoritesToJson(value.getFavoriteItems());
                if (_tmp_3 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp_3);
                }
            }
        };
        this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `MTUser` WHERE `name` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                if (value.getName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getName());
                }
            }
        };
    }

    @Override
    public void save(User user) {
        __db.assertNotSuspendingTransaction();
        // The transaction makes the insert atomic. endTransaction in finally rolls it back if
        // insert throws.
        __db.beginTransaction();
        try {
            __insertionAdapterOfUser.insert(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<User> getAll() {
        // The lowercase mtuser still names MTUser, because SQLite table names are
        // case-insensitive. There is no ORDER BY, so rows come in whatever order SQLite returns.
        final String _sql = "SELECT * FROM mtuser";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are found by name. A missing column throws.
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribed");
            final int _cursorIndexOfProgressItems = CursorUtil.getColumnIndexOrThrow(_cursor, "progressItems");
            final int _cursorIndexOfFavoriteItems = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteItems");
            // The list is sized to the row count. An empty table gives an empty list, never null.
            final List<User> _result = new ArrayList<User>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final User _item;
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final Boolean _tmpSubscribed;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfSubscribed)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfSubscribed);
                }
                if (_tmp == null) {
                    _tmpSubscribed = null;
                } else {
                    // Any non-zero value reads as true, so 2 gives true and 0 gives false. NULL
                    // stays null.
                    _tmpSubscribed = _tmp != 0;
                }
                final List<PlayProgress> _tmpProgressItems;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfProgressItems)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfProgressItems);
                }
                // A NULL column reaches the converter as null and comes back as its fallback list,
                // not as null.
                _tmpProgressItems = __tcl.jsonToPlayProgress(_tmp_1);
                final List<Favorite> _tmpFavoriteItems;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfFavoriteItems)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfFavoriteItems);
                }
                _tmpFavoriteItems = __tcl.jsonToFavorites(_tmp_2);
                // Each row becomes one User, in cursor order.
                _item = new User(_tmpName, _tmpSubscribed, _tmpProgressItems, _tmpFavoriteItems);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor and the pooled statement are released even when a conversion throws.
            _cursor.close();
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
