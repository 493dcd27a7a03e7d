/*
 * Shows a full-screen help page whose next button, through TopLeftNextListener, opens
 * HelpTopRightButtonActivity and closes this one; background, arrow and caption image slide in
 * from the right together.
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

public class HelpTopLeftButtonActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Requested before setContentView, as Android requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_help_topleftbutton);

		Button nextButton = (Button) findViewById(R.id.next04Button);
		nextButton.setOnClickListener(new TopLeftNextListener(this));

		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.fromright);
		View view = findViewById(R.id.leftButtonHelpBackground);
		view.setAnimation(animation);
		// view is reused; all three views get the same Animation object, so they move as one when
		// it starts.
		view = findViewById(R.id.leftButtonArrowImage04);
		view.setAnimation(animation);
		view = findViewById(R.id.leftButtonWordImage04);
		view.setAnimation(animation);
		
		animation.start();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Back is swallowed so it does not skip or abandon this step.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

}
