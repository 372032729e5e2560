/*
 * Captures the generic type List<? extends PlayProgress> at runtime so Gson can deserialize
 * play-progress lists.
 */
package app.data;

import user.PlayProgress;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class PlayProgressListToken extends TypeToken<List<? extends PlayProgress>> {
    PlayProgressListToken() {
    }
}
