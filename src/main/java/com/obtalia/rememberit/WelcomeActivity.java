/*
 * Welcome screen that fades in an icon, two lines of text and the Skip and Help buttons one after
 * another; the second line shows today's date. On first creation it also stores an example memory
 * item dated today in the database. The Back key is ignored, so leaving goes through the two
 * buttons' listeners, and pause and resume are reported to GFAgent.
 */
package com.obtalia.rememberit;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.vellazo.sdk.statitistics.GFAgent;

import java.util.Calendar;

/*
 * 欢迎页面
 * 目前没有根据启动次数的判断
 */
public class WelcomeActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.welcome);
		
		Animation a;
		// Running start offset in milliseconds: the icon starts at 1000, the first line at 3000,
		// the second at 7000 and the buttons at 10000.
		int i = 0;

		i += 1000;
		// 淡入图标
		a = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in_animation);
		findViewById(R.id.welcome_icon).setAnimation(a);
		// The start time is set to now, so each offset delays its fade from the moment the screen
		// is built.
		a.setStartTime(AnimationUtils.currentAnimationTimeMillis());
		a.setStartOffset(i);
		
		// 淡入第一句话
		i += 2000;
		a = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in_animation);
		a.setStartTime(AnimationUtils.currentAnimationTimeMillis());
		a.setStartOffset(i);
		findViewById(R.id.welcome_prompt_1).setAnimation(a);
		
		// 淡入第二句话
		i += 4000;
		Calendar calendar = Calendar.getInstance();
		final int year = calendar.get(Calendar.YEAR);
		// Calendar months count from 0, so one is added for the 1 to 12 month used in the prompt
		// and in the example item.
		final int month = calendar.get(Calendar.MONTH) + 1;
		final int day = calendar.get(Calendar.DAY_OF_MONTH);
		TextView welcomeText = (TextView)findViewById(R.id.welcome_prompt_2);
		a = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in_animation);
		a.setStartTime(AnimationUtils.currentAnimationTimeMillis());
		a.setStartOffset(i);
		// 把示例内容的日期换成今天的
		String prompt2 = getString(R.string.tip_welcome_2)
				.replace("YEAR", String.valueOf(year))
				.replace("MONTH", String.valueOf(month))
				.replace("DAY", String.valueOf(day));
		welcomeText.setText(prompt2);
		welcomeText.setAnimation(a);
		
		// 生成一个例子MemoryItem，放入数据库
		MemoryItemDao dao = new MemoryItemDao(getBaseContext());
		// An example item dated today is inserted when this screen is first created, not when it is
		// recreated.
		if (savedInstanceState == null)
			dao.insert(new MemoryItem(day, month, year, getString(R.string.tip_welcome_example), 
					ColorPalette.paletteSlot3.getColor(), ColorPalette.paletteSlot3.getIndex()));
	
		// 淡入Skip按钮
		i += 3000;
		a = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in_animation_fast);
		a.setStartTime(AnimationUtils.currentAnimationTimeMillis());
		a.setStartOffset(i);
		// The fast fade is set to 200 ms. The same Animation object drives both buttons, so they
		// appear together.
		a.setDuration(200);
		findViewById(R.id.welcome_skip).setAnimation(a);
		findViewById(R.id.welcome_help).setAnimation(a);

		// 设置Skip和Help按钮
		Button skipButton = ((Button)findViewById(R.id.welcome_skip));
		skipButton.setOnClickListener(new WelcomeSkipListener(this));
		
		Button helpButton = ((Button)findViewById(R.id.welcome_help));
		helpButton.setOnClickListener(new WelcomeHelpListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 处理Back按钮
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Returning true swallows the Back key, so this screen cannot be left with it.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
        // GFAgent is told of every pause and resume, paired with the matching lifecycle calls.
        GFAgent.onPause(this);
        
	}

	@Override
	protected void onResume() {
		super.onResume();
        GFAgent.onResume(this);
	}

}
