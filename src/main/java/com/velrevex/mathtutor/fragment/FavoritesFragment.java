/*
 * Shows the user's favorite videos in a list or grid and reloads them whenever a
 * FavoriteChangedEvent is posted on the default EventBus. The subscription lasts from onCreate to
 * onDestroy, so it is tied to the fragment rather than its view. On each event, the UserHelper
 * singleton loads the favorites and its callback passes them to setFavorites. setFavorites ignores
 * them until onCreateView has built the adapter, which starts with an empty list.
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

import events.FavoriteChangedEvent;

public class FavoritesFragment extends Fragment {

    private Activity activity;

    private int columnCount = 1;
    private adapters.VideoListAdapter adapter;
    /**
     * Assigned in onCreate before the EventBus registration, so an event delivered right after
     * registering can already use it.
     */
    private UserHelper repository;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Results are dropped without notice while the adapter is null, that is, before the first
     * onCreateView.
     */
    public void setFavorites(List<Video2> videos) {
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
        // Must be paired with the unregister call in onDestroy, or the bus keeps a reference to
        // this fragment.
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

        View view = inflater.inflate(R.layout.fragment_favorites, container, false);


        // The root of fragment_favorites must itself be a RecyclerView. If it is not, no adapter
        // is attached.
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView rlv = (RecyclerView) view;
            rlv.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.hlv_item_space)));
            if (columnCount <= 1) {
                rlv.setLayoutManager(new LinearLayoutManager(context));
            } else {
                rlv.setLayoutManager(new GridLayoutManager(context, columnCount));
            }

            // Created only once, so the same adapter and its videos are reused when the view is
            // rebuilt.
            if (adapter == null)
                adapter = new adapters.VideoListAdapter(activity, getContext(), new ArrayList<Video2>());
            rlv.setAdapter(adapter);
        }

        return view;
    }

    /**
     * With no threadMode given, EventBus delivers the event on the thread that posted it.
     */
    @Subscribe
    public void onFavoriteEvent(FavoriteChangedEvent event) {
        repository.loadFavoriteVideos(new UserHelper.VideoListCallback() {
            @Override
            public void onVideosLoaded(List<? extends Video2> videos) {
                // setFavorites runs on whatever thread the callback uses. The cast from List<?
                // extends Video2> is unchecked.
                FavoritesFragment.this.setFavorites((List<Video2>)videos);
            }
        });
    }

}
