/*
 * start calls launch repeatedly until a FeaturedActivity exists. launch builds and sets up each
 * activity from its intent, drains the main looper, prints the decor view's shown text depth-first
 * and saves an ARGB_8888 rendering of it. Native graphics mode is needed so that drawing to the
 * Bitmap produces real pixels.
 */
package com.velrevex.mathtutor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.SampleServer;

/**
 * The host's part of the start command: serves stubs/data, points the app at it, launches the
 * launcher activity and follows each activity it starts until the featured screen shows,
 * printing each screen's visible text and writing its PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.setProperty("mathtutor.server", SampleServer.start("stubs/data", 0));
        // The first screen comes from the launcher intent for the app's own package.
        Activity activity = launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        while (!(activity instanceof FeaturedActivity)) {
            Intent next = null;
            // Polls every 50 ms for up to 30 s. Each pass idles the main looper, so callbacks
            // posted there, which may start the next activity, get to run.
            for (long end = System.currentTimeMillis() + 30000; next == null; Thread.sleep(50)) {
                if (System.currentTimeMillis() > end) {
                    // An activity that starts nothing within 30 s fails the run, and the error
                    // names its class.
                    throw new AssertionError(activity.getClass().getSimpleName() + " started nothing");
                }
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(activity).getNextStartedActivity();
            }
            activity = launch(next);
        }
    }

    private static Activity launch(Intent intent) throws Exception {
        // The intent's component names the class to build; a class that is not an Activity fails
        // here with ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling after setup lets posted work finish before the screen is read and drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + type.getSimpleName());
        print(root);
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + type.getSimpleName() + ".png");
        // Creates target/screens on first use; an earlier PNG with the same activity name is
        // overwritten.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(" + png + ")");
        return activity;
    }

    private static void print(View view) {
        // Hidden views and their whole subtrees are skipped, so only text that is on screen gets
        // printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
