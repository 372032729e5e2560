package brightcove;

import android.content.Context;

import app.data.PlaylistManager;

import account.Account;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.rxjava3.core.Observable;

import java.net.URI;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import network.Network;

/**
 * Requests playlists from the Brightcove playback API with Volley and keeps each body in the
 * Network table, where BrightcoveStore looks for it first.
 */
public final class BrightcoveService {
    public static final Companion companion = new Companion();
    private final RequestQueue queue;
    // The same settings as BrightcoveStore's, so cached and fresh bodies read alike.
    private final Gson gson = new GsonBuilder()
            .setLenient()
            .serializeNulls()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            .create();

    /**
     * Volley's own cache is left out: bodies are cached in the Network table.
     */
    private BrightcoveService(Context context) {
        this.queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        this.queue.start();
    }

    public static final class Companion {
        private Companion() {
        }

        public BrightcoveService create(Context context) {
            return new BrightcoveService(context);
        }
    }

    public Observable<Playlist> getPlaylistById(String playlistId, String accountId, Request.Priority priority) {
        String baseUrl = BrightcoveStore.getBaseUrl();
        // The server setting replaces scheme and host, keeping the path.
        String server = System.getProperty("mathtutor.server");
        if (server != null) {
            baseUrl = server + URI.create(baseUrl).getRawPath();
        }
        String url = baseUrl + "playback/v1/accounts/" + accountId + "/playlists/" + playlistId;
        String policyKey = Account.getInstance().getPolicyKey();
        return Observable.create(emitter -> {
            StringRequest request = new StringRequest(Request.Method.GET, url,
                    body -> {
                        emitter.onNext(gson.fromJson(body, Playlist.class));
                        emitter.onComplete();
                    },
                    emitter::onError) {
                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    Response<String> parsed = super.parseNetworkResponse(response);
                    // Saved here, on Volley's network thread, since Room refuses the main thread.
                    PlaylistManager.getInstance().getNetworkDatabase().getNetworkDao()
                            .save(new Network(url, parsed.result, new Date()));
                    return parsed;
                }

                @Override
                public Map<String, String> getHeaders() {
                    return Collections.singletonMap("Authorization", "BCOV-Policy " + policyKey);
                }

                @Override
                public Priority getPriority() {
                    return priority;
                }
            };
            request.setTag(this);
            queue.add(request);
        });
    }

    /**
     * Drops the requests in flight and queued; their observables never finish.
     */
    public void cancel() {
        queue.cancelAll(this);
    }

    public void clearRequests() {
        queue.cancelAll(this);
    }
}
