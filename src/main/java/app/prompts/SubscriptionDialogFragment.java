/*
 * Dialog fragment that offers a subscription purchase, or shows an error message when billing is
 * not ready. In onAttach it takes its billing helper and purchase listener from the hosting
 * context, which must implement BillingHost for them to be set, and asks the helper to refresh.
 * onCreateDialog then chooses between the offer and the error dialog based on the helper's
 * readiness at that moment.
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

import app.billing.BillingHelper;
import app.billing.PurchaseListener;
import app.host.BillingHost;

public class SubscriptionDialogFragment extends DialogFragment
{
	private PurchaseListener purchaseListener;
	private BillingHelper billingManager;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		super.onCreateDialog(savedInstanceState);
		// Readiness is checked each time the dialog is created, so a helper that is still not
		// ready after the refresh in onAttach produces the error dialog.
		if(!billingManager.isReady())
		{
			return createErrorDialog();
		}
		return createPurchaseDialog();
	}
	
	private Dialog createPurchaseDialog()
	{
		Context context = getActivity().getBaseContext();
		String msg = context.getString(R.string.subscription_buy_msg);
		String price = billingManager.getPrice();
		if(price != null)
		{
			// The resource message contains this fixed price text. When the helper reports a
			// price, that price replaces the text; otherwise the fixed text is shown.
			msg = msg.replace("$19.99", price);
		}
		
		AlertDialog alert = new AlertDialog.Builder(getActivity())
		.setMessage(msg)
		.setPositiveButton(R.string.ratings_yes, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// If the host supplied no listener, accepting only dismisses the dialog.
				if(purchaseListener != null)
				{
					purchaseListener.startPurchase();
				}
			}
		})
		.setNegativeButton(R.string.ratings_no, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {}
		})
		.setIcon(android.R.drawable.ic_dialog_alert)
		.create();
		return alert;
	}
	
	private Dialog createErrorDialog()
	{
		Context context = getActivity().getBaseContext();
		String msg = context.getString(R.string.subscription_error_msg);
		
		AlertDialog alert = new AlertDialog.Builder(getActivity())
		.setMessage(msg)
		.setPositiveButton(R.string.ratings_ok, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {}
		})
		.setIcon(android.R.drawable.ic_dialog_alert)
		.create();
		return alert;
	}
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// This overload only refreshes a helper that is already set; the fields are assigned in
		// onAttach(Context).
		if(billingManager != null)
		{
			billingManager.refresh();
		}
	}
	
	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// A host that is not a BillingHost leaves both fields as they were.
		if(context instanceof BillingHost)
		{
			BillingHost host = (BillingHost) context;
			billingManager = host.getBillingHelper();
			purchaseListener = host.getPurchaseListener();
		}
		if(billingManager != null)
		{
			billingManager.refresh();
		}
	}
}
