/*
 * A single shared instance fetches Brightcove playlists by id, using a valid cached response when
 * one parses and the remote service otherwise, and reports to one listener. getPlaylists remembers
 * the requested ids, then on a dedicated thread merges one retried load per id and delivers each
 * playlist, then the whole list, on the main thread. findPlaylistById runs one lookup at top
 * priority, first stopping running loads when ids are remembered, stores the result in the
 * PlaylistManager, then reloads the remembered ids for the current listener. The remembered ids,
 * the listener and the shared disposables link these paths; clearPlaylists drops the ids and
 * listener so no reload follows.
 */
package brightcove;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import account.Account;
import app.data.PlaylistManager;
import network.Network;
import com.velrevex.mathtutor.application.MathTutorApplication;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.android.volley.Request;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

// Loads Brightcove playlists, from the local cache when possible, and reports them to a listener.
public final class BrightcoveStore {

    public static final Companion companion = new Companion();
    private static String baseUrl = "https://edge.api.brightcove.com/";
    /**
     * Created when the class is first loaded, so the constructor starts the playlist thread and
     * reads the application context at that moment.
     */
    private static final BrightcoveStore INSTANCE = new BrightcoveStore();
    private final BrightcoveService service;
    private final Gson gson;
    /**
     * Replaced by each getPlaylists call and nulled by clearPlaylists; a finished lookup reloads
     * only for the listener set at that time.
     */
    private PlaylistListener listener;

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Every id passed to getPlaylists since the last clearPlaylists, each once; null after
     * clearPlaylists until getPlaylists recreates it.
     */
    private List<String> playlistIds = new ArrayList<>();
    /**
     * One long-lived thread whose handler runs fetchPlaylists tasks one at a time, in posting
     * order.
     */
    private HandlerThread playlistThread = new HandlerThread("BrightcoveStore.getPlaylistsThread");
    private Handler playlistHandler;


    private BrightcoveStore() {
        this.playlistThread.start();
        this.playlistHandler = new Handler(this.playlistThread.getLooper());
        this.gson = new GsonBuilder()
                .setLenient()
                .serializeNulls()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create();
        this.service = BrightcoveService.companion.create(MathTutorApplication.getAppContext());
    }

    /**
     * clear disposes every subscription held but, unlike dispose, keeps the set usable, so later
     * loads can still be added.
     */
    private void stopCurrentPlaylistLoad() {
        Timber.d("**** STORE **** stopCurrentPlaylistLoad(): called");
        this.disposables.clear();
        this.service.cancel();
    }

    public static final class Companion {
        private Companion() {
        }

        public final String getBaseUrl() {
            return BrightcoveStore.getBaseUrl();
        }

        public final BrightcoveStore getInstance() {
            return BrightcoveStore.getInstance();
        }
    }

    public static final String getBaseUrl() {
        return baseUrl;
    }

    public static final BrightcoveStore getInstance() {
        return INSTANCE;
    }

    public static final BrightcoveStore getSharedInstance() {
        return companion.getInstance();
    }

    public final void clearPlaylists() {
        Timber.d("**** STORE **** clearPlaylists(): called");
        this.listener = null;
        List<String> ids = this.playlistIds;
        if (ids != null) {
            ids.clear();
        }
        this.playlistIds = null;
    }

    public final void findPlaylistById(final String playlistId) {
        // Each lookup gets a new thread, at a higher priority than the shared playlist thread. It
        // quits once the lookup has been started.
        HandlerThread findPlaylistsThread = new HandlerThread("BrightcoveStore.findPlaylistsThread", Process.THREAD_PRIORITY_MORE_FAVORABLE);
        findPlaylistsThread.start();

        Handler findPlaylistsHandler = new Handler(findPlaylistsThread.getLooper());
        final BrightcoveStore store = this;
        findPlaylistsHandler.post(() -> runFindPlaylistById(store, playlistId));
        // quitSafely still runs messages already due, so the posted lookup starts before the
        // looper stops; the loading itself continues on the io and main threads.
        findPlaylistsThread.quitSafely();
    }


