/*
 * Shows a full-screen help page whose next button, through TopRightNextListener, opens
 * HelpFinishActivity and closes this one; background and arrow share one bottom-entry animation.
 */
package com.obtalia.rememberit.help;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.obtalia.rememberit.R;

public class HelpTopRightButtonActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_help_toprightbutton);

		Button nextButton = (Button) findViewById(R.id.next05Button);
		nextButton.setOnClickListener(new TopRightNextListener(this));

		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.frombottom);
		View view = findViewById(R.id.rightButtonHelpBackground);
		view.setAnimation(animation);
		// Both views hold the same Animation instance, so one start call drives them together.
		view = findViewById(R.id.rightButtonArrowImage05);
		view.setAnimation(animation);
		
		animation.start();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Back key events end here so the tour is not left midway; other keys reach the default
		// handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

}
