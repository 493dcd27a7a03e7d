/*
 * Drives the update prompt end to end inside Robolectric: prompt() builds the main activity, shows
 * the update dialog for a given URL and confirms it, then returns the task for inspection. The
 * first test serves a download from a local HttpServer and polls the main looper until a toast
 * appears, then checks the progress dialog, the save folder and the file left behind. The second
 * test confirms with storage unmounted and expects only a toast.
 */
package com.obtalia.rememberit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import net.youmi.android.dev.AppUpdateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateTaskTest {

	/**
	 * Set by prompt() so each test can read strings and toasts from the same activity.
	 */
	MainActivity main;

	UpdateTask prompt(String url) {
		// Makes AsyncTask work run at once on the calling thread, so the download starts inside
		// the click below rather than on a background pool.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Guards that the activity raised no dialog of its own, so the latest dialog fetched after
		// showUpdateDialog is the update prompt.
		assertNull(ShadowDialog.getLatestDialog());
		UpdateTask task = new UpdateTask(main);
		task.showUpdateDialog(new AppUpdateInfo(url, "Version 2 is here"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Version 2 is here", shadowOf(dialog).getMessage());
		// Both tests treat the negative button as the confirm choice: after it, a download starts
		// or the no-storage toast shows.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return task;
	}

	@Test
	public void confirmDownloadsAndDeletesForeignPackage() throws Exception {
		AtomicInteger requests = new AtomicInteger();
		// Port 0 lets the system pick a free port, read back through getAddress() when building
		// the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/new.apk", exchange -> {
			requests.incrementAndGet();
			// The declared length of 3000 matches the zero-filled body written next.
			exchange.sendResponseHeaders(200, 3000);
			exchange.getResponseBody().write(new byte[3000]);
			exchange.close();
		});
		server.start();
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			UpdateTask task = prompt("http://127.0.0.1:" + server.getAddress().getPort() + "/new.apk");
			assertTrue(task.progressDialog.isShowing());
			// Waits at most 200 rounds of 25 ms, about 5 seconds, idling the looper each round so
			// posted UI updates and the final toast get delivered.
			for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
				Thread.sleep(25);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(main.getString(R.string.updateException), ShadowToast.getTextOfLatestToast());
			assertEquals(1, requests.get());
			// After all 3000 bytes arrive, the progress message is expected to read "2 KB".
			assertEquals("2 KB", shadowOf(task.progressDialog).getMessage());
			assertEquals(main.getString(R.string.downloadDone), shadowOf(task.progressDialog).getTitle());
			assertFalse(task.progressDialog.isShowing());
			File folder = new File(Environment.getExternalStorageDirectory(), "RememberIt");
			assertEquals(folder.getPath(), task.saveDir);
			assertTrue(folder.isDirectory());
			// The downloaded file is expected to be gone by the end, even though the folder was
			// created.
			assertFalse(new File(folder, "update.apk").exists());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void confirmWithoutStorageSaysNoSDCard() {
		// Storage state is not set in this test, and the noSDCard toast shows the task reads that
		// as unavailable, so port 9 is never contacted.
		UpdateTask task = prompt("http://127.0.0.1:9/new.apk");
		assertNull(task.progressDialog);
		assertEquals(main.getString(R.string.noSDCard), ShadowToast.getTextOfLatestToast());
	}
}