    /**
     * Any exception while setting up the lookup is only logged under the BrightcoveStore tag.
     */
    private static final void runFindPlaylistById(BrightcoveStore store, String playlistId) {
        try {
            Timber.d("**** STORE **** findPlaylistById(): %d", store.playlistIds != null ? store.playlistIds.size() : 0);
            Collection<String> collection = store.playlistIds;
            // Subscriptions are disposed only when ids are remembered; with a null or empty list,
            // earlier subscriptions, including earlier lookups, stay active.
            if (collection != null && !collection.isEmpty()) {
                Timber.d("**** STORE **** findPlaylistById(): call stopCurrentPlaylistLoad()");
                store.stopCurrentPlaylistLoad();
            }
            store.service.clearRequests();
            Observable<Playlist> observable = store.loadPlaylistById(playlistId, Request.Priority.IMMEDIATE)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            PlaylistHandler handler = new PlaylistHandler(store);

            // A failed lookup is handled like a null playlist, so the stopped lists still reload.
            Disposable disposable = observable.subscribe(handler, throwable -> handler.handlePlaylist(null));

            // Kept in the shared set, so a later lookup that finds remembered ids disposes this
            // one too.
            store.disposables.add(disposable);
        } catch (Exception e) {
            String format = String.format("Error: %s", Arrays.copyOf(new Object[]{e.getMessage()}, 1));
            Log.d("BrightcoveStore", format);
        }
    }

    /**
     * The cache is read when this method is called, not on subscription, so on the caller's
     * thread. A valid cached entry that parses yields an Observable that emits that one playlist
     * and completes with no network call; a missing or invalid entry, or a logged parse exception,
     * leads to the service request with the account id and given priority.
     */
    private final Observable<Playlist> loadPlaylistById(String playlistId, Request.Priority priority) {
        List<Playlist> localPlaylists = new ArrayList<>();
        try {
            // Check cache
            Network cacheObject = Network.companion.getCached(playlistId);
            if ((cacheObject != null) && (cacheObject.isValid())) {
                localPlaylists.add(this.gson.fromJson(cacheObject.getBody(), Playlist.class));
            }
        } catch (Exception e) {
            Timber.e("**** STORE **** loadPlaylistById(): Error: %s", e.getLocalizedMessage());
        }
        if (localPlaylists.size() > 0) {
            Timber.d("**** STORE **** loadPlaylistById(); Use local for %s", playlistId);
            Observable<Playlist> playlistList = Observable.create(emitter -> {
                emitter.onNext(localPlaylists.get(0));
                emitter.onComplete();
            });
            return playlistList;
        }
        Timber.d("**** STORE **** loadPlaylistById(); Get remote for %s", playlistId);
        return service.getPlaylistById(playlistId, Account.getInstance().getAccountId(), priority);
    }

    /**
     * Example: with [a, b] remembered, a call with [b, c] leaves [a, b, c] remembered, yet only b
     * and c are fetched, because the posted task gets playlistItems and not the merged list.
     */
    public final void getPlaylists(List<String> playlistItems, PlaylistListener listener) {
        if (this.playlistIds == null) {
            this.playlistIds = new ArrayList<String>();
        }
        List<String> playlistIds = this.playlistIds;
        if (playlistIds != null) {
            Iterable items = p8.j_2.v(playlistItems);
            for (Object element : items) {
                String playlistId = (String) element;
                if (!playlistIds.contains(playlistId)) {
                    playlistIds.add(playlistId);
                }
            }
        }
        // An earlier call's running load keeps reporting to the listener it captured; only lookups
        // read this field.
        this.listener = listener;
        service.clearRequests();
        // One holder per call, shared by the collector and the completion callback, so separate
        // calls don't mix their results.
        z8.i_2<List<Playlist>> playlists = new z8.i_2<>();
        playlists.o = new ArrayList<>();
        final BrightcoveStore store = this;
        this.playlistHandler.post(() -> fetchPlaylists(playlistItems, store, playlists, listener));
    }

