/*
 * Robolectric tests for the all-memories list and keyword search. Each test seeds memos for
 * January 2020 through MemoryItemDao and starts MainActivity with welcome and help switched off.
 * It then follows each started intent with MainScreenTest's follow and checks the list adapter and
 * the count line. The tests cover paging in steps as the list is scrolled, colour-slot and images
 * filters, opening a memo in the viewer, search matches, the empty keyword and closing.
 */
package com.obtalia.rememberit;

import static com.obtalia.rememberit.MainScreenTest.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obtalia.rememberit.editor.EditorActivity;
import com.obtalia.rememberit.settingpage.SettingPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AllMemoryAndSearchTest {
	Application app = RuntimeEnvironment.getApplication();

	/** Memos on days 1..n of January 2020: slot day % 3, images on days 6 and 8. */
	void memos(int n) {
		// Days divisible by 5 get " tea", so 12 days give days 5 and 10. Slot is day % 3, so days
		// 3, 6, 9 and 12 are slot 0. Day 6 gets 1 image and day 8 gets 3 (day − 5).
		for (int day = 1; day <= n; day++)
			new MemoryItemDao(app).insert(new MemoryItem(day, 1, 2020, "memo " + day + (day % 5 == 0 ? " tea" : ""),
					0xFF112233, day % 3, day == 6 || day == 8 ? day - 5 : 0));
	}

	MainActivity main() {
		// Turning welcome and help off first means MainActivity starts nothing on its own, so the
		// next started intent is the one a test clicked for.
		app.getSharedPreferences(SettingPage.prefsName, 0).edit().putBoolean(SettingPage.showWelcomeKey, false)
				.putBoolean(SettingPage.showHelpKey, false).commit();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	AllMemoryActivity all() {
		MainActivity m = main();
		// The repeat button on the main screen opens AllMemoryActivity, which follow then builds
		// from the captured intent.
		click(m, R.id.repeat);
		return follow(m, AllMemoryActivity.class);
	}

	static ListAdapter list(AllMemoryActivity a) {
		return ((ListView) a.findViewById(R.id.item_list)).getAdapter();
	}

	static int day(AllMemoryActivity a, int pos) {
		return ((MemoryItem) list(a).getItem(pos)).day;
	}

	String count(String keyword, int n) {
		// With a keyword, the line starts with search_result_tips with VALUE replaced by it. Then
		// come count_tips, ": " and n. For example, keyword null and n 12 gives count_tips
		// followed by ": 12".
		String tip = keyword == null ? "" : app.getString(R.string.search_result_tips).replace("VALUE", keyword);
		return tip + app.getString(R.string.count_tips) + ": " + n;
	}

	void scrollToEnd(AllMemoryActivity a) {
		ListView lv = (ListView) a.findViewById(R.id.item_list);
		// Selecting the last row and idling the looper lets the list load its next page, which the
		// paging checks rely on.
		lv.setSelection(lv.getCount() - 1);
		idle();
	}

	@Test
	public void allMemoriesPagesFiltersOpensAndCloses() {
		memos(12);
		AllMemoryActivity a = all();
		// Only the first ten of twelve are loaded, newest day first, while the count line already
		// reports all 12.
		assertEquals(10, list(a).getCount());
		assertEquals(12, day(a, 0));
		assertEquals(count(null, 12), text(a, R.id.count_tips));
		scrollToEnd(a);
		assertEquals(12, list(a).getCount());
		assertEquals(1, day(a, 11));
		// pen_red narrows to slot 0, which is days 3, 6, 9 and 12, so four rows.
		click(a, R.id.pen_red);
		assertEquals(count(null, 4), text(a, R.id.count_tips));
		for (int i = 0; i < 4; i++)
			assertEquals(0, ((MemoryItem) list(a).getItem(i)).colorIndex);
		// With slot 0 chosen, checking the images box leaves only day 6; day 8 also has images but
		// is slot 2.
		a.findViewById(R.id.newcolor_item_title).performClick();
		assertEquals(1, list(a).getCount());
		assertEquals(6, day(a, 0));
		// Black stands for every colour. With the images box still checked, this leaves days 8 and
		// 6, so the first row is day 8 and its memo travels in the viewer intent.
		click(a, R.id.pen_black);
		assertEquals(count(null, 2), text(a, R.id.count_tips));
		ListView lv = (ListView) a.findViewById(R.id.item_list);
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		Intent viewer = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(ViewerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(8, ((MemoryItem) viewer.getParcelableExtra(EditorActivity.EXTRA_MEMORY_ITEM)).day);
		click(a, R.id.allmemory_close);
		assertTrue(a.isFinishing());
	}

	@Test
	public void searchListsMatchesAndEmptyKeywordNothing() {
		memos(12);
		MainActivity m = main();
		click(m, R.id.search);
		SearchInputActivity s = follow(m, SearchInputActivity.class);
		((EditText) s.findViewById(R.id.search_keyword)).setText("TEA");
		click(s, R.id.search_start);
		AllMemoryActivity found = follow(s, AllMemoryActivity.class);
		assertEquals(2, list(found).getCount());
		assertEquals(10, day(found, 0));
		assertEquals(5, day(found, 1));
		assertEquals(count("TEA", 2), text(found, R.id.count_tips));
		((EditText) s.findViewById(R.id.search_keyword)).setText("");
		click(s, R.id.search_start);
		AllMemoryActivity none = follow(s, AllMemoryActivity.class);
		assertEquals(0, list(none).getCount());
		assertEquals(count(null, 0), text(none, R.id.count_tips));
		click(s, R.id.search_return);
		assertTrue(s.isFinishing());
	}

	@Test
	public void imagesBoxAloneKeepsAnyImageCountAndUncheckShowsAll() {
		memos(12);
		AllMemoryActivity a = all();
		// The first click checks the images box with the default colour, giving days 8 and 6; the
		// second click unchecks it.
		a.findViewById(R.id.newcolor_item_title).performClick();
		assertEquals(2, list(a).getCount());
		assertEquals(8, day(a, 0));
		assertEquals(6, day(a, 1));
		a.findViewById(R.id.newcolor_item_title).performClick();
		// unchecked, black: every colour at once, no paging
		assertEquals(12, list(a).getCount());
		assertEquals(count(null, 12), text(a, R.id.count_tips));
	}

	@Test
	public void pagingAddsAVisiblePageUntilTheEnd() {
		// With 25 memos, one scroll must add a page without reaching the end. Up to nine more
		// scrolls load the rest, after which the last row is day 1.
		memos(25);
		AllMemoryActivity a = all();
		assertEquals(10, list(a).getCount());
		scrollToEnd(a);
		int n = list(a).getCount();
		assertTrue(n > 10 && n < 25);
		for (int i = 0; i < 9 && list(a).getCount() < 25; i++)
			scrollToEnd(a);
		assertEquals(1, day(a, 24));
	}
}
