/*
 * Application class that installs multidex support, sets up RxJava error reporting and keeps a
 * static application context for code without a Context of its own. findResumedActivity lets
 * static code reach the activity currently in the foreground by reading the framework's private
 * activity records through reflection.
 */
package com.velrevex.mathtutor.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.uber.rxdogtag.RxDogTag;
import com.uber.rxdogtag.autodispose.AutoDisposeConfigurer;

import app.prompts.ReviewPrompter;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import timber.log.Timber;

public class MathTutorApplication extends MultiDexApplication
{
    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    private FirebaseAnalytics analytics;
    private ReviewPrompter appState;
    private static MathTutorApplication instance;

    private static Context appContext;

    /**
     * Walks ActivityThread's private mActivities map and returns the activity of the first record
     * whose paused flag is false, in the map's own iteration order. Returns null when the map is
     * null, when every record is paused, or when any reflective step throws, in which case the
     * stack trace is printed.
     */
    public static Activity findResumedActivity()
    {
        try
        {
            @SuppressLint("PrivateApi") Class activityThreadClass = Class.forName("android.app.ActivityThread");
            @SuppressLint("DiscouragedPrivateApi") Method activityThreadMethod = activityThreadClass.getMethod("currentActivityThread");
            Object activityThread = activityThreadMethod.invoke(null);
            Field mActivitiesField = activityThreadClass.getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            //noinspection unchecked
            Map activities = (Map)mActivitiesField.get(activityThread);
            if (activities == null)
                return null;
            for (Object activityRecord : activities.values())
            {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord))
                {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity)activityField.get(activityRecord);
                    return activity;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null until onCreate has run.
     */
    public static Context getAppContext()
    {
        return appContext;
    }

    // Errors passed here are ignored.
    private static void ignoreError(Throwable throwable) throws Exception
    {
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        RxJavaPlugins.setErrorHandler(throwable -> ignoreError(throwable));

        // RxDogTag rewrites errors from subscribers so their stack traces show where the
        // subscription was made; the AutoDispose configurer extends this to AutoDispose observers.
        RxDogTag.builder().configureWith(AutoDisposeConfigurer::configure).install();

        // Errors that reach RxJava's global handler, such as ones that cannot be delivered to a
        // subscriber, are logged through Timber.
        RxJavaPlugins.setErrorHandler(throwable -> Timber.e(throwable));

        appContext = getApplicationContext();
        instance = this;
        analytics = FirebaseAnalytics.getInstance(this);
        appState = ReviewPrompter.getInstance();
    }
}
