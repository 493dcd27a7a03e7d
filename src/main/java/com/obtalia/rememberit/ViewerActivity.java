/*
 * Full-screen viewer for one memory item. onCreate takes the item from the starting intent,
 * reloads it from the database by id, and sets the background. It shows the date, weekday, an
 * optional length hint and the text, and it fills an image pager from the item's image folder on
 * external storage. The action button gets a ViewerEditClickListener. A result for request code
 * 34456 that carries an item goes through showItem, which redraws the text and reloads the images.
 * onResume and onDestroy deal with the background bitmap.
 */
package com.obtalia.rememberit;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtalia.rememberit.editor.EditorActivity;
import com.obtalia.rememberit.settingpage.SettingPage;

import java.util.Calendar;

import org.json.JSONArray;

public class ViewerActivity extends Activity {

	MemoryItem memoryItem;
	
	SharedPreferences preferences;
	
	ImageView imageView;
	
	TextView infoText;
	Button actionButton;
	
	ViewPager viewPager;
	LinearLayout pagerContainer;
	JSONArray imagePaths;
	
	String [] weekdayNames;
	Calendar calendar;
	
	/**
	 * Cleared once the word-count format reads NA, so later displays skip building the hint.
	 */
	boolean showLengthHint = true;
	
	/**
	 * Hides the pager, detaches its adapter and gives its container layout weight 1 instead of the
	 * 2 that showPager sets.
	 */
	private void hidePager() {
		viewPager.setAdapter(null);
		viewPager.setVisibility(View.GONE);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
		pagerContainer.setLayoutParams(param);		
	}

	/*
	 * 单个显示条目信息
	 */
	private void showItem(MemoryItem item) {
		memoryItem = item;
		displayItemInfo(memoryItem);
		
		// 显示图片浏览器
		if (MediaUtils.isStorageReady()) {
			// The date parts are not zero-padded, so month 5 appears as 5, not 05, followed by the
			// item id as the last folder.
			String imagesDir = String.format("%s/%s/images/%d-%d-%d/%d", 
					Environment.getExternalStorageDirectory().getPath(), getString(R.string.app_dir),
					memoryItem.year, memoryItem.month, memoryItem.day, memoryItem.id);
			imagePaths = MediaUtils.listImages(imagesDir);
			if (null != imagePaths) {
				// The pager's visibility and weight are restored here because an earlier hidePager
				// may have removed them.
				showPager();
				viewPager.setAdapter(null);
				viewPager.setAdapter(new ViewerPagerAdapter(this, imagePaths));
			} else {
				hidePager();
			}
		} else {
			hidePager();
		}
	}
	
