/*
 * Fills one video row. inflate builds the layout and gets this binding from the mapper, the
 * constructor finds the three views by id, and setVideo writes the name, the formatted duration
 * and the favorite state.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velrevex.mathtutor.mathtutor.DataBinderMapperImpl;
import com.velrevex.mathtutor.mathtutor.R;

import app.prompts.DurationFormatter;

import brightcove.Video2;

import user.UserHelper;

/**
 * Binding of layout/video_view: a video's name, its duration and whether it is a favorite.
 */
public class VideoViewBindingImpl extends ViewDataBinding {
    public final TextView name;
    public final TextView duration;
    public final CheckBox favorite;

    public VideoViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        name = root.findViewById(R.id.video_name);
        duration = root.findViewById(R.id.video_duration);
        favorite = root.findViewById(R.id.video_favorite);
    }

    public static VideoViewBindingImpl inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.video_view, parent, false);
        // Not attached to the parent; RecyclerView attaches the row itself.
        return (VideoViewBindingImpl) new DataBinderMapperImpl().getDataBinder(null, view, R.layout.video_view);
    }

    public void setVideo(Video2 video) {
        name.setText(video.getName());
        // The duration goes through DurationFormatter rather than being shown raw.
        duration.setText(DurationFormatter.formatDuration(video.getDuration()));
        // Read from UserHelper on each bind, so a recycled row shows the current favorite state,
        // not the previous video's.
        favorite.setChecked(UserHelper.getInstance().isFavorite(video.getId()));
    }
}
