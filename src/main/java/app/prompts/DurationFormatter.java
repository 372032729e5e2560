/*
 * Formats a millisecond duration as H:MM:SS, or as MM:SS when it is under an hour; negative input
 * gives an empty string.
 */
package app.prompts;

import java.util.concurrent.TimeUnit;

public class DurationFormatter {
	
	public static String formatDuration(long millis) {
		if(millis < 0) {
			return "";
		}
	    // Each unit is subtracted before the next is taken. For example, 3,725,000 ms gives 1 h, 2
	    // min and 5 s, which formats as "1:02:05". Leftover milliseconds are dropped.
	    long hours = TimeUnit.MILLISECONDS.toHours(millis);
	    millis -= TimeUnit.HOURS.toMillis(hours);
	    long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
	    millis -= TimeUnit.MINUTES.toMillis(minutes);
	    long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);

	    StringBuilder sb = new StringBuilder(64);
	    if(hours > 0) {
		    sb.append(hours);
		    sb.append(":");
	    }
	    sb.append(String.format("%02d", minutes));
	    sb.append(":");
	    sb.append(String.format("%02d", seconds));

	    return(sb.toString());
	}
}
