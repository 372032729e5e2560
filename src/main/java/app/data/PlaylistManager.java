/*
 * Keeps the app's playlists and a merged list of all their videos in one process-wide instance,
 * and opens the user and network Room databases when they are first needed. The playlist setters
 * attach each playlist's videos and merge them into allVideos, keeping each video once.
 * setAllPlaylists and setPlaylist then call onUpdate on every registered UpdateListener.
 * filterPlaylists and searchVideos scan the current lists on an IO thread and deliver matches on
 * the Android main thread, keeping each subscription in a CompositeDisposable until it ends.
 */
package app.data;

import androidx.room.Room;

import brightcove.Playlist;
import brightcove.Video2;

import com.velrevex.mathtutor.application.MathTutorApplication;
import com.velrevex.mathtutor.data.NetworkDatabase;
import com.velrevex.mathtutor.data.UserDatabase;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlaylistManager {

    public static final Companion COMPANION = new Companion();
    private final static PlaylistManager INSTANCE = new PlaylistManager();
    private final ArrayList<UpdateListener> listeners = new ArrayList();
    private UserDatabase userDatabase;
    private NetworkDatabase networkDatabase;
    private UserDao userDao;
    /**
     * Null until setAllPlaylists or setPlaylist runs. addListener treats a non-null value as the
     * sign that data is ready.
     */
    private List<Playlist> allPlaylists;
    private List<? extends Playlist> heroPlaylists;
    private List<? extends Playlist> landingPlaylists;
    /**
     * Union of the videos of every playlist passed to the setters, each kept once as judged by
     * equals. Newly merged videos go to the end.
     */
    private final List<Video2> allVideos = new ArrayList<Video2>();
    /**
     * Holds the running filters and searches. Each one deletes itself from here when it
     * terminates.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private PlaylistManager() {
    }

    /**
     * COMPANION.getInstance and getInstance both return the single static INSTANCE.
     */
    public static PlaylistManager obtainInstance() {
        return COMPANION.getInstance();
    }

    public static final PlaylistManager getInstance() {
        return INSTANCE;
    }

    /**
     * Listeners must not add or remove listeners from inside onUpdate. Changing the ArrayList
     * during this for-each throws ConcurrentModificationException.
     */
    private final void notifyListeners(UpdateEvent event) {

        for (UpdateListener listener : this.listeners) {
            listener.onUpdate(event);
        }
    }

    public final void removeListener(UpdateListener listener) {
        if (listener == null) {
            return;
        }

        if (this.listeners.contains(listener)) {
            this.listeners.remove(listener);
        }

    }

    public final void addListener(UpdateListener listener) {
        if (listener == null) {
            return;
        }

        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }

        // A listener registered after playlists are loaded gets an immediate UPDATE, so it does
        // not wait for the next change. This also happens when the listener was already
        // registered.
        if (this.allPlaylists != null) {
            listener.onUpdate(UpdateEvent.UPDATE);
        }

    }

    public final void setLandingPlaylists(List<? extends Playlist> playlists) {
        this.landingPlaylists = playlists;
        Timber.d("**** CONFIG **** setLandingPlaylists(1); Video count before = %d", allVideos.size());
        // playlists must be non-null, because iterating a null list throws NullPointerException
        // here.
        for (Playlist playlist : this.landingPlaylists) {
            playlist.attachVideos();
            Timber.d("**** CONFIG **** setLandingPlaylists(2); Playlist Video count = %d", playlist.getVideos().size());

            // Removing before adding keeps each video once and moves it to the end. Example: with
            // allVideos [a, b, c] and playlist videos [b, d], removeAll leaves [a, c] and addAll
            // gives [a, c, b, d].
            allVideos.removeAll(playlist.getVideos());
            allVideos.addAll(playlist.getVideos());
            Timber.d("**** CONFIG **** setLandingPlaylists(3); Playlist Video count = %d", allVideos.size());

        }
        Timber.d("**** CONFIG **** setLandingPlaylists(4); Video count after = %d", allVideos.size());

    }

    /**
     * Same merge as setLandingPlaylists, also without notifying listeners.
     */
    public final void setHeroPlaylists(List<? extends Playlist> playlists) {
        this.heroPlaylists = playlists;
        Timber.d("**** CONFIG **** setHeroPlaylists(1); Video count before = %d", allVideos.size());
        for (Playlist playlist : this.heroPlaylists) {
            playlist.attachVideos();
            Timber.d("**** CONFIG **** setHeroPlaylists(2); Playlist Video count = %d", playlist.getVideos().size());

            allVideos.removeAll(playlist.getVideos());
            allVideos.addAll(playlist.getVideos());
            Timber.d("**** CONFIG **** setHeroPlaylists(3); Playlist Video count = %d", allVideos.size());

        }
        Timber.d("**** CONFIG **** setHeroPlaylists(4); Video count after = %d", allVideos.size());
    }

    public final void setAllPlaylists(List<Playlist> playlists) {
        // The caller's list is kept itself, not copied. setPlaylist later calls add and set on it,
        // so it must be mutable. Videos of playlists that were in an earlier list stay in
        // allVideos.
        this.allPlaylists = playlists;
        Timber.d("**** CONFIG **** setAllPlaylists(1); Video count before = %d", allVideos.size());
        for (Playlist playlist : this.allPlaylists) {
            playlist.attachVideos();
            Timber.d("**** CONFIG **** setAllPlaylists(2); Playlist Video count = %d", playlist.getVideos().size());

            allVideos.removeAll(playlist.getVideos());
            allVideos.addAll(playlist.getVideos());
            Timber.d("**** CONFIG **** setAllPlaylists(3); Playlist Video count = %d", allVideos.size());

        }
        Timber.d("**** CONFIG **** setAllPlaylists(4); Video count after = %d", allVideos.size());
        // Of the setters, only this one and setPlaylist notify listeners.
        notifyListeners(UpdateEvent.UPDATE);
    }

    public final void setPlaylist(Playlist bcovPlaylist) {
        if (this.allPlaylists == null) {
            this.allPlaylists = new ArrayList();
        }

        List list = this.allPlaylists;
        Iterable iterable = (Iterable) list;
        // playlists with the same id are collected here, but the result is not used
        Collection destination = new ArrayList();

        for (Object element : iterable) {
            Playlist playlist = (Playlist) element;
            if (Objects.equals(playlist.getId(), bcovPlaylist.getId())) {
                destination.add(element);
            }
        }

        Timber.d("**** CONFIG **** setPlaylist(1); Video count before = %d", allVideos.size());

        list = this.allPlaylists;
        // The slot is found with Playlist.equals through indexOf, not with the id comparison
        // above.
        int idx = list.indexOf(bcovPlaylist);
        Timber.d("**** CONFIG **** setPlaylist(2); playlist index = %d", idx);

        // When found, the old playlist's videos leave allVideos before the new ones are added, and
        // the new playlist takes the old one's slot. Example: old videos [a, b], new [b, c],
        // allVideos [x, a, b] becomes [x] and then [x, b, c].
        if (idx >= 0) {
            list = this.allPlaylists;
            Playlist oldPlaylist = (Playlist) list.get(idx);
            Timber.d("**** CONFIG **** setPlaylist(3); Playlist Video count = %d", bcovPlaylist.getVideos().size());

            allVideos.removeAll(oldPlaylist.getVideos());
            bcovPlaylist.attachVideos();
            allVideos.addAll(bcovPlaylist.getVideos());
            Timber.d("**** CONFIG **** setPlaylist(4); Playlist Video count = %d", allVideos.size());

            list = this.allPlaylists;
            list.set(idx, bcovPlaylist);
        } else {
            // Removing first keeps videos shared with merged playlists from being listed twice.
            bcovPlaylist.attachVideos();
            allVideos.removeAll(bcovPlaylist.getVideos());
            allVideos.addAll(bcovPlaylist.getVideos());
            Timber.d("**** CONFIG **** setPlaylist(5); Playlist Video count = %d", allVideos.size());

            list = this.allPlaylists;
            list.add(bcovPlaylist);
        }

        notifyListeners(UpdateEvent.UPDATE);
    }

    /**
     * Unboxes the Integer returned by the Kotlin comparator so Collections.sort can use it.
     */
    private static final int compareVideos(Function2 function, Object p0, Object p1) {
        return ((Number) function.invoke(p0, p1)).intValue();
    }

    /**
     * Sorts the given list in place with VideoTitleComparator and returns that same list, so the
     * list must be mutable.
     */
    public final List<Video2> sortVideos(List<? extends Video2> videoList) {
        Function2 comparator = VideoTitleComparator.INSTANCE;
        Collections.sort(videoList, (first, second) -> compareVideos(comparator, first, second));
        return (List<Video2>) videoList;
    }

    @Override
    protected final void finalize() {
        if (this.userDatabase != null) {
            userDatabase.close();
        }

        if (this.networkDatabase != null) {
            networkDatabase.close();
        }

    }

    /**
     * Returns null until setHeroPlaylists is called. The stored list itself is returned.
     */
    public final List<Playlist> getHeroPlaylists() {
        return (List) heroPlaylists;
    }

    public final List<Playlist> getLandingPlaylists() {
        return (List) landingPlaylists;
    }

    /**
     * Built with the application context on the first call and reused after that. Without
     * allowMainThreadQueries, Room rejects queries on this database from the main thread, so
     * NetworkCacheDao calls must run on another thread.
     */
    public final NetworkDatabase getNetworkDatabase() {
        if (this.networkDatabase == null) {
            this.networkDatabase = Room.databaseBuilder(MathTutorApplication.getAppContext(), NetworkDatabase.class, "database-network").build();
        }

        NetworkDatabase database = this.networkDatabase;
        return database;
    }

    /**
     * These adapters call the Kotlin Function1 objects from inside RxJava lambdas and unbox or
     * drop their results.
     */
    private static final Iterable toIterablePlaylists(Function1 function, Object p0) {
        return (Iterable) function.invoke(p0);
    }

    private static final boolean testPlaylist(Function1 function, Object p0) {
        return ((Boolean) function.invoke(p0)).booleanValue();
    }

    private static final void acceptPlaylist(Function1 function, Object p0) {
        function.invoke(p0);
    }

    /**
     * allPlaylists must be set first, because Observable.just rejects null.
     */
    public final void filterPlaylists(String query, PlaylistListener listener) {
        // Each playlist that passes PlaylistNameMatcher reaches the listener in its own callback.
        // The subscription is kept in disposables until it ends.
        Observable playlistObservable = Observable.just(this.allPlaylists).subscribeOn(Schedulers.io());
        Function1 function1 = PlaylistListToIterable.INSTANCE;
        // Turns the single emitted list into one emission for each playlist.
        Observable videoObservable = playlistObservable.flatMapIterable(playlistList -> toIterablePlaylists(function1, playlistList));
        Function1 function2 = new PlaylistNameMatcher(query);
        // Matching runs on the IO thread. observeOn moves delivery to the main thread, where the
        // listener is called.
        videoObservable = videoObservable.filter(video -> testPlaylist(function2, video)).observeOn(AndroidSchedulers.mainThread());
        Function1 function3 = new PlaylistListenerNotifier(listener);
        // The doFinally action needs the Disposable that subscribe returns only afterwards, so it
        // reads it from this one-element array, filled on the next line. delete takes it out of
        // the composite without disposing it again.
        Disposable[] subscription = new Disposable[1];
        Disposable disposable = videoObservable.doFinally(() -> disposables.delete(subscription[0])).subscribe(video -> acceptPlaylist(function3, video));
        subscription[0] = disposable;
        this.disposables.add(disposable);
    }

    /**
     * Cached after the first call. It opens the user database if that is not open yet.
     */
    public final UserDao getUserDao() {
        if (userDao == null) {
            userDao = getUserDatabase().getUserDao();
        }

        UserDao dao = userDao;
        return dao;
    }

    public final UserDatabase getUserDatabase() {
        if (userDatabase == null) {
            // allowMainThreadQueries lets UserDao calls run on the main thread, unlike calls on
            // the network database.
            userDatabase = Room.databaseBuilder(MathTutorApplication.getAppContext(), UserDatabase.class, "database-user").allowMainThreadQueries().build();
        }

        UserDatabase database = userDatabase;
        return database;
    }

    private static final Iterable toIterableVideos(Function1 function, Object p0) {
        return (Iterable) function.invoke(p0);
    }

    private static final boolean testVideo(Function1 function, Object p0) {
        return ((Boolean) function.invoke(p0)).booleanValue();
    }

    private static final void acceptVideo(Function1 function, Object p0) {
        function.invoke(p0);
    }

    /**
     * Matches come from VideoIdMatcher and are collected by toList. The listener is called once on
     * the main thread with every match, or with an empty list when nothing matches.
     */
    public final void searchVideos(String query, VideoListListener listener) {
        Timber.d("**** SEARCH **** searchVideos(); Video count = %d", allVideos.size());
        Observable playlistObservable = Observable.just(this.allVideos).subscribeOn(Schedulers.io());
        Function1 function1 = VideoListToIterable.INSTANCE;
        Observable videoObservable = playlistObservable.flatMapIterable(playlistList -> toIterableVideos(function1, playlistList));
        Function1 function2 = new VideoIdMatcher(query);
        Single resultsSingle = videoObservable.filter(video -> testVideo(function2, video)).toList().observeOn(AndroidSchedulers.mainThread());
        Function1 function3 = new VideoListListenerNotifier(listener);
        Disposable[] subscription = new Disposable[1];
        Disposable disposable = resultsSingle.doFinally(() -> disposables.delete(subscription[0])).subscribe(video -> acceptVideo(function3, video));
        subscription[0] = disposable;
        this.disposables.add(disposable);
    }

    /**
     * Scans allVideos in order and returns the first video whose id equals videoId by
     * Objects.equals, or null when none does. A null videoId matches a video with a null id.
     */
    public final Video2 findVideoById(String videoId) {
        Iterator videosIter = this.allVideos.iterator();

        Video2 video;
        do {
            if (!videosIter.hasNext()) {
                return null;
            }

            video = (Video2) videosIter.next();
        } while (!Objects.equals(video.getId(), videoId));

        return video;
    }

    /**
     * Receives the whole result list of searchVideos on the main thread.
     */
    public interface VideoListListener {
        void onVideosFound(List<? extends Video2> videos);
    }

    /**
     * Receives each playlist that passes filterPlaylists, one call per playlist, on the main
     * thread.
     */
    public interface PlaylistListener {

        void onPlaylistUpdated(Playlist playlist);
    }

    /**
     * Static holder in the shape of a Kotlin companion object. Its getInstance returns the shared
     * INSTANCE.
     */
    public static final class Companion {
        private Companion() {
        }

        public final PlaylistManager getInstance() {
            return PlaylistManager.getInstance();
        }

    }
}
