/*
 * Dialog fragment that asks the user to rate the app. The positive button opens the market:
 * details page for the current package name, and the negative button only dismisses. The host
 * activity is captured in onAttach and is used later by the click listener to query for and start
 * the market intent.
 */
package app.prompts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.velrevex.mathtutor.mathtutor.R;

public class RatingsDialogFragment extends DialogFragment {
	
	private Activity hostActivity;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Context context = getActivity().getBaseContext();
		String title = context.getString(R.string.ratings_title);
		String msg = context.getString(R.string.ratings_message);
		
		AlertDialog alert = new AlertDialog.Builder(getActivity())
		.setTitle(title)
		.setMessage(msg)
		.setPositiveButton(R.string.ratings_yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
		        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		        // The intent is started only when at least one installed activity can handle the
		        // market URI. On a device without one, the tap does nothing instead of throwing.
		        int count = hostActivity.getPackageManager().queryIntentActivities(goToMarket, 0).size();
		        if (count > 0) {
		            hostActivity.startActivity(goToMarket);
		        }
			}
		})
		.setNegativeButton(R.string.ratings_no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {}
		})
		.setIcon(android.R.drawable.ic_dialog_alert)
		.create();
		return alert;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for the positive button's listener, which runs after onCreateDialog has returned.
		hostActivity = activity;
	}

}
