/*
 * Dialog fragment that shows a message from resources with a warning icon and an OK button. The
 * button's listener does nothing, so pressing it only dismisses the dialog.
 */
package app.prompts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.velrevex.mathtutor.mathtutor.R;

public class MaxFavoritesDialogFragment extends DialogFragment
{
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// The string is read through the activity's base context, while the builder is given the
		// activity itself.
		Context context = getActivity().getBaseContext();
		String msg = context.getString(R.string.max_favorites_msg);
		AlertDialog alert = new AlertDialog.Builder(getActivity())
		.setMessage(msg)
		.setPositiveButton(R.string.alert_ok, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton) {}
		})
		.setIcon(android.R.drawable.ic_dialog_alert)
		.create();
		return alert;
	}
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}
}
