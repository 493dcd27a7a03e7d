/*
 * Tests the feedback library under Robolectric against a local HTTP server on port 8086. Feedback
 * is entered on the feedback screen or passed to submitFeedback, and is first stored in
 * gfanfeedback.db. A sender thread posts pending rows as a package, and the rows are gone once
 * delivered. Work crosses the library's executor, a handler looper and the sender thread, so
 * drain() waits on each in that order before asserting. setUp clears the library's statics so
 * every test starts as in a new process.
 */
package com.vellazo.sdk.feedback.statitistics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.obtalia.rememberit.R;
import com.sun.net.httpserver.HttpServer;

import feedbackserver.FeedbackServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	/**
	 * A plain activity that opens the library. Its files folder holds the library's database.
	 */
	Activity host;

	@Before
	public void setUp() throws Exception {
		// each test is a new app process for the library, which keeps its context and network monitor in statics
		staticField(Agent.class, "contextRef").set(null, null);
		staticField(NetworkMonitor.class, "instance").set(null, null);
		// Clearing the flag lets init run its setup again in each test.
		Agent.initialized = false;
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	static Field staticField(Class<?> c, String name) throws Exception {
		// Reaches private statics by name, so renaming them in the library breaks these tests at
		// run time.
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	SendFeedback open() {
		Agent.openFeedback(host);
		// openFeedback only starts the screen by intent. It is built from that intent here so the
		// activity actually runs.
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(SendFeedback.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(SendFeedback.class, intent).setup().get();
	}

	SendFeedback submit(String content, String contact) {
		SendFeedback screen = open();
		screen.contentEdit.setText(content);
		screen.contactEdit.setText(contact);
		// Clicks submit instead of calling the library directly, so the screen's own checks are
		// covered.
		screen.findViewById(R.id.gfan_analyse_feedback_submit).performClick();
		return screen;
	}

	/** Lets the library's executor, its handler thread and then its sender thread finish their work. */
	static void drain() throws Exception {
		CountDownLatch ran = new CountDownLatch(1);
		// Waits up to ten seconds for a marker task queued behind earlier work on the executor.
		TaskExecutor.execute(ran::countDown);
		assertTrue(ran.await(10, TimeUnit.SECONDS));
		// Then runs whatever was posted to the sender's handler looper.
		shadowOf(FeedbackSender.getHandler().getLooper()).idle();
		FeedbackSender sender = FeedbackSender.getInstance();
		Field pending = FeedbackSender.class.getDeclaredField("pending");
		pending.setAccessible(true);
		// Polls the private pending count under the sender's lock every 10 ms, for about ten
		// seconds at most. Zero means the sender has nothing left to send.
		for (int i = 0; i < 1000; i++) {
			synchronized (sender) { // the sender holds its lock except while it waits for work
				if (pending.getInt(sender) == 0)
					return;
			}
			Thread.sleep(10);
		}
		fail("sender still busy");
	}

	/** The feedback rows in gfanfeedback.db as content/contact. */
	List<String> stored() {
		List<String> rows = new ArrayList<String>();
		File file = new File(host.getFilesDir(), "gfanfeedback.db");
		// If no database file exists yet, nothing was ever stored, so an empty list is returned
		// instead of opening a missing file.
		if (!file.exists())
			return rows;
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("SELECT content, contact FROM feedback", null);
		while (c.moveToNext())
			rows.add(c.getString(0) + "/" + c.getString(1));
		c.close();
		db.close();
		return rows;
	}

	static String texts(byte[] pack) {
		// Decodes a posted package and lists each event's feedback JSON.
		return FeedbackServer.feedbackTexts(pack).toString();
	}

	@Test
	public void screenShowsItsTextsCancelsAndRefusesEmptyContent() throws Exception {
		SendFeedback screen = open();
		assertEquals(host.getString(R.string.TCFeedbackTitle),
				((TextView) screen.findViewById(R.id.gfan_feedback_title)).getText().toString());
		assertEquals(host.getString(R.string.TCFeedbackContentHint), screen.contentEdit.getHint().toString());
		assertEquals(host.getString(R.string.TCFeedbackContactHint), screen.contactEdit.getHint().toString());
		Button cancel = (Button) screen.findViewById(R.id.gfan_analyse_feedback_cancel);
		assertEquals(host.getString(R.string.TCFeedbackSubmmit),
				((Button) screen.findViewById(R.id.gfan_analyse_feedback_submit)).getText().toString());
		assertEquals(host.getString(R.string.TCFeedbackCancel), cancel.getText().toString());
		cancel.performClick();
		assertTrue(screen.isFinishing());

		// Empty content is refused with a toast and the screen stays open. drain() makes sure
		// nothing reaches the database afterwards.
		screen = submit("", "me@example.com");
		assertEquals(host.getString(R.string.TCFeedbackCannotEmpty), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		drain();
		assertEquals(0, stored().size());
	}

	@Test
	public void submitStoresFeedbackAndTheSenderDeliversItAsOnePackage() throws Exception {
		// Counts the packages already in the server's static list, since earlier tests may have
		// posted too.
		HttpServer server = FeedbackServer.start(8086);
		int before = FeedbackServer.received().size();
		try {
			// init and a drain come first, so the library is set up before feedback arrives.
			Agent.init(host);
			drain();
			SendFeedback screen = submit("The diary is lovely", "me@example.com");
			assertEquals(host.getString(R.string.TCFeedbackAlreadySubmit), ShadowToast.getTextOfLatestToast());
			assertTrue(screen.isFinishing());
			drain();
			List<byte[]> got = FeedbackServer.received();
			assertEquals(before + 1, got.size());
			assertTrue(texts(got.get(before)).contains("\"feedcontent\":\"The diary is lovely\""));
			assertTrue(texts(got.get(before)).contains("\"feedcontact\":\"me@example.com\""));
			// A delivered row is removed from the database.
			assertEquals(0, stored().size());
		} finally {
			server.stop(0);
		}
		// the server gone, the next feedback stays stored
		submit("Second", "");
		drain();
		assertEquals(Arrays.asList("Second/"), stored());
	}

	@Test
	public void withoutServerFeedbackStaysStoredAndGoesWithTheNextOnce() throws Exception {
		Agent.init(host);
		drain();
		// With no server listening the post fails, so the row stays stored.
		Agent.submitFeedback(host, "First", "a");
		drain();
		assertEquals(Arrays.asList("First/a"), stored());

		HttpServer server = FeedbackServer.start(8086);
		int before = FeedbackServer.received().size();
		try {
			// The stored First and the new Second leave together in one package, after which both
			// rows are removed.
			host.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			shadowOf(Looper.getMainLooper()).idle();
			drain();
			Agent.submitFeedback(host, "Second", "b");
			drain();
		} finally {
			server.stop(0);
		}
		List<byte[]> got = FeedbackServer.received();
		assertEquals(before + 1, got.size());
		assertTrue(texts(got.get(before)).contains("First") && texts(got.get(before)).contains("Second"));
		assertEquals(0, stored().size());
	}

	@Test
	public void feedbackSubmittedWhileAnUploadIsUnderWayIsKeptAndSentNext() throws Exception {
		List<String> got = Collections.synchronizedList(new ArrayList<String>());
		// A handler of its own on the same path lets the test act between receiving the first
		// upload and answering it.
		HttpServer server = HttpServer.create(new InetSocketAddress(8086), 0);
		server.createContext("/f", exchange -> {
			got.add(texts(exchange.getRequestBody().readAllBytes()));
			// While the first request is held open, Second is submitted. The handler then spins
			// for up to ten seconds until both rows are in the database.
			if (got.size() == 1) { // the second feedback is stored before the first upload is answered
				Agent.submitFeedback(host, "Second", "b");
				for (long end = System.nanoTime() + 10_000_000_000L; stored().size() < 2 && System.nanoTime() < end;)
					Thread.onSpinWait();
			}
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			Agent.init(host);
			drain();
			Agent.submitFeedback(host, "First", "a");
			drain();
			// The second drain covers the send that starts after the first upload is answered.
			drain(); // the second feedback's turn
		} finally {
			server.stop(0);
		}
		// There are two posts, the second carrying Second, and nothing is left stored.
		assertEquals(2, got.size());
		assertTrue(got.get(1).contains("Second"));
		assertEquals(0, stored().size());
	}

	@Test
	public void networkTypeOnADeviceWithoutMobileRadioIsUnknown() {
		ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // a wifi-only tablet off its wifi
		// Index 1 of the returned array holds the network type name.
		assertEquals("Unknown", PhoneUtil.getNetworkType(host)[1]);
	}

	@Test
	public void senderWokenWithNothingPendingWaitsAgain() throws Exception {
		FeedbackSender sender = FeedbackSender.getInstance();
		// The pause gives the sender thread time to reach its wait.
		Thread.sleep(100); // the sender thread waits for work
		synchronized (sender) {
			sender.notify(); // a wakeup that no feedback asked for
		}
		Thread.sleep(100);
		Field pending = FeedbackSender.class.getDeclaredField("pending");
		pending.setAccessible(true);
		// The bare wakeup creates no work: pending stays zero.
		assertEquals(0, pending.getInt(sender));
	}

	@Test
	public void monitorSeesTheNetworkGo() throws Exception {
		// The permission is granted so the monitor can read network state.
		shadowOf(host.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
		Agent.init(host);
		drain();
		assertTrue(NetworkMonitor.isConnected());
		// Clearing the active network and broadcasting the change makes the monitor report no
		// connection.
		shadowOf((ConnectivityManager) host.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		host.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		drain();
		assertFalse(NetworkMonitor.isConnected());
	}

	@Test
	public void locationKeepsLatitudeAndLongitude() {
		PackageInfo info = shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName());
		// The fine location permission is listed as requested before the lookup.
		info.requestedPermissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION };
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(48.5);
		fix.setLongitude(11.25);
		shadowOf((LocationManager) host.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		// Both coordinates come back exactly as given, printed in braces after Gis.
		assertEquals("Gis{48.5,11.25}", PhoneUtil.getLocation(host).toString());
	}
}