    /**
     * Runs on the playlist thread, where each loadPlaylistById call and its cache read happen.
     * retry(2) lets a failing load be subscribed up to three times. merge subscribes to all loads
     * together and passes playlists on as they arrive, so their order can differ from the order of
     * the ids.
     */
    private static final void fetchPlaylists(List<String> playlistItems, BrightcoveStore store, z8.i_2<List<Playlist>> playlists, PlaylistListener listener) {
        Iterable items = p8.j_2.v(playlistItems);
        try {
            Collection observables = new ArrayList(p8.j_2.n(items, 10));
            for (Object item : items) {
                String playlistId = (String) item;
                Timber.d("**** STORE **** getPlaylists.flatMap(): %s", playlistId);
                Request.Priority priority = Request.Priority.HIGH;
                Observable observable = store.loadPlaylistById(playlistId, priority).retry(2L);
                observables.add(observable);
            }

            // If a load still fails after its retries, the merged stream ends at ErrorReporter and
            // the completion callback never runs, so onPlaylists is not called for this request.
            Disposable disposable = Observable.merge(observables)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PlaylistCollector(playlists, listener), new ErrorReporter(listener), () -> onPlaylistsComplete(listener, playlists));
            store.disposables.add(disposable);
        } catch (Exception e) {
            Timber.e("**** STORE **** getPlaylists(): Error: %s", e.getMessage());
        }
    }

    // Called once every requested playlist has been delivered
    private static final void onPlaylistsComplete(PlaylistListener listener, z8.i_2<List<Playlist>> playlists) {
        Timber.d("**** STORE **** getPlaylists.onComplete()");
        listener.onPlaylists(playlists.o);
    }

    // Find Handler
    private static final class PlaylistHandler implements Consumer<Playlist> {
        final BrightcoveStore store;

        PlaylistHandler(BrightcoveStore store) {
            this.store = store;
        }

        /**
         * Runs on the main thread with the lookup result, or null after a failed lookup. A
         * non-null playlist is handed to the PlaylistManager when an instance exists. Ids are
         * reloaded only when the list is non-null and non-empty and a listener is set; after
         * clearPlaylists neither holds, so nothing reloads.
         */
        public final void handlePlaylist(Playlist playlist) {
            if (playlist != null) {
                PlaylistManager playManager = PlaylistManager.COMPANION.getInstance();
                if (playManager != null) {
                    playManager.setPlaylist(playlist);
                }
            }
            Timber.d("**** STORE **** findPlaylistById(): check currentPlaylists");
            List<String> playCollection = this.store.playlistIds;
            if (playCollection != null) {
                BrightcoveStore owner = this.store;
                Timber.d("**** STORE **** findPlaylistById(): check currentListener");
                PlaylistListener listener = owner.listener;
                if (listener != null) {
                    Timber.d("**** STORE **** playlists.isNotEmpty(): %b", !playCollection.isEmpty());
                    // The lookup stopped any list load, so the remembered ids are loaded again for
                    // the current listener. A copy of the same ids is passed in, so no ids are added
                    // twice and the playlist thread never reads the list the main thread changes.
                    if (!playCollection.isEmpty()) {
                        Timber.d("**** STORE **** findPlaylistById(): call getPlaylists()");
                        owner.getPlaylists(new ArrayList<>(playCollection), listener);
                    }
                }
            }
        }

        @Override
        public void accept(Playlist playlist) {
            handlePlaylist(playlist);
        }
    }

    // Error handler
    private static final class ErrorReporter implements Consumer<Throwable> {
        final PlaylistListener listener;

        ErrorReporter(PlaylistListener listener) {
            this.listener = listener;
        }

        /**
         * The listener gets a new Error built from the throwable's message and its cause, not one
         * wrapping the throwable itself.
         */
        public final void reportError(Throwable throwable) {
            String textMessage = "Error: " + throwable;
            System.out.println(textMessage);
            Error error = new Error(throwable.getMessage(), throwable.getCause());
            listener.onError(error);
        }

        @Override
        public void accept(Throwable throwable) {
            reportError(throwable);
        }
    }

    /**
     * Drops an error without telling anyone.
     */
    private static final class ErrorIgnorer implements Consumer<Throwable> {
        public static final ErrorIgnorer INSTANCE = new ErrorIgnorer();

        ErrorIgnorer() {
        }

        public void error(Throwable throwable) {

        }

        @Override
        public void accept(Throwable throwable) {
            // Do nothing
            error(throwable);
        }
    }

    // onNext handler
    private static final class PlaylistCollector implements Consumer<Playlist> {
        final z8.i_2<List<Playlist>> playlists;
        final PlaylistListener listener;

        PlaylistCollector(z8.i_2<List<Playlist>> playlists, PlaylistListener listener) {
            this.playlists = playlists;
            this.listener = listener;
        }

        /**
         * Each playlist is added to the holder's list, which is then replaced by the p8.j_2
         * result, and reported alone through onPlaylist; the completion callback later hands over
         * whatever list the holder has by then.
         */
        public final void collectPlaylist(Playlist item) {
            Timber.d("**** STORE **** getPlaylists.onNext(): %s", item);
            this.playlists.o.add(item);
            z8.i_2<List<Playlist>> playlistResult = playlists;
            List<Playlist> payload = (List<Playlist>) p8.j_2.N(p8.j_2.t(playlists.o));
            playlistResult.o = payload;
            PlaylistListener payloadCallback = listener;
            payloadCallback.onPlaylist(item);

        }

        @Override
        public void accept(Playlist playlist) {
            collectPlaylist(playlist);
        }
    }

}
