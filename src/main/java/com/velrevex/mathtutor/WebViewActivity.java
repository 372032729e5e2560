/*
 * Shows a web page inside the app. The intent extras WA_Name and WA_Url give the action-bar title
 * and the address loaded into the WebView, and the Up button closes the screen.
 */
package com.velrevex.mathtutor;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.prompts.ActionBarHelper;

import com.velrevex.mathtutor.mathtutor.R;

public class WebViewActivity extends AppCompatActivity
{
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String name = getIntent().getStringExtra("WA_Name");
        ActionBarHelper.getInstance().setTitleText(this, getSupportActionBar(), name);

        String url = getIntent().getStringExtra("WA_Url");
        webView = (WebView)findViewById(R.id.webview);
        // With a WebViewClient set, links followed on the page load in this WebView instead of
        // being handed to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
