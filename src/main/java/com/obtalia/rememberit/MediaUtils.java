/*
 * Static helpers for images, files and external storage: loading bitmaps scaled to the screen,
 * listing image files in a folder as JSON, copying and deleting files, and writing all memory
 * items to a text file. Several methods first call isStorageReady, which refreshes two shared
 * static flags from the current external storage state. Bitmap helpers that compute their own
 * scaling read the screen size through the context, so callers must pass an Activity. Failures are
 * mostly reported by a false or null return with a printed stack trace, and export also shows a
 * toast.
 */
package com.obtalia.rememberit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaUtils {
	
	/**
	 * Fixed int-to-int pairs, filled once by the static block below when the class loads.
	 */
	public static SparseIntArray colorMap = new SparseIntArray();
	static {
		colorMap.put(-1237980, -1140869709);
		colorMap.put(-32985, -1140864615);	
		colorMap.put(-3584, -1140851526);
		colorMap.put(-14503604, -1147871830);
		colorMap.put(-16735512, -1146558978);
		colorMap.put(-12629812, -1146375937);
		colorMap.put(-6075996, -1140998658);
	}
	
	/**
	 * Set only by refreshStorageState; both are shared by all callers and reflect the most recent
	 * check.
	 */
	static boolean storageWritable = false;
	static boolean storageReadable = false;
	
	/**
	 * Passing null options makes the cached background scale to the screen.
	 */
	public static Bitmap loadBackground(Context context) {
		return loadCachedBackground(context, null);
	}
	
	/**
	 * Loads cbg.png from the app-private folder returned by getDir("cache"); the context must be
	 * an Activity because of the cast, even when options are given.
	 */
	public static Bitmap loadCachedBackground(Context context,
			BitmapFactory.Options options) {
		ContextWrapper cWrap = new ContextWrapper(context);
		File cacheDir = cWrap.getDir("cache", Context.MODE_PRIVATE);
		File imageFile= new File(cacheDir.getPath(), "cbg.png");
		
		return decodeScaledBitmap((Activity) context, imageFile.getPath(), options);
	}
	
	/**
	 * Screen-scaled decode of any path, so the context must be an Activity.
	 */
	public static Bitmap loadBitmap(Context context, String path) {
		return decodeScaledBitmap(context, path, null);
	}
	
	/**
	 * With null options it first reads only the image bounds, then decodes with a power-of-two
	 * sample size so the longer image side lands near the longer screen side; options that are
	 * passed in are used unchanged. Returns null when the file can't be decoded.
	 */
	public static Bitmap decodeScaledBitmap(Context context, String path,
			BitmapFactory.Options options) {
		Bitmap bitmap = null;
		BitmapFactory.Options fileInfoOptions;
		BitmapFactory.Options decodeOptions;
		if (options == null) {
			// 当没有指定缩放尺寸参数时，以屏幕的宽或高较大者作为长边进行缩放
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager()
		    .getDefaultDisplay().getMetrics(dm);
			int screenHeight = dm.heightPixels;
			int screenWidth = dm.widthPixels;
			
			fileInfoOptions = new BitmapFactory.Options();
			fileInfoOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, fileInfoOptions);
			
			int screenBiggerSide = Math.max(screenHeight, screenWidth);
			int scaleFactor = 1;
			// The factor is 2 raised to round(log2(imageSide / screenSide)): a 4000x3000 image on
			// a 1280x720 screen gives log2(3.125) ≈ 1.64, which rounds to 2, so the factor is 4
			// and the bitmap is 1000x750. Images no larger than the screen keep factor 1.
			if (fileInfoOptions.outHeight > screenBiggerSide ||
					fileInfoOptions.outWidth > screenBiggerSide)
				scaleFactor = (int) Math.pow(2,
						(int) Math.round(
								Math.log((double) screenBiggerSide /
										Math.max(fileInfoOptions.outHeight,
												fileInfoOptions.outWidth))
								/ Math.log(0.5)));
		
			// 通过options加载输入流中指定路径的图片文件
			// inSampleSize设定缩小2次方比例，不符合2的次方的会返回一个最接值
			decodeOptions = new BitmapFactory.Options();
			decodeOptions.inSampleSize = scaleFactor;
			bitmap = BitmapFactory.decodeFile(path, decodeOptions);
		} else {
			bitmap = BitmapFactory.decodeFile(path, options);
		}
		
		return bitmap;
	}
	
	/**
	 * Reads the file path column from the first row the resolver returns for the URI; when the
	 * resolver gives no cursor, it falls back to the URI's own path.
	 */
	public static String getPathFromUri(Activity activity, Uri uri) {
		String result;
		String[] projection = {MediaStore.Images.Media.DATA};
		Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
		if (cursor != null) {
			int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			result = cursor.getString(columnIndex);
			cursor.close();
		}
		else {
			result = uri.getPath();
		}
		return result;
	}
	
	/**
	 * Returns a raw list of the array's JSONObject entries in order; entries that aren't objects
	 * are skipped, so list positions can differ from array positions.
	 */
	public static List jsonArrayToList(JSONArray jArray)
	{
		int length = jArray.length();
		ArrayList list = new ArrayList(length);
		for (int i = 0; i < length ; i++)
		{
			JSONObject obj = jArray.optJSONObject(i);
			if (obj != null)
				list.add(obj);
		}
		return list;
	}
	
	/**
	 * Builds a new array without the object at itemIndex, counted after non-object entries are
	 * dropped; the input array is left unchanged, and an out-of-range index throws
	 * IndexOutOfBoundsException.
	 */
	public static JSONArray removeJsonItem(int itemIndex, JSONArray jArray) {
		List list = jsonArrayToList(jArray);
		// With an int argument this resolves to List.remove(int index), not remove(Object).
		list.remove(itemIndex);
		
		JSONArray jArrayResult = new JSONArray();
		for (JSONObject jobj : (List<JSONObject>) list) {
			jArrayResult.put(jobj);
		}
		
		return jArrayResult;
	}
	
	/**
	 * Returns objects of the form {"path": ...} for each image file directly inside the folder, or
	 * null when storage isn't ready, the path isn't a folder, it can't be listed, or it holds no
	 * images, so callers must handle null rather than an empty array.
	 */
	public static JSONArray listImages(String folderPath) {
		JSONArray returnJsonArray = new JSONArray();
		
		if (!isStorageReady())
			return null;
		
		File fileDir = new File(folderPath);
		if (!fileDir.isDirectory())
			return null; //目标文件夹不存在
		
		// An unreadable folder lists as null and counts as one with no images.
		File[] imageFiles = fileDir.listFiles();
		if (imageFiles == null)
			return null;
		for (File imageFile : imageFiles) {

			try {
				JSONObject jsonObject = new JSONObject();
				String imagePath = imageFile.getPath();
				// Each file is probed by decoding its bounds, so non-image files are skipped
				// instead of failing the listing.
				if (isImageFile(imagePath)) {
					jsonObject.put("path", imagePath);
					returnJsonArray.put(jsonObject);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (returnJsonArray.length() > 0)
			return returnJsonArray;
		else
			return null;
	}
	
	/**
	 * Recycles the bitmap behind a view's drawable; the drawable must be a BitmapDrawable or null,
	 * and the view must not draw that bitmap afterwards, which is why ViewerPagerAdapter clears
	 * the image right after.
	 */
	public static void recycleImage(ImageView imageView) {
		if (imageView != null) {
			BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
			if (drawable != null) {
				Bitmap bitmap = drawable.getBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
	}
	
	/**
	 * Refreshes the flags on each call and requires both, so a read-only mount counts as not
	 * ready.
	 */
	public static boolean isStorageReady() {
		refreshStorageState();
		return storageReadable && storageWritable;
	}
	
	/**
	 * Deletes the image folder of one memory, <external storage>/<app
	 * name>/images/<year>-<month>-<day>/<id>, by removing the plain files inside it and then the
	 * folder. Returns the result of the folder delete, which is false if storage isn't ready, the
	 * folder is missing, or something inside it, such as a subfolder, couldn't be removed.
	 */
	public static boolean deleteMemoryImages(Context context, MemoryItem memoryItem) {
		boolean result = false;
		String path = String.format("%s/%s/images/%d-%d-%d/%d",
				Environment.getExternalStorageDirectory().getPath(),
				context.getString(R.string.appName),
				memoryItem.year, memoryItem.month, memoryItem.day,
				memoryItem.id); 
		if (!isStorageReady())
			return false;
		File memoryDir = new File(path);
		if (memoryDir.listFiles() != null) {
			for (File imageFile : memoryDir.listFiles()) {
				imageFile.delete();
			}	
		}
		result = memoryDir.delete();
		
		return result;
	}
	
	/**
	 * Copies oldPath to newPath in 1 KB chunks and returns true only after the whole copy is
	 * flushed and both streams are closed; paths that are equal ignoring case return false without
	 * copying, and an existing target is overwritten.
	 */
	public static boolean copyFile(String oldPath, String newPath) {

		if (oldPath.equalsIgnoreCase(newPath))
			return false;
		
		InputStream inStream = null;
		OutputStream fileOutputStream = null;
		boolean resultFlag = false;
		try {

			inStream = new FileInputStream(oldPath);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return resultFlag;
		}
		
		try {

			// If the target can't be opened, the source that is already open is closed before
			// returning false.
			fileOutputStream = new FileOutputStream(newPath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			if (inStream != null)
				try {
					inStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			return resultFlag;
		}

		// 开始读取内容 
			int byteRead = 0; 
			byte[] buffer = new byte[1024]; 

			try {
				// read returns -1 at end of stream, which ends the loop.
				while ((byteRead = inStream.read(buffer)) > 0) {
					fileOutputStream.write(buffer, 0, byteRead); 
				}
				fileOutputStream.flush();
				fileOutputStream.close();
				inStream.close();
				resultFlag = true;
			} catch (IOException e) {
				
				//如果异常，则把已经写入的文件删除
				File toBeDeleted = new File(newPath);
				// A partly written target is deleted so a failed copy leaves no truncated file;
				// both streams are then closed.
				toBeDeleted.delete();
				
				e.printStackTrace();
				if (inStream != null)
					try {
						inStream.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				if (fileOutputStream != null)
					try {
						fileOutputStream.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
			} 
		return resultFlag;
	}
	
	/**
	 * Mounted means readable and writable, mounted read-only means readable only, and any other
	 * state means neither.
	 */
	private static void refreshStorageState() {
		//判断存储空间状态
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			storageWritable = true;
			storageReadable = true;
		}
		else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			storageReadable = true;
			storageWritable = false;
		}
		else {
			storageWritable = false;
			storageReadable = false;
		}
	}
	
	/**
	 * Writes every stored memory item to AllMemories<year><month><day>.txt in the app-named folder
	 * on external storage and shows a toast for each outcome. Returns true only when the file was
	 * written; missing storage, a folder that can't be created, an empty list and a write error
	 * all return false.
	 */
	public static boolean exportMemories(Context context) {
		boolean exportSuccess = false;
		int messageTextId;
		if (isStorageReady()) {
			Calendar itemDate = Calendar.getInstance(); 
			String weekdayArray[] = context.getResources().getStringArray(R.array.weekdays);
			
			String folderName = context.getResources().getString(R.string.appName);
			File targetFolder = new File(Environment.getExternalStorageDirectory(),
					folderName);
			if (!targetFolder.exists())
				targetFolder.mkdirs();

			if (targetFolder.exists()) {
				// 创建存储文件夹完成，开始生成表单文件
				Calendar calendar = Calendar.getInstance();
		        int nowYear = calendar.get(Calendar.YEAR);
		        int nowMonth = calendar.get(Calendar.MONTH) + 1;
		        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
				// Month and day are not zero padded, so month 3 and day 7 appear as 37 in the
				// name.
				String fileName = String.format(Locale.getDefault(),
						"AllMemories%d%d%d.txt", nowYear, nowMonth, nowDay);
				File outputFile = new File(targetFolder, fileName);
				
				//读取备忘录内容
				MemoryItemDao memItemDao = new MemoryItemDao(context);
				ArrayList memoryList = memItemDao.getAllItems(false);
				if (memoryList.size() != 0) {
					//生成表单文件
					try (FileWriter fileWriter = new FileWriter(outputFile)) {
						for (MemoryItem memoryItem : (ArrayList < MemoryItem >)memoryList) {
							// Items store months counting from 1 and Calendar counts from 0, hence
							// the minus one before the weekday is read.
							itemDate.set(memoryItem.year, memoryItem.month - 1, memoryItem.day);
							// Header fields are space padded, so month 3 prints as " 3".
							// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and indexes the
							// weekdays array directly, so that array needs at least eight entries.
							String dataLine = String.format("%4d.%2d.%2d %s:\r\n",
									memoryItem.year, memoryItem.month, memoryItem.day,
									weekdayArray[itemDate.get(Calendar.DAY_OF_WEEK)]);
							fileWriter.append(dataLine);
							// Each item's text follows its header, indented by four spaces and
							// ended with CRLF.
							String contentLine = "    " + memoryItem.text + "\r\n";
							fileWriter.append(contentLine);
						}
						fileWriter.flush();
						fileWriter.close();

					} catch (IOException e) {
						e.printStackTrace();
						Toast.makeText(context, R.string.exportFailed, Toast.LENGTH_LONG).show();
						return false;
					}
					
					//  Toast提示导出路径
					String messageFormat = "%sSDCard\\%s\\%s";
					String intactMessage = context.getResources().getString(R.string.exportSucceed);
					Toast.makeText(context,
							String.format(messageFormat, intactMessage,
									folderName, fileName),
							Toast.LENGTH_LONG).show();
					exportSuccess = true;
				}
				else {
					messageTextId = R.string.nothingToExport;
					Toast.makeText(context,
							context.getResources().getString(messageTextId),
							Toast.LENGTH_LONG).show();
				}
			}
			else {
				messageTextId = R.string.mkdirFailed;
				Toast.makeText(context,
						context.getResources().getString(messageTextId),
						Toast.LENGTH_SHORT).show();
			}
		}
		else {
			messageTextId = R.string.noSDCard;
			Toast.makeText(context,
					context.getResources().getString(messageTextId),
					Toast.LENGTH_LONG).show();			
		}
		return exportSuccess;
	}
	
	/**
	 * Decodes only the bounds, so no pixels are loaded; any file whose height can be read counts
	 * as an image.
	 */
	public static boolean isImageFile(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		return (options.outHeight > 0);
	}
	
}
