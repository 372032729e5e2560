/*
 * Shows recently played videos in a list or grid and reloads them whenever a ProgressChangedEvent
 * is posted on the default EventBus, which this fragment subscribes to from onCreate to onDestroy.
 * Each event asks the UserHelper singleton for the videos with progress. The loaded list is passed
 * to the adapter on the UI thread through the activity from setActivity, so setActivity must be
 * called before the first event arrives.
 */
package com.velrevex.mathtutor.fragment;

import org.greenrobot.eventbus.Subscribe;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevex.mathtutor.mathtutor.R;

import org.greenrobot.eventbus.EventBus;

import user.UserHelper;

import java.util.ArrayList;
import java.util.List;

import brightcove.Video2;

import decoration.SpacingItemDecoration;

import events.ProgressChangedEvent;

public class RecentFragment extends Fragment {

    private Activity activity;

    /**
     * Defaults to one column. A missing "column-count" argument reads as 0, which also gives a
     * linear list.
     */
    private int columnCount = 1;
    private adapters.VideoListAdapter adapter;
    private UserHelper repository;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Results are ignored while the adapter is null, that is, before the first onCreateView.
     */
    public void setRecentVideos(List<Video2> videos) {
        if (adapter != null) {
            adapter.setVideos(videos);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.repository = UserHelper.Companion.getInstance();
        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
        }
        // Registration comes after repository is assigned, so onRecentEvent never sees it as null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate/define the view

        View view = inflater.inflate(R.layout.fragment_recent, container, false);


        // The root of fragment_recent must itself be a RecyclerView. If it is not, no adapter is
        // attached.
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView rlv = (RecyclerView) view;
            rlv.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.hlv_item_space)));
            if (columnCount <= 1) {
                rlv.setLayoutManager(new LinearLayoutManager(context));
            } else {
                rlv.setLayoutManager(new GridLayoutManager(context, columnCount));
            }

            // Created only once, so the same adapter and its list are reused when the view is
            // rebuilt.
            if (adapter == null)
                adapter = new adapters.VideoListAdapter(activity, getContext(), new ArrayList<Video2>());
            rlv.setAdapter(adapter);
        }

        return view;
    }

    @Subscribe
    public void onRecentEvent(ProgressChangedEvent event) {
        repository.loadProgressVideos(new UserHelper.VideoListCallback() {
            @Override
            public void onVideosLoaded(List<? extends Video2> videos) {
                // Switches to the UI thread through the stored activity before touching the
                // adapter, whichever thread the callback arrives on.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The cast from List<? extends Video2> is unchecked.
                        RecentFragment.this.setRecentVideos((List<Video2>)videos);                    }
                });
            }
        });
    }
}