	private void showPager() {
		viewPager.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 2.0f);
		pagerContainer.setLayoutParams(param);		
	}

	/*
	 * 显示条目信息，包括具体的内容，日期，颜色等
	 */
	private void displayItemInfo(MemoryItem item) {
		// Calendar months count from 0, so the item's 1-based month is shifted down. The weekday
		// is then read from this calendar.
		calendar.set(item.year, item.month - 1, item.day);
		
		// 获取当前条目的字数
		String countText = "";
		if (showLengthHint) {
			String messageFormat = getString(R.string.tip_word_count);
			// A format of NA turns the hint off for good. Otherwise VALUE in the format is
			// replaced by the text length, so a 120-character text turns VALUE into 120.
			if ("NA".equalsIgnoreCase(messageFormat)) {
				countText = "";
				showLengthHint = false;
			} else {
				countText = messageFormat.replace("VALUE", String.format("%d", item.text.length()));
			}
		}
		
		// 根据设置界面的修改，页面的字体大小不固定
		float defaultSize = preferences.getFloat(SettingPage.memoryItemFontSizeKey, SettingPage.defaultFontSize);
		// The font size comes from the settings page's preference, so it follows whatever the user
		// last chose there.
		infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultSize);
		
		infoText.setText(String.format("\n%d.%d.%d  %s  %s\n\n", item.year, item.month, item.day, 
				weekdayNames[calendar.get(Calendar.DAY_OF_WEEK)], countText) + item.text);
		infoText.setBackgroundColor(MediaUtils.colorMap.get(item.color, 0xDDFFFFFF));
	}
	
	private void loadBackground() {
		// 设置界面中自定义的背景图
		if (preferences.getBoolean(SettingPage.customBgKey, false)) {
			try {
				Bitmap b = MediaUtils.loadBackground(this);
				if (null != b) {
					imageView.setImageBitmap(b);
				} else {
					// 自定义背景图片无法找到，弹出提示
					Toast.makeText(this, R.string.tip_error_no_custom_background, Toast.LENGTH_LONG).show();				
				}
			} catch (Exception e) {
				// 图片加载不成功，弹出提示
				Toast.makeText(this, R.string.tip_error_no_custom_background, Toast.LENGTH_LONG).show();
			}			
		} else {
			// 否则设置界面中所选择的程序自带的背景图
			int resId = getSharedPreferences(SettingPage.prefsName, MODE_PRIVATE).
					getInt(SettingPage.backgroundKey, R.drawable.bg_room);
			BitmapDrawable b = (BitmapDrawable)getResources().getDrawable(resId);
			// A recycled bitmap cannot be drawn, so the resource is decoded into a new bitmap
			// instead of being reused.
			if (b.getBitmap().isRecycled()) {
				Bitmap b2 = BitmapFactory.decodeResource(getResources(), resId);
				imageView.setImageBitmap(b2);
			} else {
				imageView.setImageResource(resId);	
			}
		}
	}

	/*
	 * @see android.app.Activity#onActivityResult
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for request code 34456 that carry an item are shown; the result code is not
		// checked, and every result still reaches the superclass.
		if (34456 == requestCode && null != data) {
			MemoryItem item = data.getParcelableExtra(EditorActivity.EXTRA_MEMORY_ITEM);
			if (null != item) {
				showItem(item);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.viewer);
		
		// onDestroy reads these two, so they are set before an early finish.
		preferences = getSharedPreferences(SettingPage.prefsName, MODE_PRIVATE);
		
		imageView = (ImageView)findViewById(R.id.viewer_bg);
		
		// 从上个界面(AllMemoryActivity, MainActivity)传输过来
		// 需要show的MemoryItem实体
		Intent i = getIntent();
		if (null != i) {
			memoryItem = i.getParcelableExtra(EditorActivity.EXTRA_MEMORY_ITEM);
			if (null == memoryItem) {
				Toast.makeText(this, R.string.tip_error_cannot_find_memory, Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
		}
		// 按照memoryItem的id重新加载一遍
		memoryItem = new MemoryItemDao(this).findById(memoryItem.id);
		// If no stored row has this id, the screen closes before the other views are looked up.
		// For this reason only preferences and imageView are ready when onDestroy runs.
		if (null == memoryItem) {
			Toast.makeText(this, R.string.tip_error_cannot_find_memory, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		infoText = (TextView)findViewById(R.id.memory_item_text);
		infoText.setMovementMethod(new ScrollingMovementMethod());
		
		actionButton = (Button)findViewById(R.id.viewer_action_button);
		
		viewPager = (ViewPager)findViewById(R.id.image_pager);
		pagerContainer = (LinearLayout)findViewById(R.id.image_pager_container);
		
		weekdayNames = getResources().getStringArray(R.array.weekday_names);
		calendar = Calendar.getInstance();

		loadBackground();
		
		// 显示当前项目
		displayItemInfo(memoryItem);
		actionButton.setOnClickListener(new ViewerEditClickListener(this));
		
		// 显示图片浏览器
		if (MediaUtils.isStorageReady()) {
			// Builds the same image folder path as showItem. When storage is not ready or no image
			// list comes back, the pager is hidden.
			String imagesDir = String.format("%s/%s/images/%d-%d-%d/%d", 
					Environment.getExternalStorageDirectory().getPath(), getString(R.string.app_dir),
					memoryItem.year, memoryItem.month, memoryItem.day, memoryItem.id);
			imagePaths = MediaUtils.listImages(imagesDir);
			if (null != imagePaths) {
				viewPager.setAdapter(new ViewerPagerAdapter(this, imagePaths));
			} else {
				hidePager();
			}
		} else {
			hidePager();
		}
	}

	@Override
	protected void onDestroy() {
		// With a custom background, the image is passed to MediaUtils.recycleImage before being
		// detached. A built-in background is only detached.
		if (preferences.getBoolean(SettingPage.customBgKey, false)) {
			MediaUtils.recycleImage(imageView);
			imageView.setImageBitmap(null);
		}
		imageView.setImageBitmap(null);
		imageView.setImageDrawable(null);
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		// This cast assumes the background, when there is one, is a BitmapDrawable.
		BitmapDrawable b = (BitmapDrawable)imageView.getDrawable();
		// When the shown bitmap has been recycled while away, the background is loaded again
		// before the screen is drawn.
		if (b != null && b.getBitmap().isRecycled()) {
			loadBackground();
		}
		super.onResume();
	}

}
