/*
 * Shows a full-screen loading screen while MenuManager loads the menu, then moves on to
 * FeaturedActivity once loading succeeds. onCreate builds one MenuListener that turns the
 * manager's START, PROGRESS, UPDATE and FAIL events into spinner, progress and error changes,
 * posting all view work to the UI thread. On a host-lookup failure it registers a connectivity
 * receiver that retries the load when a network connects. onPause and onResume detach and reattach
 * that receiver and the listener. Any other failure only shows a configuration error.
 */
package com.velrevex.mathtutor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import menu.MenuListener;
import menu.MenuManager;
import app.prompts.TabletChecker;

import com.velrevex.mathtutor.mathtutor.R;

public class SplashActivity extends AppCompatActivity
{
    /**
     * Created once in onCreate and reused, so the same instance can be added to and removed from
     * MenuManager across pause and resume.
     */
    private MenuListener listener;
    private ProgressBar progressBar;
    private TextView errorView;
    /**
     * Stays null until the first host-lookup failure. Once created, it is registered in onResume
     * and unregistered in onPause.
     */
    private BroadcastReceiver receiver;

    /**
     * Manual retry: resets the views to the loading state and starts another menu load, whose
     * events reach the same listener.
     */
    public void onClick(View v)
    {
        progressBar.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.INVISIBLE);
        MenuManager.getInstance().loadMenu(SplashActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_splash);

        // Phones are locked to portrait; tablets keep whatever orientation the system gives.
        if (!TabletChecker.getInstance().isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        errorView = (TextView)findViewById(R.id.connection_error);
        errorView.setVisibility(View.INVISIBLE);

        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.INVISIBLE);
        // Indeterminate until the first PROGRESS event supplies a number.
        progressBar.setIndeterminate(true);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getSupportActionBar().hide();

        // Events may arrive off the main thread, so every view change below is posted through
        // runOnUiThread.
        listener = event ->
        {
            switch (event.getType())
            {
            case "START":
                runOnUiThread(() ->
                {
                    progressBar.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.INVISIBLE);
                });
                break;

            case "PROGRESS":
                runOnUiThread(() ->
                {
                    Integer progress = (Integer)event.getData().get("PROGRESS");
                    // The first progress event switches the bar to a determinate range from 0 to
                    // getMaxProgress(); later events only move it. With a max of 10, progress 4
                    // shows the bar 40 percent full.
                    if (progressBar.isIndeterminate())
                    {
                        progressBar.setIndeterminate(false);
                        // setMin exists only from API 26, so older devices keep the default
                        // minimum of 0.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            progressBar.setMin(0);
                        progressBar.setMax(MenuManager.getInstance().getMaxProgress());
                    }
                    progressBar.setProgress(progress);
                });
                break;

            case "UPDATE":
                runOnUiThread(() ->
                {
                    progressBar.setVisibility(View.INVISIBLE);
                    // Detaching before leaving stops later events from touching this finishing
                    // activity, and finish() keeps it out of the back stack.
                    MenuManager.getInstance().removeListener(listener);
                    Intent goto_main = new Intent(SplashActivity.this, FeaturedActivity.class);
                    startActivity(goto_main);
                    finish();
                });
                break;

            case "FAIL":
                // This check runs on the event's own thread; only the resulting view changes are
                // posted. The message is lowercased so the match ignores case.
                Error error = (Error)event.getData().get("error");
                if ((error != null) && (error.getLocalizedMessage() != null) &&
                        (error.getLocalizedMessage().toLowerCase().contains("unable to resolve host")))
                {
                    runOnUiThread(() ->
                    {
                        progressBar.setVisibility(View.INVISIBLE);

                        errorView.setVisibility(View.VISIBLE);
                        errorView.setText(R.string.connection_error);

                        // The receiver is built once and reused for later failures.
                        if (receiver == null)
                        {
                            receiver = new BroadcastReceiver()
                            {
                                @Override
                                public void onReceive(Context context, Intent intent)
                                {
                                    ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                                    // A change to a connected network starts a new load; a
                                    // disconnect does nothing.
                                    if ((activeNetwork != null) && activeNetwork.isConnected())
                                        MenuManager.getInstance().loadMenu(SplashActivity.this);
                                }
                            };
                        }
                        registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                    });
                }
                else
                {
                    runOnUiThread(() ->
                    {
                        progressBar.setVisibility(View.INVISIBLE);
                        errorView.setVisibility(View.VISIBLE);
                        errorView.setText(R.string.config_error);
                    });
                }
                break;
            }
        };
        MenuManager.getInstance().addListener(listener);
        MenuManager.getInstance().loadMenu(SplashActivity.this);
    }

    @Override
    public void onPause()
    {
        if (receiver != null)
            unregisterReceiver(receiver);
        // While paused, events from a load still in progress are not seen until onResume adds the
        // listener back.
        MenuManager.getInstance().removeListener(listener);
        super.onPause();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        String myString = savedInstanceState.getString("TEXT");
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (receiver != null)
            registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        MenuManager.getInstance().addListener(listener);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);

        // Stores a fixed marker under TEXT, which onRestoreInstanceState reads back.
        savedInstanceState.putString("TEXT", "test");
    }
}
