/*
 * Static entry points that each show one of three dialog fragments on the given activity, under a
 * fixed fragment tag. The activity must be a FragmentActivity (AppCompatActivity is one) to supply
 * a fragment manager; for any other activity these calls do nothing.
 */
package app.prompts;

import android.app.Activity;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

public class AlertDialogs {
	
	public static void showFavoriteAlert(Activity activity) {
		try {
			// AppCompatActivity is checked first even though it is itself a FragmentActivity, so
			// both branches reach the same support fragment manager.
			if(activity instanceof AppCompatActivity) {
				DialogFragment newFragment = new MaxFavoritesDialogFragment();
				newFragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), "FavoriteDialogFragment");
			}
			else if(activity instanceof FragmentActivity) {
				androidx.fragment.app.DialogFragment newFragment = new MaxFavoritesDialogFragment();
				newFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "FavoriteDialogFragment");
			}
		}
		catch(Exception e) {
			Log.d("showFavoriteAlert", "Exception", e);
		}
	}
	
	public static void showRatingsAlert(Activity activity) {
		try {
			if(activity instanceof AppCompatActivity) {
				DialogFragment newFragment = new RatingsDialogFragment();
				newFragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), "RatingsDialogFragment");
			}
			else if(activity instanceof FragmentActivity) {
				androidx.fragment.app.DialogFragment newFragment = new RatingsDialogFragment();
				newFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "RatingsDialogFragment");
			}
		}
		catch(Exception e) {
			Log.d("showFavoriteAlert", "Exception", e);
		}
	}
	
	/**
	 * Unlike the two methods above, nothing is caught here, so an exception from show reaches the
	 * caller.
	 */
	public static void showSubscriptionAlert(Activity activity) {
		if(activity instanceof AppCompatActivity) {
			DialogFragment newFragment = new SubscriptionDialogFragment();
			newFragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), "SubscriptionDialogFragment");
		}
		else if(activity instanceof FragmentActivity) {
			androidx.fragment.app.DialogFragment newFragment = new SubscriptionDialogFragment();
			newFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "SubscriptionDialogFragment");
		}
	}

}
