/*
 * Robolectric tests that drive the app's screens against a sample server serving the stubs/data
 * folder: the featured screen with its trays, hero pager and menu, a course list, the favorites
 * screen and the recently watched screen. The server address lives in a static field and the
 * mathtutor.server system property, and before every test the splash screen is run until it starts
 * its next screen, which is taken as the sign that the courses are loaded. The helpers find views
 * by their text and click them, pop the started intents and read row titles, so each test only
 * states what it expects.
 */
package com.velrevex.mathtutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velrevex.mathtutor.mathtutor.R;
import com.velrevex.mathtutor.player.PlayerActivity;

import java.util.ArrayList;

import testing.Await;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.SampleServer;
import user.UserHelper;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Static, so later tests in the same loaded class reuse this address and no second server is
     * started.
     */
    private static String server;

    /**
     * Runs before each test because the screens below show data that only the splash loading fills
     * in.
     */
    @Before
    public void loadSampleCourses() throws Exception {
        if (server == null) {
            server = SampleServer.start("stubs/data", 0);
            System.setProperty("mathtutor.server", server);
        }
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Polls up to 500 times with 10 ms pauses, about five seconds, and fails if the splash
        // never starts another screen.
        Await.until(500, () -> shadowOf(splash).peekNextStartedActivity() != null);
    }

    /**
     * Finds the views showing the text (found.get(0) throws if there are none) and climbs to the
     * first ancestor with a click listener, since the text usually sits on a label inside a
     * clickable row; idling the main looper afterwards runs the work the click posted before the
     * caller checks it.
     */
    private static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next started intent off Robolectric's list, so each call uses up one start, and
     * checks that it targets the given activity; a missing start gives a null intent here.
     */
    private static Intent started(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Joins the video_name text of each row laid out now, each followed by ';', so two rows give
     * "One-Step Equations;Two-Step Equations;"; rows not yet laid out are left out.
     */
    private static String rowNames(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.video_name)).getText()).append(';');
        }
        return names.toString();
    }

    /**
     * Opens the course screen for one playlist and returns once its list shows at least one row.
     */
    private static CourseActivity openCourse(String playlistId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class)
                .putExtra("CA_PlaylistId", playlistId).putExtra("CA_Name", "Course");
        CourseActivity course = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
        RecyclerView list = course.findViewById(R.id.list);
        Await.until(500, () -> list.getChildCount() > 0);
        return course;
    }

    private static void assertClosedScreenStopsListening(ActivityController<? extends MenuActivity> controller) {
        // The fragment is fetched before the activity is torn down, since the check below needs
        // the object that was registered.
        Fragment fragment = controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(fragment));
    }

    private static RecyclerView screenList(Activity activity) {
        // Assumes the fragment's root view, the first child of the container, is the list.
        return (RecyclerView) ((ViewGroup) activity.findViewById(R.id.fragment_container)).getChildAt(0);
    }

    @Test
    public void featuredShowsTraysAndHeroAndItsMenuOpensScreens() throws Exception {
        FeaturedActivity featured = Robolectric.setupActivity(FeaturedActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView trays = featured.findViewById(R.id.vertical_list);
        assertEquals(3, trays.getAdapter().getItemCount());
        assertEquals("Linear Equations", ((TextView) trays.getChildAt(0).findViewById(R.id.hlv_tray_title)).getText().toString());
        assertEquals("One-Step Equations;Two-Step Equations;", rowNames(trays.getChildAt(0).findViewById(R.id.hlv_list)));
        ViewPager hero = featured.findViewById(R.id.hero_pager);
        assertEquals("Linear Equations", ((TextView) hero.getChildAt(0).findViewById(R.id.hero_title)).getText().toString());

        View menu = featured.findViewById(R.id.menu_container);
        click(menu, "Geometry");
        // The Geometry entry opens the course screen for playlist 5003.
        assertEquals("5003", started(featured, CourseActivity.class).getStringExtra("CA_PlaylistId"));
        click(menu, "Favorites");
        started(featured, FavoritesActivity.class);
        click(menu, "Recently Watched");
        started(featured, RecentActivity.class);
        click(menu, "About Us");
        click(menu, "Privacy Policy");
        // The privacy entry hands its page address to the web screen in the WA_Url extra.
        assertEquals("https://config.invalid/mathtutor/privacy.html", started(featured, WebViewActivity.class).getStringExtra("WA_Url"));
    }

    @Test
    public void courseShowsItsVideosAndTapPlaysOrOffersSubscription() throws Exception {
        CourseActivity course = openCourse("5001");
        assertEquals("Solving equations of the first degree.", ((TextView) course.findViewById(R.id.course_desc)).getText().toString());
        RecyclerView list = course.findViewById(R.id.list);
        assertEquals("One-Step Equations;Two-Step Equations;", rowNames(list));

        // The first video starts the player with its id in PA_PlaylistId.
        list.getChildAt(0).performClick();
        assertEquals("6101", started(course, PlayerActivity.class).getStringExtra("PA_PlaylistId"));
        list.getChildAt(1).performClick();
        // The second tap starts no player; idling lets the subscription dialog's fragment
        // transaction run so the fragment can be found.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(course.getSupportFragmentManager().findFragmentByTag("SubscriptionDialogFragment"));
    }

    @Test
    public void favoritesListsToggledFavoritesAndStopsListeningWhenClosed() throws Exception {
        CourseActivity course = openCourse("5003");
        // Marks the first row of course 5003 as a favorite; the favorites screen then lists
        // "Angles in a Triangle".
        click(course.findViewById(R.id.list), "Favorite");

        ActivityController<FavoritesActivity> controller = Robolectric.buildActivity(FavoritesActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screenList(controller.get());
        // contains is used rather than an exact list, so other favorites may be present.
        assertTrue(rowNames(list).contains("Angles in a Triangle;"));
        // Unmarks the last row, which the test expects to be the video just added, and the list
        // drops it.
        click(list.getChildAt(list.getChildCount() - 1), "Favorite");
        assertFalse(rowNames(list).contains("Angles in a Triangle;"));
        assertClosedScreenStopsListening(controller);
    }

    @Test
    public void recentListsPlayedVideosMostRecentFirstAndStopsListeningWhenClosed() throws Exception {
        UserHelper.getInstance().setProgress("6201", 1000);
        // The pause keeps the two saves apart in time, so 6301, saved last, must come first.
        Thread.sleep(5);
        UserHelper.getInstance().setProgress("6301", 2000);

        ActivityController<RecentActivity> controller = Robolectric.buildActivity(RecentActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rowNames(screenList(controller.get())).startsWith("Angles in a Triangle;Factoring Quadratics;"));
        assertClosedScreenStopsListening(controller);
    }
}
