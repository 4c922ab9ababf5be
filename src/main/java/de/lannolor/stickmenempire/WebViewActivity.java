package de.lannolor.stickmenempire;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the HTML page handed in the intent extra "data", such as the licenses.
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.loadData(getIntent().getStringExtra("data"), "text/html", "UTF-8");
		setContentView(webView);
	}
}
