/*
 * A labelled horizontal tray made of an optional title, an optional latest label and a
 * horizontally scrolling RecyclerView. Child views are looked up in onFinishInflate, so setupTray
 * works only on an inflated instance.
 */
package com.velrevex.mathtutor.controls;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevex.mathtutor.mathtutor.R;

import decoration.SpacingItemDecoration;

public class VideoListView extends LinearLayout
{
    private RecyclerView recyclerView;
    private TextView titleView;
    private TextView latestTitleView;

    public VideoListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * products is a count, and the latest label stays only when it is exactly 1. A null or empty
     * title hides the title view.
     */
    public void setupTray(Spannable trayTitle, RecyclerView.Adapter adapter, int products)
    {
        if (products != 1)
            latestTitleView.setVisibility(View.GONE);

        if (TextUtils.isEmpty(trayTitle))
            titleView.setVisibility(View.GONE);
        else
            titleView.setText(trayTitle);

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
 
        // The spacing decoration is added only when none exists, so calling setupTray again on the
        // same view does not stack the spacing.
        if (recyclerView.getItemDecorationCount() == 0)
        {
            recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.hlv_item_space)));
        }
 
        recyclerView.setAdapter(adapter);
        // The list is only ever made visible here; an empty adapter leaves its visibility
        // unchanged.
        if (adapter.getItemCount() > 0)
            recyclerView.setVisibility(View.VISIBLE);
    }

    public RecyclerView getRecyclerView()
    {
        return recyclerView;
    }

    public TextView getTitleView()
    {
        return titleView;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        titleView = (TextView)findViewById(R.id.hlv_tray_title);
        recyclerView = (RecyclerView)findViewById(R.id.hlv_list);
        latestTitleView = (TextView)findViewById(R.id.latest_title);
    }
}
