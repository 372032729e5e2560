/*
 * Shows a course's description above a list or grid of its videos. The host must implement
 * OnListFragmentInteractionListener, and that listener, along with the activity from setActivity,
 * is handed to a CourseVideoAdapter. The adapter is created once and kept when the view is
 * recreated. setCourse may come before or after onCreateView: before, the course is only stored
 * and used when the adapter is built; after, the adapter's list is replaced and redrawn. Both
 * paths call updateDescription, so whichever runs second fills in the text.
 */
package com.velrevex.mathtutor.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevex.mathtutor.mathtutor.R;

import java.util.ArrayList;

import decoration.SpacingItemDecoration;

import listeners.OnListFragmentInteractionListener;

import brightcove.Playlist;

public class CourseFragment extends Fragment {
    private OnListFragmentInteractionListener listener;
    private adapters.CourseVideoAdapter adapter;
    private Playlist course;
    private Activity activity;
    /**
     * Defaults to a single-column linear list. The "column-count" argument overrides it in
     * onCreate.
     */
    private int columnCount = 1;
    private TextView descriptionView;

    /**
     * Needs onCreateView to have built the adapter first.
     */
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCourse(Playlist course) {
        this.course = course;
        updateDescription();
        if (adapter != null) {
            adapter.setVideos(this.course.getVideos());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnListFragmentInteractionListener) {
            listener = (OnListFragmentInteractionListener) context;
        } else {
            // Fails at attach time when the host does not implement the listener, rather than
            // later when an item is tapped.
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 for a missing key. That 0 takes the columnCount <= 1 branch, giving
            // a linear list.
            columnCount = getArguments().getInt("column-count");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate/define the view
        View view = inflater.inflate(R.layout.fragment_bcovvideo_list, container, false);

        View recyclerView = view.findViewById(R.id.list);

        descriptionView = view.findViewById(R.id.course_desc);
        updateDescription();

        // If the list view is not a RecyclerView, nothing is set up and the inflated view is still
        // returned.
        if (recyclerView instanceof RecyclerView) {

            Context context = recyclerView.getContext();
            RecyclerView rlv = (RecyclerView) recyclerView;
            rlv.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.hlv_item_space)));
            // For example, a columnCount of 3 gives a GridLayoutManager with 3 spans, while 0 or 1
            // gives a vertical LinearLayoutManager.
            if (columnCount <= 1) {
                rlv.setLayoutManager(new LinearLayoutManager(context));
            } else {
                rlv.setLayoutManager(new GridLayoutManager(context, columnCount));
            }

            // Keeping the adapter when the view is recreated preserves its video list. Without a
            // course it starts empty, and setCourse fills it later.
            if (adapter == null) {
                if (course == null) {
                    adapter = new adapters.CourseVideoAdapter(activity, new ArrayList<>(), listener, true);
                } else {
                    adapter = new adapters.CourseVideoAdapter(activity, course.getVideos(), listener, true);
                }
            }
            rlv.setAdapter(adapter);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    private void updateDescription() {
        if (descriptionView != null && course != null) {
            String text = course.getDescription();
            // A null or empty description hides the view entirely (GONE), so it leaves no blank
            // space.
            if (text == null || text.isEmpty()) {
                descriptionView.setVisibility(View.GONE);
            } else {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(text);
            }
        }
    }
}
