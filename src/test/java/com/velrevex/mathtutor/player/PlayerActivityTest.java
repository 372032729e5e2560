/*
 * Tests of the video player screen against the sample data. The first test loads the courses
 * through the splash, saves a position for video 6101, then opens the player and checks that it
 * resumes there, that the playback speed menu works and survives a rotation, that progress events
 * are saved and that the end of the video closes the screen. The second presets a stored view
 * count of 9, resets the review prompter singleton so it reads that count, and checks that closing
 * one more video leads to a rating dialog.
 */
package com.velrevex.mathtutor.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventType;
import com.brightcove.player.view.BaseVideoView;
import com.velrevex.mathtutor.SplashActivity;
import com.velrevex.mathtutor.mathtutor.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import testing.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import app.prompts.ReviewPrompter;
import server.SampleServer;
import user.UserHelper;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    /**
     * setup drives the activity through create, start and resume; idling the main looper then runs
     * what those steps posted.
     */
    private static ActivityController<PlayerActivity> play(String videoId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("PA_PlaylistId", videoId);
        ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    @Test
    public void resumesAtTheChosenSpeedKeepsItWhenTurnedSavesProgressAndClosesAtTheEnd() throws Exception {
        // This test starts its own sample server and waits, as the splash's next start shows, for
        // the courses to be loaded.
        System.setProperty("mathtutor.server", SampleServer.start("stubs/data", 0));
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Await.until(500, () -> shadowOf(splash).peekNextStartedActivity() != null);
        // 42000 saved for video 6101 is the position the player must start from.
        UserHelper.getInstance().setProgress("6101", 42000);

        ActivityController<PlayerActivity> controller = play("6101");
        PlayerActivity player = controller.get();
        BaseVideoView video = player.findViewById(R.id.brightcove_video_view);
        assertEquals(42000, video.getCurrentPosition());
        assertTrue(video.isPlaying());
        assertEquals("One-Step Equations", ((TextView) player.findViewById(R.id.series_title)).getText().toString());

        // The overlay hides with the controls; the speed menu shows them again.
        EventEmitter events = video.getEventEmitter();
        View overlay = player.findViewById(R.id.overlay);
        // Emitting HIDE_MEDIA_CONTROLS through the video's event emitter stands for the controls
        // hiding, and the overlay must go with them.
        events.emit(EventType.HIDE_MEDIA_CONTROLS);
        assertEquals(View.GONE, overlay.getVisibility());
        TextView speed = player.findViewById(R.id.playbackSpeed);
        // Tapping the speed label shows the overlay again and opens a popup menu, the latest one
        // Robolectric created.
        speed.performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The sixth item (index 5) is the one that sets 1.5x, as the checks below show on both the
        // player and the label.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(5));
        // A delta of 0 means the speed must be exactly 1.5.
        assertEquals(1.5f, video.getVideoDisplay().getExoPlayer().getPlaybackParameters().speed, 0f);
        assertEquals("1.5x", speed.getText().toString());

        // Turning the device keeps the same player and the picked speed.
        Configuration turned = new Configuration(player.getResources().getConfiguration());
        // The copy is turned by flipping the orientation and swapping width and height, for
        // example 411 by 683 dp becomes 683 by 411.
        turned.orientation = turned.orientation == Configuration.ORIENTATION_PORTRAIT ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        turned.screenWidthDp = turned.screenHeightDp;
        // The old width is read from the resources, not from turned, whose width was overwritten
        // on the line before.
        turned.screenHeightDp = player.getResources().getConfiguration().screenWidthDp;
        // Robolectric recreates an activity on a configuration change unless it declares that it
        // handles the change itself; the same instance afterwards shows no recreation happened.
        controller.configurationChange(turned);
        assertSame(player, controller.get());
        assertEquals("1.5x", ((TextView) player.findViewById(R.id.playbackSpeed)).getText().toString());
        assertEquals(1.5f, video.getVideoDisplay().getExoPlayer().getPlaybackParameters().speed, 0f);

        // A PROGRESS event with a playhead of 5000 replaces the saved 42000 with 5000.
        events.emit(EventType.PROGRESS, Collections.singletonMap(Event.PLAYHEAD_POSITION, (Object) 5000));
        assertEquals(5000, UserHelper.getInstance().getProgress("6101"));

        events.emit(EventType.COMPLETED);
        assertTrue(player.isFinishing());
    }

    @Test
    public void theTenthClosedVideoAsksForARating() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the count is stored before the prompter is built and
        // reads it.
        context.getSharedPreferences("kRatingsPrefsKey", 0).edit().putInt("kVideoViewsKey", 9).commit();
        Field instance = ReviewPrompter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static instance makes getInstance build a new prompter, so a prompter left
        // by another test cannot keep its own count.
        instance.set(null, null);
        Field views = ReviewPrompter.class.getDeclaredField("videoViews");
        views.setAccessible(true);
        // The saved count is there as soon as the prompter is handed out.
        assertEquals(9, views.getInt(ReviewPrompter.getInstance()));

        // A plain activity started first; the rating dialog is expected on it once the player is
        // gone.
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        play("6102").pause().stop().destroy();
        // idleFor advances the looper clock by two seconds so delayed posts due within it run, and
        // the idle after runs whatever they posted in turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("RatingsDialogFragment"));
    }
}
