/*
 * Checks that the web screen loads the address from WA_Url into its WebView, shows WA_Name as the
 * title in the action bar's custom view, and closes when Up is pressed.
 */
package com.velrevex.mathtutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.velrevex.mathtutor.mathtutor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsTheAddressUnderItsTitleAndUpCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("WA_Url", "https://config.invalid/mathtutor/privacy.html").putExtra("WA_Name", "Privacy Policy");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        // Robolectric's WebView renders nothing but records the last URL it was asked to load,
        // which is compared here.
        assertEquals("https://config.invalid/mathtutor/privacy.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        TextView title = page.getSupportActionBar().getCustomView().findViewById(R.id.title_text);
        assertEquals("Privacy Policy", title.getText().toString());

        // android.R.id.home is the Up button's item id; choosing it must finish the activity.
        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
    }
}
