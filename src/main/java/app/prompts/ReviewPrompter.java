/*
 * Counts video views and added favorites and persists them, along with the last prompt time, in
 * private shared preferences. It asks for a rating when either count reaches its limit and enough
 * time has passed since the last prompt. Each synchronized event method bumps its counter, saves,
 * then checks. A prompt posts the ratings dialog to the main thread and resets both counters and
 * the prompt time. One lazily created instance holds this state, loaded once on first request.
 */
package app.prompts;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.velrevex.mathtutor.application.MathTutorApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReviewPrompter {
	
	private static ReviewPrompter instance;
	
	private static String ratingsPrefsKey = "kRatingsPrefsKey";
	private static String videoViewsKey = "kVideoViewsKey";
	private static String favoriteCountKey = "kFavoriteCountKey";
	private static String lastReviewRequestKey = "kLastReviewRequestKey";
	
	private int videoViews;
	private int favoriteCount;
	private Date lastRequestDate;
	/**
	 * Dates are stored as text in this pattern and parsed back with the same pattern when loading.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static int maxVideoViews = 10;
	private static int maxFavorites = 5;
	/**
	 * Minimum number of milliseconds between two prompts, measured from the stored last prompt
	 * time.
	 */
	private static long minIntervalMillis = 50065408L;

	/**
	 * Counters and the last prompt date are loaded from private preferences on a background
	 * thread, which is joined so that no count changes before the load has set it. A missing or
	 * unparsable date stays null, which counts as "never prompted".
	 */
	private ReviewPrompter() {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				Context context = MathTutorApplication.getAppContext();
				SharedPreferences prefs = context.getSharedPreferences(ratingsPrefsKey, 0);
				videoViews = prefs.getInt(videoViewsKey, 0);
				favoriteCount = prefs.getInt(favoriteCountKey, 0);
				String dateString = prefs.getString(lastReviewRequestKey, null);
				if(dateString != null && dateString != "") {
					try {
						lastRequestDate = dateFormat.parse(dateString);
					} catch (Exception e) {}
				}
			}
		});
        
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {}
	}
	
	public static ReviewPrompter getInstance() {
		if(instance == null) {
			instance = new ReviewPrompter();
		}
		return instance;
	}
	
	public synchronized void onVideoViewed(Activity activity) {
		videoViews++;
		savePreferences();
		maybeRequestReview(activity);
	}
	
	public synchronized void onFavoriteAdded(Activity activity) {
		favoriteCount++;
		savePreferences();
		maybeRequestReview(activity);
	}
	
	private void maybeRequestReview(Activity activity) {
		// Either limit is enough on its own. For example, 10 views trigger a prompt even with 0
		// favorites, and so do 5 favorites with no views.
		boolean result = videoViews >= maxVideoViews || favoriteCount >= maxFavorites;
		
		Date currDate = new Date();
		// A null date means never prompted, so only the counts decide. Inside the interval no
		// prompt is shown and the counters keep growing past their limits, so the first event
		// after the interval prompts at once.
		if(lastRequestDate == null || currDate.getTime() - lastRequestDate.getTime() >= minIntervalMillis) {
			result = result && true;
		}
		else {
			result = false;
		}
		
		if(result) {
			showRatingsDialog(activity);
			// The counters are reset right after the dialog is posted, not when it is shown or
			// answered.
			resetCounters();
		}
	}
	
	private void resetCounters() {
		videoViews = 0;
		favoriteCount = 0;
		lastRequestDate = new Date();
		savePreferences();
	}
    
    private void savePreferences() {
        Thread thread = new Thread(new Runnable() {
			// Locking on the prompter makes this write wait until the synchronized event method
			// that started it has returned. It then writes whatever counter and date values hold
			// at that moment.
			public void run() { synchronized (ReviewPrompter.this) {
				Context context = MathTutorApplication.getAppContext();
				SharedPreferences.Editor editor = context.getSharedPreferences(ratingsPrefsKey, 0).edit();
				editor.putInt(videoViewsKey, videoViews);
				editor.putInt(favoriteCountKey, favoriteCount);
				if(lastRequestDate != null) {
					String dateString = dateFormat.format(lastRequestDate);
					editor.putString(lastReviewRequestKey, dateString);
				}
				// commit blocks until the values are written, here on the background thread rather
				// than on the caller's thread.
				editor.commit();
			} }
		});
        
        thread.start();
	}
    
    private void showRatingsDialog(final Activity activity) {
    	// Posting to the main looper runs the dialog on the UI thread whatever thread called the
    	// event method. The dialog appears after the current main-thread work finishes.
    	Handler mainHandler = new Handler(Looper.getMainLooper());
		Runnable runnable = new Runnable() {
		    @Override
		    public void run() {
		    	AlertDialogs.showRatingsAlert(activity);
		    }
		};
		mainHandler.post(runnable);
    }

}
