/*
 * Exercises the viewer, the editor's image button and the image manager as the user reaches them,
 * using a mounted fake external storage and the real DAO. Helpers store a memory dated today,
 * write image files into the per-day, per-id folder, and start activities from the intents earlier
 * screens produced. The result intents are handed back by hand with receiveResult, so each test
 * follows one screen's output into the next screen and then into the database and the file tree
 * under RememberIt/images.
 */
package com.obtalia.rememberit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtalia.rememberit.editor.EditorActivity;
import com.obtalia.rememberit.settingpage.SettingPage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewerAndImagesTest {
	Calendar c = Calendar.getInstance();
	/**
	 * Calendar.MONTH counts from 0, so 1 is added; these three values build today's folder names
	 * such as y-m-d without zero padding.
	 */
	int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1, d = c.get(Calendar.DATE);
	File images;

	@Before
	public void mount() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// decode files as a device does: a file that is no image gives no bitmap
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// Root for all image folders; per-memory images live under "y-m-d/id" and picked images
		// are staged in "workspace" beneath it.
		images = new File(Environment.getExternalStorageDirectory(), "RememberIt/images");
	}

	/**
	 * Creates the directory if needed and writes fixed image bytes that must decode, since mount()
	 * rejects invalid image data.
	 */
	static File png(File dir, String name) throws Exception {
		dir.mkdirs();
		File f = new File(dir, name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(Base64.getDecoder().decode(
				"iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR42mM4oaEBRAwQCgAhLgRh9uHCTQAAAABJRU5ErkJggg=="));
		out.close();
		return f;
	}

	/**
	 * Gives the activity a focused view before setup, so the editor's setup finds one; EditorTest
	 * covers opening with none.
	 */
	static EditorActivity editor(Intent i) {
		ActivityController<EditorActivity> c = Robolectric.buildActivity(EditorActivity.class, i);
		shadowOf(c.get()).setCurrentFocus(new View(RuntimeEnvironment.getApplication()));
		return c.setup().get();
	}

	static <T extends Activity> T start(Class<T> cls, Intent i) {
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	/**
	 * Saves a memory dated today; tests then use item.id, so the insert is expected to fill it.
	 */
	MemoryItem stored(String text) {
		MemoryItem item = new MemoryItem(d, m, y, text, 0xFF00A2E8, 4);
		new MemoryItemDao(RuntimeEnvironment.getApplication()).insert(item);
		return item;
	}

	static Intent with(MemoryItem item) {
		return new Intent().putExtra(EditorActivity.EXTRA_MEMORY_ITEM, item);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static int visible(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	@Test
	public void viewAndEditFromDayList() {
		MemoryItem item = stored("first");
		MainActivity main = start(MainActivity.class, null);
		main.dayContentListView.performItemClick(null, 0, 0);
		// The viewer is built from the intent the day list click produced, which carries the
		// chosen memory.
		ViewerActivity v = start(ViewerActivity.class, shadowOf(main).getNextStartedActivity());
		TextView info = (TextView) v.findViewById(R.id.memory_item_text);
		// The weekday name array is indexed directly by Calendar.DAY_OF_WEEK, which runs 1 to 7;
		// "first" has 5 characters.
		String day = String.format("%d.%d.%d  %s  5 characters", y, m, d,
				v.getResources().getStringArray(R.array.weekday_names)[c.get(Calendar.DAY_OF_WEEK)]);
		assertTrue(info.getText().toString().contains(day + "\n\nfirst"));
		// The stored color is mapped through MediaUtils.colorMap to the background actually drawn.
		assertEquals(MediaUtils.colorMap.get(item.color), ((ColorDrawable) info.getBackground()).getColor());
		assertEquals(View.GONE, visible(v, R.id.image_pager));

		v.findViewById(R.id.viewer_action_button).performClick();
		IntentForResult edit = shadowOf(v).getNextStartedActivityForResult();
		assertEquals(34456, edit.requestCode);
		// The request code the viewer used is asserted just above; the editor runs from the
		// viewer's intent.
		EditorActivity e = editor(edit.intent);
		((EditText) e.findViewById(R.id.editText)).setText("second");
		e.findViewById(R.id.save_button).performClick();
		// The editor's own result code and intent are passed back to the viewer, which must
		// refresh the text it shows.
		shadowOf(v).receiveResult(edit.intent, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
		assertTrue(info.getText().toString().endsWith("\n\nsecond"));
		assertEquals("second", new MemoryItemDao(v).findById(item.id).text);
	}

	@Test
	public void missingOrDeletedItemClosesViewerAndImageManager() {
		MemoryItem gone = stored("gone");
		new MemoryItemDao(RuntimeEnvironment.getApplication()).delete(gone);
		// Covers both an intent with no memory extra and one whose memory was deleted from the
		// database; each viewer must finish during create and show the same toast.
		for (Intent i : new Intent[] { new Intent(), with(gone) }) {
			ActivityController<ViewerActivity> v = Robolectric.buildActivity(ViewerActivity.class, i).create();
			assertTrue(v.get().isFinishing());
			assertEquals(v.get().getString(R.string.tip_error_cannot_find_memory), toast());
			v.destroy();
		}
		// An image manager opened with no memory also has to finish at once.
		ActivityController<ImageManagerActivity> im = Robolectric.buildActivity(ImageManagerActivity.class, new Intent()).create();
		assertTrue(im.get().isFinishing());
		im.destroy();
	}

	@Test
	public void missingCustomBackgroundLeavesEveryScreenUsable() {
		// Turns the custom background on without any background image existing, and each screen
		// below must still open with an empty background view.
		RuntimeEnvironment.getApplication().getSharedPreferences(SettingPage.prefsName, 0).edit()
				.putBoolean(SettingPage.customBgKey, true).commit();
		MemoryItem item = stored("x");
		Activity[] screens = { start(MainActivity.class, null), editor(with(item)),
				start(ViewerActivity.class, with(item)), start(ImageManagerActivity.class, with(item)) };
		int[] backgrounds = { R.id.main_background_view, R.id.activity_editor_background, R.id.viewer_bg,
				R.id.imanager_background };
		for (int i = 0; i < screens.length; i++) {
			assertNull(((ImageView) screens[i].findViewById(backgrounds[i])).getDrawable());
		}
	}

	@Test
	public void imageButtonNeedsStorage() {
		EditorActivity e = editor(with(stored("x")));
		// Storage is removed only after the editor has opened, so the click itself must check it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		e.findViewById(R.id.imageAmount).performClick();
		assertEquals(e.getString(R.string.media_storage_unavailable), toast());
		assertNull(shadowOf(e).getNextStartedActivity());
	}

	@Test
	public void addStepDeleteAndCloseImagesOfNewMemo() throws Exception {
		// This memory is never inserted, so it has no stored id until saved.
		EditorActivity e = editor(with(new MemoryItem(d, m, y, "", 0xFFED1C24, 0)));
		e.findViewById(R.id.imageAmount).performClick();
		IntentForResult manage = shadowOf(e).getNextStartedActivityForResult();
		assertEquals(12346, manage.requestCode);
		ImageManagerActivity im = start(ImageManagerActivity.class, manage.intent);
		im.findViewById(R.id.imanager_show_first).performClick();
		IntentForResult pick = shadowOf(im).getNextStartedActivityForResult();
		assertEquals(1245, pick.requestCode);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());

		File src = new File(Environment.getExternalStorageDirectory(), "DCIM");
		File ws = new File(images, "workspace");
		// a.png is picked twice; each pick must copy into the workspace and show the preview tip.
		for (String name : new String[] { "a.png", "b.png", "a.png" }) {
			shadowOf(im).receiveResult(pick.intent, Activity.RESULT_OK,
					new Intent().setData(Uri.fromFile(png(src, name))));
			assertTrue(new File(ws, name).exists());
			assertEquals(im.getString(R.string.new_image_needs_preview), toast());
		}
		// picking a.png again shows it rather than adding it twice
		assertEquals(2, im.imagePaths.length());
		// On the first of two images only "next" is usable, and moving to the last hides "next".
		assertEquals(View.INVISIBLE, visible(im, R.id.imanager_previous));
		im.findViewById(R.id.imanager_next).performClick();
		assertEquals(View.VISIBLE, visible(im, R.id.imanager_previous));
		assertEquals(View.INVISIBLE, visible(im, R.id.imanager_next));
		im.findViewById(R.id.imanager_previous).performClick();
		assertEquals(View.INVISIBLE, visible(im, R.id.imanager_previous));

		File text = new File(src, "note.txt");
		// An empty file with a .txt name cannot decode, so it must be refused and not copied.
		new FileOutputStream(text).close();
		shadowOf(im).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
		assertEquals(im.getString(R.string.not_an_image_file), toast());
		assertFalse(new File(ws, "note.txt").exists());

		// With a.png on screen after going back, this button deletes it, leaving b.png.
		im.findViewById(R.id.imanager_show_last).performClick();
		assertFalse(new File(ws, "a.png").exists());
		assertEquals(im.getString(R.string.delete_success), toast());
		im.findViewById(R.id.imanager_close).performClick();
		assertTrue(im.isFinishing());
		Intent result = shadowOf(im).getResultIntent();
		// IMIMAGECOUNT reports the images that remain: two added, one deleted, so 1.
		assertEquals(1, result.getIntExtra("IMIMAGECOUNT", -1));

		// The request code is passed as the result code here; the editor must still take the count
		// from the intent.
		shadowOf(e).receiveResult(manage.intent, 12346, result);
		assertEquals("1", ((TextView) e.findViewById(R.id.imageAmountText)).getText().toString());
		e.findViewById(R.id.save_button).performClick();
		// The first memory saved in a fresh database is read back with id 1.
		MemoryItem saved = new MemoryItemDao(e).findById(1);
		assertEquals(1, saved.imageCount);
		assertTrue(new File(images, y + "-" + m + "-" + d + "/1/b.png").exists());
		// Saving moves the staged image into today's folder for id 1 and removes the workspace.
		assertFalse(ws.exists());
	}

	@Test
	public void deletingTheLastImageRemovesTheFolder() throws Exception {
		MemoryItem item = stored("x");
		File dir = new File(images, y + "-" + m + "-" + d + "/" + item.id);
		png(dir, "a.png");
		ImageManagerActivity im = start(ImageManagerActivity.class, with(item));
		im.findViewById(R.id.imanager_show_last).performClick();
		im.findViewById(R.id.imanager_close).performClick();
		assertEquals(0, shadowOf(im).getResultIntent().getIntExtra("IMIMAGECOUNT", -1));
		// Deleting the only image leaves a count of 0, and the memory's folder must be removed.
		assertFalse(dir.exists());
	}

	@Test
	public void viewerPagesImagesAndOpensDetail() throws Exception {
		MemoryItem item = stored("pics");
		File dir = new File(images, y + "-" + m + "-" + d + "/" + item.id);
		png(dir, "a.png");
		png(dir, "b.png");
		ViewerActivity v = start(ViewerActivity.class, with(item));
		ViewPager pager = (ViewPager) v.findViewById(R.id.image_pager);
		// Idling lets the ViewPager lay out its pages so getChildAt(0) is populated.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, pager.getAdapter().getCount());
		View page = pager.getChildAt(0);
		// Page labels count from 1 over the total, so the first of two reads "1/2".
		assertEquals("1/2", ((TextView) page.findViewById(R.id.indexLabel)).getText().toString());
		page.findViewById(R.id.viewerImage).performClick();
		Intent detail = shadowOf(v).getNextStartedActivity();
		String url = "file://" + v.imagePaths.getJSONObject(0).getString("path");
		assertEquals(url, detail.getStringExtra("url"));
		DetailViewerActivity dv = start(DetailViewerActivity.class, detail);
		assertEquals(url, shadowOf((WebView) dv.findViewById(R.id.wvDetailViewer)).getLastLoadedUrl());
	}
}
