/*
 * Builds a full-screen search form with a keyword field, a start button and a return button. The
 * start button's SearchStartClickListener receives the EditText itself rather than a string. The
 * return button goes to SearchReturnClickListener.
 */
package com.obtalia.rememberit;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

/**
 * Search input screen: the keyword field with search and return buttons.
 */
public class SearchInputActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws when the window
		// is already decorated.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_search_input);

		EditText keywordInput = (EditText) findViewById(R.id.search_keyword);
		Button startButton = (Button) findViewById(R.id.search_start);
		startButton.setOnClickListener(new SearchStartClickListener(this, keywordInput));
		Button returnButton = (Button) findViewById(R.id.search_return);
		returnButton.setOnClickListener(new SearchReturnClickListener(this));
	}
}
