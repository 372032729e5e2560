/*
 * Shows a list of videos as video_view rows and routes taps. A row tap goes through onVideoClick,
 * which subclasses may override, and the favorite box goes through UserHelper. playVideo is
 * static, so screens outside the list can open the player with the same subscription check.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevex.mathtutor.player.PlayerActivity;

import java.util.List;

import app.prompts.AlertDialogs;

import brightcove.Video2;

import databinding.VideoViewBindingImpl;

import user.UserHelper;

/**
 * Rows of video_view. Tapping a row plays the video; the check box adds or removes a favorite.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {
    protected final Activity activity;
    private final Context context;
    private List<Video2> videos;
    /**
     * Subclasses may turn this off before rows are bound; it only decides whether each row's box
     * is visible.
     */
    protected boolean showFavorite = true;

    public VideoListAdapter(Activity activity, Context context, List<Video2> videos) {
        this.activity = activity;
        this.context = context;
        this.videos = videos;
    }

    /**
     * A subscription video the user has not paid for offers the subscription instead of playing.
     */
    public static void playVideo(Activity activity, Video2 video) {
        if (video.isSubscriptionRequired() && !UserHelper.getInstance().isSubscribed()) {
            AlertDialogs.showSubscriptionAlert(activity);
        } else {
            Intent intent = new Intent(activity, PlayerActivity.class);
            // The video id goes under the PA_PlaylistId extra key.
            intent.putExtra("PA_PlaylistId", video.getId());
            activity.startActivity(intent);
        }
    }

    public void setVideos(List<Video2> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    /**
     * Default tap action; CourseVideoAdapter overrides it to forward the video instead.
     */
    protected void onVideoClick(Video2 video) {
        playVideo(activity, video);
    }

    private void onFavoriteClick(Video2 video, VideoViewBindingImpl binding) {
        UserHelper user = UserHelper.getInstance();
        // The box has already toggled when the click arrives, so its checked state is what the
        // user asked for: checked adds, unchecked removes.
        if (binding.favorite.isChecked()) {
            user.addFavorite(activity, video);
        } else {
            user.removeFavorite(video.getId());
        }
        // A favorite refused at the limit leaves the box unchecked.
        binding.favorite.setChecked(user.isFavorite(video.getId()));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(VideoViewBindingImpl.inflate(LayoutInflater.from(context), parent));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Video2 video = videos.get(position);
        holder.binding.setVideo(video);
        holder.binding.favorite.setVisibility(showFavorite ? View.VISIBLE : View.GONE);
        // Listeners are set again on every bind because holders are recycled; each lambda captures
        // the video of this position at bind time.
        holder.binding.favorite.setOnClickListener(v -> onFavoriteClick(video, holder.binding));
        holder.itemView.setOnClickListener(v -> onVideoClick(video));
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor or setVideos must not be null, or this throws.
        return videos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final VideoViewBindingImpl binding;

        ViewHolder(VideoViewBindingImpl binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
