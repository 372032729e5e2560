/*
 * Feeds a vertical list of trays, one per playlist, each a VideoListView given its own
 * VideoListAdapter over that playlist's videos. The list passed to the constructor is the
 * adapter's only data and is edited in place. An observer registered in the constructor refills it
 * from PlaylistManager's landing playlists whenever notifyDataSetChanged fires.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevex.mathtutor.controls.VideoListView;
import com.velrevex.mathtutor.mathtutor.R;

import java.util.ArrayList;
import java.util.List;

import app.data.PlaylistManager;

import brightcove.Playlist;

/**
 * One tray per featured playlist, each a horizontal list of its videos. Every
 * notifyDataSetChanged reloads the featured playlists from PlaylistManager.
 */
public class CarouselAdapter extends RecyclerView.Adapter<CarouselAdapter.ViewHolder> {
    private final Activity activity;
    private final Context context;
    private final ArrayList<Playlist> playlists;

    public CarouselAdapter(Activity activity, Context context, ArrayList<Playlist> playlists) {
        this.activity = activity;
        this.context = context;
        this.playlists = playlists;
        // Registered on the adapter itself, so any notifyDataSetChanged triggers the reload, not
        // only one prompted by PlaylistManager. If getLandingPlaylists returns null, the list is
        // left as it was rather than emptied.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                List<Playlist> featured = PlaylistManager.getInstance().getLandingPlaylists();
                if (featured != null) {
                    clear();
                    CarouselAdapter.this.playlists.addAll(featured);
                }
            }
        });
    }

    public void clear() {
        playlists.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The carousel_tray layout's root must be a VideoListView, or this cast throws
        // ClassCastException.
        return new ViewHolder((VideoListView) LayoutInflater.from(context).inflate(R.layout.carousel_tray, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Playlist playlist = playlists.get(position);
        // The first tray keeps its "Latest" label.
        holder.tray.setupTray(new SpannableString(playlist.getName()),
                new VideoListAdapter(activity, context, playlist.getVideos()), position + 1);
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final VideoListView tray;

        ViewHolder(VideoListView tray) {
            super(tray);
            this.tray = tray;
        }
    }
}
