/*
 * Inflates hero_carousel_page, obtains its binding from the app's DataBinderMapperImpl and sets
 * the title from a playlist's name. The constructor looks up the title view by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velrevex.mathtutor.mathtutor.DataBinderMapperImpl;
import com.velrevex.mathtutor.mathtutor.R;

import brightcove.Playlist;

/**
 * Binding of layout/hero_carousel_page: a featured course's name over a placeholder picture.
 */
public class HeroCarouselPageBindingImpl extends ViewDataBinding {
    public final TextView title;

    public HeroCarouselPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        title = root.findViewById(R.id.hero_title);
    }

    public static HeroCarouselPageBindingImpl inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.hero_carousel_page, parent, false);
        // The cast assumes the mapper returns this class for hero_carousel_page. The root is not
        // attached, so the caller adds it to its container.
        return (HeroCarouselPageBindingImpl) new DataBinderMapperImpl().getDataBinder(null, view, R.layout.hero_carousel_page);
    }

    public void setPlaylist(Playlist playlist) {
        title.setText(playlist.getName());
    }
}
