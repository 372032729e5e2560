/*
 * Captures the generic type List<? extends Favorite> at runtime so Gson can deserialize favorites
 * lists.
 */
package app.data;

import user.Favorite;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class FavoriteListToken extends TypeToken<List<? extends Favorite>> {
    FavoriteListToken() {
    }
}
