package com.obtalia.rememberit;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

/**
 * Shows one image full screen; PageClickListener passes it as a file:// address in extra "url".
 */
public class DetailViewerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, where Android would throw; the fullscreen flags are
		// also set before the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_detailviewer);

		WebView webView = (WebView) findViewById(R.id.wvDetailViewer);
		// The address comes unchecked from the intent that started this screen.
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
