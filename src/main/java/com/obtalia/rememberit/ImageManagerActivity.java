package com.obtalia.rememberit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.obtalia.rememberit.editor.EditorActivity;
import com.obtalia.rememberit.settingpage.SettingPage;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** the Activity to edit images in one memory item.
 *  the images should store in ${appPath}/images/${year}-${month}-${date}/${itemId}
 * **/
public class ImageManagerActivity extends Activity
{
	// contains information of currently showing image
	int currentIndex;
	JSONArray imagePaths;

	String imageDir;
	boolean dirCreated = true;

	// the view to show image
	ImageView imageView;
	// the background
	ImageView backgroundView;

	// the memory item which owns these images
	MemoryItem memoryItem;

	private String logTag = "IMA";

	SharedPreferences prefs;

	// tool buttons
	Button addButton;
	Button deleteButton;
	Button previousButton;
	Button nextButton;
	Button actionButton;

	/**
	 * Reports how many images remain to the caller through result code 12346 and extra
	 * IMIMAGECOUNT. When the list is empty, the image directory and its files are removed first,
	 * so a memory with no images leaves no folder behind. A null list reports 0.
	 */
	final void returnImageCount()
	{
		if (imagePaths != null)
		{
			// clean up work, if there is no image
			if (imagePaths.length() == 0)
			{
				File originDir = new File(imageDir);
				File[] files = originDir.listFiles();
				for (File f : files)
				{
					f.delete();
				}
				originDir.delete();
			}

			Intent intent = new Intent();
			intent.putExtra("IMIMAGECOUNT", imagePaths.length());
			setResult(12346, intent);
		}
		else
		{
			Intent intent = new Intent();
			intent.putExtra("IMIMAGECOUNT", 0);
			setResult(12346, intent);
		}
	}

	/**
	 * forceLoad=false only redraws from the state already held, as after restoring. forceLoad=true
	 * resolves the directory and rereads it from external storage.
	 */
	private void loadImages(MemoryItem item, boolean forceLoad)
	{
		if (forceLoad)
		{
			if (isStorageReady())
			{
				// create the necessary directory to hold images
				if (memoryItem.id > 0)
				{
					imageDir = String.format("%s/%s/images/%d-%d-%d/%d", Environment.getExternalStorageDirectory().getPath(), this.getString(R.string.app_dir_name), memoryItem.year,
							memoryItem.month, memoryItem.day, memoryItem.id);
				}
				else
				{
					imageDir = String.format("%s/%s/images/workspace", Environment.getExternalStorageDirectory().getPath(), this.getString(R.string.app_dir_name));
				}

				File originDir = new File(imageDir);
				if (!originDir.exists())
				{
					// dirCreated stays true when the folder already exists, so only a failed
					// mkdirs triggers the toast.
					dirCreated = originDir.mkdirs();
				}
				// if the image directory is not created successfully, finish
				// the activity directly
				if (!checkOrToast(dirCreated, this.getString(R.string.fail_to_create_dir_tips)))
				{
					finish();
				}

				// load the image paths to the imagePaths
				imagePaths = MediaUtils.listImages(imageDir);
				// A null listing becomes an empty array so later length() calls work. currentIndex
				// is reset only when a listing was returned.
				if (imagePaths == null)
				{
					imagePaths = new JSONArray();
				}
				else
				{
					if (imagePaths.length() > 0)
						currentIndex = 0;
					else
						currentIndex = -1;
				}
			}
			else
			{
				finish();
			}
		}
		showImage(forceLoad);
	}

