/*
 * Shows one downsampled image per page from a JSON array of {"path": ...} objects. The screen size
 * is read once in the constructor, which needs an Activity context. Each page view is both the key
 * object returned to the pager and the view added to it, and its image is tagged with its path for
 * PageClickListener. The bitmap is recycled when the pager destroys the page.
 */
package com.obtalia.rememberit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewerPagerAdapter extends PagerAdapter {
	
	int screenHeight;
	int screenWidth;
	Context context;
	JSONArray imagePaths;

	public ViewerPagerAdapter(Context context, JSONArray imagePaths) {
		super();
		this.context = context;
		this.imagePaths = imagePaths;
		
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
	}
	
	@Override
	public int getCount() {
		return imagePaths.length();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater =
				(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 从layout装载一个布局 
		
		View imageLayout = inflater.inflate(R.layout.viewer_page_layout, null);
		try {
			JSONObject jObject = (JSONObject) imagePaths.get(position);
			String path = jObject.getString("path");
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			
			// The sample size is 2 raised to the rounded square root of the longer image side over
			// the shorter screen side: 4000 over 720 is 5.56, whose root 2.36 rounds to 2, giving
			// size 4 and a 1000-pixel long side; 300 over 720 gives a root of 0.65, which rounds
			// to 1, giving size 2.
			int biggerSide = Math.max(options.outHeight, options.outWidth);
			int smallerScreenSide = Math.min(screenHeight, screenWidth);
			double downSampleRate = Math.sqrt((double) biggerSide / smallerScreenSide);
			int powerOf2 = (int) Math.pow(2, Math.round(downSampleRate));
			
			options = new BitmapFactory.Options();
			options.inSampleSize = powerOf2;
			bitmap = BitmapFactory.decodeFile(path, options);
			
			// A file that can't be decoded still yields a page, only without an image, label or
			// click listener.
			if (bitmap != null) {
				final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.viewerImage);
				imageView.setTag(path);
				imageView.setImageBitmap(bitmap);
				
				TextView indexLabel = (TextView) imageLayout.findViewById(R.id.indexLabel);
				// The label counts positions from 1, so the third of five pages shows 3/5.
				indexLabel.setText(String.format("%d/%d", position + 1, imagePaths.length()));

				imageView.setOnClickListener(new PageClickListener(this));
			}			
		} catch (JSONException e) {
			// An entry without a path key leaves an empty page instead of failing the pager.
			e.printStackTrace();
		}

		//把布局添加到pager
		container.addView(imageLayout);
		return imageLayout; 
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object must be the RelativeLayout root created in instantiateItem.
		ImageView imageView =
				(ImageView) ((RelativeLayout)object).findViewById(R.id.viewerImage);
		MediaUtils.recycleImage(imageView);
		// Cleared after recycling so the view keeps no reference to the recycled bitmap; a page
		// without an image skips the recycle.
		imageView.setImageBitmap(null);
		
		container.removeView((View) object);
	}

}
