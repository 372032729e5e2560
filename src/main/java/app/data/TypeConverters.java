/*
 * Converts between stored column values and model types for the DAOs: Date and epoch milliseconds,
 * and Favorite and PlayProgress lists and JSON text through Gson. The readers never throw. Null
 * input, JSON that parses to null and JSON that cannot be parsed all fall back to j_2.f().
 */
package app.data;

import user.Favorite;
import user.PlayProgress;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import p8.j_2;

public final class TypeConverters {

    public final Date timestampToDate(Long value) {
        // Example: 1000 becomes a Date one second after the epoch. Null stays null.
        return value != null ? new Date(value) : null;
    }

    public final Long dateToTimestamp(Date date) {
        return date != null ? date.getTime() : null;
    }

    public final String favoritesToJson(List<Favorite> list) {
        String retVal;
        Gson gson = new Gson();
        // Gson writes a null list as the text null, so the column holds that string rather than
        // SQL NULL. jsonToFavorites maps it back through the fallback.
        retVal = gson.toJson(list == null ? null : j_2.L(list));
        return retVal;
    }

    public final List<Favorite> jsonToFavorites(String value) {
        List<Favorite> retVal;
        try {
            // GSON method for getting lists
            Type mapType = new FavoriteListToken().getType();
            // initialize gson object
            Gson gson = new Gson();
            retVal = gson.fromJson(value, mapType);
            if (retVal == null) {
                retVal = j_2.f();
            }

        } catch (Exception e) {
            retVal = j_2.f();
        }
        return retVal;
    }

    public final String playProgressToJson(List<PlayProgress> list) {
        String retVal;
        // Uses the same date format and leniency as jsonToPlayProgress, so dates written here
        // parse back there.
        Gson gson = new GsonBuilder()
                .setDateFormat(DateFormat.MEDIUM)
                .setLenient()
                .create();
        retVal = gson.toJson(list == null ? null : j_2.L(list));
        return retVal;
    }

    public final List<PlayProgress> jsonToPlayProgress(String value) {
        List<PlayProgress> retVal;
        try {
            // GSON method for getting lists
            Type mapType = new PlayProgressListToken().getType();
            // initialize gson object
            Gson gson = new GsonBuilder()
                    .setDateFormat(DateFormat.MEDIUM)
                    .setLenient()
                    .create();
            retVal = gson.fromJson(value, mapType);
            if (retVal == null) {
                retVal = j_2.f();
            }

        } catch (Exception e) {
            retVal = j_2.f();
        }
        return retVal;
    }
}
