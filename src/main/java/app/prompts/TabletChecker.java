/*
 * Reports whether the device counts as a tablet by reading a boolean resource, resolved for the
 * context's current configuration. One shared instance is created lazily.
 */
package app.prompts;

import android.content.Context;

import com.velrevex.mathtutor.mathtutor.R;

public class TabletChecker {
	
	private static TabletChecker instance;

	private TabletChecker() {
		super();
	}
	
	public static TabletChecker getInstance() {
		if(instance == null) {
			instance = new TabletChecker();
		}
		return instance;
	}
	
	public boolean isTablet(Context context) {
		boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
		return isTablet;
	}

}
