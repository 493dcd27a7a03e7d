/*
 * Shows a full-screen help page whose next button, through HelpTimeNextListener, opens
 * HelpTopLeftButtonActivity and closes this one.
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

public class HelpTimeActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_help_time);

		Button nextButton = (Button) findViewById(R.id.next03Button);
		nextButton.setOnClickListener(new HelpTimeNextListener(this));

		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.fromtop);
		View view = findViewById(R.id.timeHelpBackground);
		view.setAnimation(animation);
		// The same Animation instance is set on both views, so background and arrow move in step
		// and a single start call runs it for both.
		View arrowView = findViewById(R.id.timeArrowImage03);
		arrowView.setAnimation(animation);
		animation.start();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Back is consumed so the tour is not left halfway; other keys take the default path.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

}
