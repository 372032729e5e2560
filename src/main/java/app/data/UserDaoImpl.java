package app.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import user.Favorite;
import user.PlayProgress;
import user.User;

import j0.f_2;
import j0.g_2;
import j0.l_2;

import l0.b_2;
import l0.c_2;

import m0.n_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements UserDao; lists are stored as JSON text and the subscribed flag as an integer.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDaoImpl implements UserDao {
    private final RoomDatabase __db;

    private final g_2<User> __insertionAdapterOfUser;

    private final f_2<User> __deletionAdapterOfUser;

    private final TypeConverters __tcl = new TypeConverters();

    public UserDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUser = new g_2<User>(__db) {
            @Override
            public String d() {
                // OR REPLACE makes a save that conflicts with an existing row overwrite it instead
                // of failing.
                return "INSERT OR REPLACE INTO `MTUser` (`name`,`subscribed`,`progressItems`,`favoriteItems`) VALUES (?,?,?,?)";
            }

            @Override
            public void g(n_2 stmt, User value) {
                if (value.getName() == null) {
                    stmt.g0(1);
                } else {
                    stmt.v(1, value.getName());
                }
                final Integer _tmp;
                // Nullable Boolean keeps three states: null as NULL, true as 1, false as 0.
                final Boolean _tmp_1 = value.getSubscribed();
                if (_tmp_1 == null) {
                    _tmp = null;
                } else {
                    _tmp = _tmp_1 ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.g0(2);
                } else {
                    stmt.Q(2, _tmp);
                }
                // Gson writes a null list as the text "null", so this column gets that text, not
                // SQL NULL. Reading it back yields null and falls back to j_2.f().
                final String _tmp_2 = __tcl.playProgressToJson(value.getProgressItems());
                if (_tmp_2 == null) {
                    stmt.g0(3);
                } else {
                    stmt.v(3, _tmp_2);
                }
                final String _tmp_3 = __tcl.favoritesToJson(value.getFavoriteItems());
                if (_tmp_3 == null) {
                    stmt.g0(4);
                } else {
                    stmt.v(4, _tmp_3);
                }
            }
        };
        this.__deletionAdapterOfUser = new f_2<User>(__db) {
            @Override
            public String d() {
                return "DELETE FROM `MTUser` WHERE `name` = ?";
            }
        };
    }

    @Override
    public void save(User user) {
        __db.d();
        __db.e();
        try {
            __insertionAdapterOfUser.h(user);
            __db.B();
        } finally {
            __db.j();
        }
    }

    @Override
    public List<User> getAll() {
        // SQLite table names ignore case, so mtuser reads the MTUser table written above.
        final String _sql = "SELECT * FROM mtuser";
        final l_2 _statement = l_2.c(_sql, 0);
        __db.d();
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfName = b_2.e(_cursor, "name");
            final int _cursorIndexOfSubscribed = b_2.e(_cursor, "subscribed");
            final int _cursorIndexOfProgressItems = b_2.e(_cursor, "progressItems");
            final int _cursorIndexOfFavoriteItems = b_2.e(_cursor, "favoriteItems");
            // Sized to the row count; every row becomes one User.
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
                // Reverses the 0/1 mapping: any non-zero value reads as true, NULL as null.
                if (_cursor.isNull(_cursorIndexOfSubscribed)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfSubscribed);
                }
                if (_tmp == null) {
                    _tmpSubscribed = null;
                } else {
                    _tmpSubscribed = _tmp != 0;
                }
                final List<PlayProgress> _tmpProgressItems;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfProgressItems)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfProgressItems);
                }
                // NULL or unparsable JSON does not fail the query; TypeConverters falls back to
                // j_2.f() for that field.
                _tmpProgressItems = __tcl.jsonToPlayProgress(_tmp_1);
                final List<Favorite> _tmpFavoriteItems;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfFavoriteItems)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfFavoriteItems);
                }
                _tmpFavoriteItems = __tcl.jsonToFavorites(_tmp_2);
                _item = new User(_tmpName, _tmpSubscribed, _tmpProgressItems, _tmpFavoriteItems);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Cursor and statement are released even if reading a row throws.
            _cursor.close();
            _statement.f();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
