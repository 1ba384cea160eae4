/*
 * Shows the terms page in a WebView with JavaScript and zoom controls enabled, and hides the
 * progress bar once a page finishes loading. The inner client loads every followed link in the
 * same view, so the user stays on this screen instead of going to a browser.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class TermCondition extends AppCompatActivity {
    private ProgressBar webProg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_condition);
        WebView myWebView = findViewById(R.id.webView);

         webProg =  findViewById(R.id.webProg);
        myWebView.setWebViewClient(new CustomWebViewClient());
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);
        myWebView.loadUrl("https://publisher.example/terms-conditions/");
    }

    private class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // keep navigation inside this WebView
            webView.loadUrl(url);
            // Returning true tells the WebView the URL has been handled here, after the loadUrl
            // call above.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // INVISIBLE keeps the bar's layout space, so the page does not shift when the bar
            // hides. This runs for each finished page, including followed links.
            webProg.setVisibility(View.INVISIBLE);
        }
    }
}
