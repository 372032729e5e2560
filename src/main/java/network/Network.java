package network;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import app.data.PlaylistManager;

import java.util.Date;

/**
 * A cached response body of one request url, with the time of the request.
 */
@Entity(tableName = "Network")
public final class Network {

    /**
     * A cached body is used for this long after its request.
     */
    private static final long MAX_AGE_MS = 24L * 60 * 60 * 1000;

    public static final Companion companion = new Companion();

    @PrimaryKey
    @NonNull
    private final String url;

    @NonNull
    private final String response;

    @NonNull
    private final Date lastRequest;

    public Network(String url, String response, Date lastRequest) {
        this.url = url;
        this.response = response;
        this.lastRequest = lastRequest;
    }

    public String getUrl() {
        return url;
    }

    public String getResponse() {
        return response;
    }

    public Date getLastRequest() {
        return lastRequest;
    }

    public String getBody() {
        return response;
    }

    public boolean isValid() {
        return System.currentTimeMillis() - lastRequest.getTime() < MAX_AGE_MS;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The cached response whose url ends with the playlist's path, or null.
         */
        public Network getCached(String playlistId) {
            return PlaylistManager.getInstance().getNetworkDatabase().getNetworkDao().findByUrl("%/playlists/" + playlistId);
        }
    }
}
