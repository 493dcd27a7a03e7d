/*
 * Last screen of the help tour. It shows a full-screen layout whose finish button, through
 * FinishHelpClickListener, clears the show-help flag and closes the screen, while an image slides
 * in with an animation. The back key is swallowed so it does not leave this step, and GFAgent is
 * told of each pause and resume.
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
import com.vellazo.sdk.statitistics.GFAgent;

public class HelpFinishActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window feature has to be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_help_finish);
		
		Button finishButton = (Button) findViewById(R.id.finishButton);
		finishButton.setOnClickListener(new FinishHelpClickListener(this));
		
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.frombottom);
		View view = findViewById(R.id.finishWordImage);
		view.setAnimation(animation);
		animation.start();
		
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		GFAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GFAgent.onResume(this);
	}

}
