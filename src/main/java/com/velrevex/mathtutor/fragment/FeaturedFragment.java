/*
 * Hosts a vertical list of playlists through a CarouselAdapter. onCreateView builds a new adapter
 * every time, with an empty list and the activity and context set earlier through setActivity and
 * setContext. refreshCarousel redraws the adapter on the UI thread, and onDetach clears it.
 */
package com.velrevex.mathtutor.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevex.mathtutor.mathtutor.R;

import java.util.ArrayList;

import adapters.CarouselAdapter;

import brightcove.Playlist;

public class FeaturedFragment extends Fragment {
    private Activity activity;
    private Context context;

    private CarouselAdapter adapter;

    /**
     * Needs setActivity and onCreateView to have run, because both activity and adapter are used
     * here. The redraw is posted to the UI thread, so callers may be on any thread.
     */
    public void refreshCarousel() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
    /**
     * This is the context handed to the adapter. It is separate from the one passed to onAttach.
     */
    public void setContext(Context context) { this.context = context; }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate/define the view

        View view = inflater.inflate(R.layout.fragment_carousel, container, false);

        RecyclerView verticalRecycler = view.findViewById(R.id.vertical_list);
        // The layout manager takes getActivity(), not the activity stored through setActivity.
        verticalRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Every new view starts with an empty carousel list, and the adapter from any earlier view
        // is replaced.
        ArrayList<Playlist> carousels = new ArrayList<>();

        adapter = new CarouselAdapter(activity, context, carousels);
        verticalRecycler.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (adapter != null) {
            // Clearing and then notifying makes any attached RecyclerView show no items.
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
    }
}
