/*
 * Replaces an ActionBar's title with an inflated custom layout whose title TextView gets either a
 * string resource or a plain string. One lazily created instance is shared through getInstance,
 * and it holds no state, so the two methods can be called in any order.
 */
package app.prompts;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.velrevex.mathtutor.mathtutor.R;

public class ActionBarHelper {
	
	private static ActionBarHelper instance;
	private ActionBarHelper() {
		super();
	}
	
	public static ActionBarHelper getInstance() {
		if(instance == null) {
			instance = new ActionBarHelper();
		}
		return instance;
	}
	
	public void setTitleResource(Activity activity, ActionBar bar, Integer titleResourceId) {
		// Each call inflates a new view with no parent and replaces any custom view set before it.
		// The explicit MATCH_PARENT params stand in for the layout params that a null root drops.
		View customView = activity.getLayoutInflater().inflate(R.layout.custom_action_bar, null);
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		TextView textView = (TextView) customView.findViewById(R.id.title_text);
		// The Integer is unboxed to a resource id, so a null id throws here.
		textView.setText(titleResourceId);
		bar.setCustomView(customView, layoutParams);
		bar.setDisplayShowCustomEnabled(true);
	}
	
	public void setTitleText(Activity activity, ActionBar bar, String title) {
		View customView = activity.getLayoutInflater().inflate(R.layout.custom_action_bar, null);
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		TextView textView = (TextView) customView.findViewById(R.id.title_text);
		textView.setText(title);
		// Marquee scrolling runs only while the TextView is selected, so a long title scrolls
		// instead of being cut off.
		textView.setSelected(true);
		textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		bar.setCustomView(customView, layoutParams);
		bar.setDisplayShowCustomEnabled(true);
	}

}