	final void showImage(boolean forceLoad)
	{
		// currentIndex -1 or an empty list clears the view and hides both arrows. Otherwise each
		// arrow is hidden at its end of the list.
		if (-1 != currentIndex && this.imagePaths != null && this.imagePaths.length() != 0)
		{
			// if the list is not empty, and current item is not null, show it
			previousButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);

			if (currentIndex == 0)
			{
				previousButton.setVisibility(View.INVISIBLE);
			}

			if (currentIndex == this.imagePaths.length() - 1)
			{
				nextButton.setVisibility(View.INVISIBLE);
			}

			// Clamps an index that ran past the end, e.g. after the list shrank, to the last
			// image.
			if (currentIndex > this.imagePaths.length() - 1)
			{
				currentIndex = this.imagePaths.length() - 1;
				nextButton.setVisibility(View.INVISIBLE);
			}

			// Without forceLoad only the arrows are updated and the current bitmap stays on
			// screen.
			if (forceLoad)
			{
				try
				{
					Bitmap bitmap = MediaUtils.loadBitmap(ImageManagerActivity.this, ((JSONObject) this.imagePaths.get(currentIndex)).getString("path"));
					imageView.setImageBitmap(bitmap);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
		else
		{
			// else, set the image to null
			nextButton.setVisibility(View.INVISIBLE);
			previousButton.setVisibility(View.INVISIBLE);
			imageView.setImageBitmap(null);
		}
	}

	/**
	 * add the path to the imagePaths variable
	 * 
	 * @param imagePath
	 * @return true if the path is not in the list, and added successfully.
	 */
	private boolean addImagePath(String imagePath)
	{
		// iterate the list, if the path is in the list, return false
		for (int i = 0; i < imagePaths.length(); i++)
		{
			try
			{
				JSONObject obj = (JSONObject) imagePaths.get(i);
				if (obj.getString("path").equalsIgnoreCase(imagePath))
					return false;
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				return false;
			}
		}

		// otherwise try to add it into the imagePaths
		JSONObject obj = new JSONObject();
		try
		{
			obj.put("path", imagePath);

			imagePaths.put(obj);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * check the parameter, and display the message if it's false.
	 * 
	 * @param status
	 * @param message
	 *            the error message to show
	 * @return true if status is true
	 */
	final boolean checkOrToast(boolean status, String message)
	{
		if (!status)
		{
			Toast.makeText(ImageManagerActivity.this, message, Toast.LENGTH_LONG).show();
		}
		return status;
	}

	/**
	 * The old bitmap is recycled before the index moves so that only one full image is held at a
	 * time.
	 */
	private void showLastImage()
	{
		MediaUtils.recycleImage(imageView);
		currentIndex = imagePaths.length() - 1;
		showImage(true);
	}

	final void showNextImage()
	{
		MediaUtils.recycleImage(imageView);
		currentIndex++;
		showImage(true);
	}

	final void showPreviousImage()
	{
		MediaUtils.recycleImage(imageView);
		currentIndex--;
		showImage(true);
	}

	final boolean isStorageReady()
	{
		if (MediaUtils.isStorageReady())
			return true;
		else
		{
			// tell the user the external storage is not ready
			Toast.makeText(ImageManagerActivity.this, this.getString(R.string.external_storage_not_ready), Toast.LENGTH_SHORT).show();
		}
		return false;
	}

	private void loadBackground()
	{
		if (prefs.getBoolean(SettingPage.customBgKey, false))
		{
			try
			{
				Bitmap bitmap = MediaUtils.loadBackground(this);
				if (bitmap != null)
				{
					backgroundView.setImageBitmap(bitmap);
				}
				else
				{
					Toast.makeText(this, R.string.fail_to_changs_bg, Toast.LENGTH_LONG).show();
				}
			}
			catch (Exception e)
			{
				Toast.makeText(this, R.string.fail_to_changs_bg, Toast.LENGTH_LONG).show();
			}
		}
		else
		{
			// Without a custom background, the stored resource id is used, or the built-in default
			// when none is stored.
			SharedPreferences prefs = this.getSharedPreferences(SettingPage.prefsName, Context.MODE_PRIVATE);
			// fall back to the built-in default background
			int backgroundId = prefs.getInt(SettingPage.backgroundKey, R.drawable.background1);
			Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(backgroundId)).getBitmap();
			// The shared drawable's bitmap may already have been recycled elsewhere. In that case
			// a fresh copy is decoded instead of reusing the cached drawable.
			if (bitmap.isRecycled())
			{
				bitmap = BitmapFactory.decodeResource(this.getResources(), backgroundId);
				backgroundView.setImageBitmap(bitmap);
			}
			else
			{
				backgroundView.setImageResource(backgroundId);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// 1245 is the image-picker request. Only results carrying data are handled.
		if (1245 == requestCode && data != null)
		{
			String originPath = MediaUtils.getPathFromUri(this, data.getData());
			if (MediaUtils.isImageFile(originPath))
			{
				File originFile = new File(originPath);
				// The copy keeps the source file name, so picking a file with an existing name
				// targets the same path.
				String imagePath = imageDir + "/" + originFile.getName();

				// copy the file from original path to target path
				if (MediaUtils.copyFile(originPath, imagePath))
				{
					Toast.makeText(ImageManagerActivity.this, R.string.new_image_needs_preview, Toast.LENGTH_SHORT).show();

					boolean newImage = addImagePath(imagePath);
					// The image is already listed. The loop finds its position so that image is
					// shown. If no match is found, i ends at length and showImage clamps it to the
					// last image.
					if (!newImage)
					{
						int i;
						for (i = 0; i < imagePaths.length(); i++)
						{
							try
							{
								JSONObject obj = (JSONObject) this.imagePaths.get(i);
								if (obj.getString("path").equalsIgnoreCase(imagePath))
								{
									break;
								}
							}
							catch (JSONException e)
							{
								e.printStackTrace();
							}
						}
						currentIndex = i;

						MediaUtils.recycleImage(imageView);
						showImage(true);
					}
					else
					{
						// New paths are appended, so the new image is the last one.
						showLastImage();
					}
				}
				else
				{
					Toast.makeText(ImageManagerActivity.this, R.string.fail_to_copy_file, Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				Toast.makeText(ImageManagerActivity.this, R.string.not_an_image_file, Toast.LENGTH_SHORT).show();
			}
		}
		// The superclass is called for every request, including ones handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// full screen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.imanager);

		backgroundView = (ImageView) findViewById(R.id.imanager_background);

		// initialize the image_view
		imageView = (ImageView) findViewById(R.id.imanager_image_show);

		addButton = (Button) findViewById(R.id.imanager_show_first);
		deleteButton = (Button) findViewById(R.id.imanager_show_last);
		actionButton = (Button) findViewById(R.id.imanager_close);
		nextButton = (Button) findViewById(R.id.imanager_next);
		previousButton = (Button) findViewById(R.id.imanager_previous);

		prefs = this.getSharedPreferences(SettingPage.prefsName, Context.MODE_PRIVATE);

		Intent intent = this.getIntent();
		if (intent != null)
		{
			memoryItem = intent.getParcelableExtra(EditorActivity.EXTRA_MEMORY_ITEM);
		}

		// if the intent or memoryItem is null, finish the activity directly
		if (memoryItem == null)
		{
			finish();
			return;
		}

		// A locked orientation defaults to landscape when none is stored. Otherwise the screen
		// follows the sensor.
		if (prefs.getBoolean(SettingPage.isLockedOrientationKey, false))
		{
			int orientation = prefs.getInt(SettingPage.lockedOrientationKey, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setRequestedOrientation(orientation);
		}
		else
		{
			// auto rotate when the phone do so.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}

		// Images load before the background. The listeners are attached only after the buttons'
		// visibility is set.
		loadImages(memoryItem, true);
		loadBackground();

		addButton.setOnClickListener(new ImageManagerAddImageClickListener(this));

		nextButton.setOnClickListener(new ImageManagerNextClickListener(this));

		previousButton.setOnClickListener(new ImageManagerPreviousClickListener(this));

		actionButton.setOnClickListener(new ImageManagerExitClickListener(this));

		deleteButton.setOnClickListener(new ImageManagerDeleteImageClickListener(this));
	}

	@Override
	protected void onDestroy()
	{
		// The shown bitmap is always recycled. The background is recycled only when it is custom,
		// since the default comes from shared resources.
		MediaUtils.recycleImage(imageView);

		imageView.setImageBitmap(null);

		if (prefs.getBoolean(SettingPage.customBgKey, false))
		{
			MediaUtils.recycleImage(backgroundView);
		}
		backgroundView.setImageBitmap(null);
		backgroundView.setImageDrawable(null);

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result;
		switch (keyCode)
		{
		// Back reports the image count before finishing so the caller gets the result. It returns
		// false after handling.
		case KeyEvent.KEYCODE_BACK:
			returnImageCount();
			finish();
			result = false;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);

		// Restores the list and index saved under IMAGEPATHS and SHOWINGPOS. Unparseable JSON
		// gives an empty list with index -1.
		memoryItem = savedInstanceState.getParcelable(EditorActivity.EXTRA_MEMORY_ITEM);
		this.currentIndex = savedInstanceState.getInt("SHOWINGPOS", 0);
		try
		{
			this.imagePaths = new JSONArray(savedInstanceState.getString("IMAGEPATHS"));
		}
		catch (JSONException e)
		{
			this.imagePaths = new JSONArray();
			this.currentIndex = -1;
			e.printStackTrace();
		}
		loadImages(memoryItem, false);
	}

	@Override
	protected void onResume()
	{
		// The background may have been recycled while paused, so it is reloaded before showing.
		// This assumes the view holds a BitmapDrawable when it holds a drawable at all.
		BitmapDrawable drawable = (BitmapDrawable) backgroundView.getDrawable();

		if (drawable != null && drawable.getBitmap().isRecycled())
		{
			loadBackground();
		}

		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// The keys here must match those read back in onRestoreInstanceState.
		outState.putParcelable(EditorActivity.EXTRA_MEMORY_ITEM, memoryItem);
		outState.putString("IMAGEPATHS", imagePaths.toString());
		outState.putInt("SHOWINGPOS", currentIndex);
		super.onSaveInstanceState(outState);
	}
}
