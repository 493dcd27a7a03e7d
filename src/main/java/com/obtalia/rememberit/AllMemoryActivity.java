/*
 * Shows a scrolling list of memory items, either all of them newest first or those matching a
 * search keyword, chosen by an int extra in the launching intent. onCreate loads the items through
 * MemoryItemDao, wraps them in a MemoryItemGridAdapter and shows a count label. onScroll then asks
 * the adapter for more rows each time the bottom is reached, until adapter.endReached is set.
 * Clicks, checkbox changes and palette taps are handled by separate listener classes that receive
 * this activity.
 */
package com.obtalia.rememberit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.obtalia.rememberit.editor.ColorButton;
import com.vellazo.sdk.statitistics.GFAgent;

import java.util.ArrayList;

public class AllMemoryActivity extends Activity implements AbsListView.OnScrollListener
{
	public static String TYPE_EXTRA_KEY = "ALLMEMORYACTIVITYTYPE";
	
	MemoryItemGridAdapter adapter;
	ArrayList memories;

	TextView countView;
	String searchKeyword = "";

	/**
	 * -1 selects the first palette button, because selectColor reads colorButtonIds[index + 1].
	 */
	int selectedColorIndex = -1;

	int selectedColor = 0;
	/**
	 * 记录checkbox的选择状态
	 */
	boolean checkedState = false;

	int[] colorButtonIds = new int[]
	{ R.id.pen_black, R.id.pen_red, R.id.pen_green, R.id.pen_blue, R.id.pen_yellow, R.id.pen_purple, R.id.pen_orange, R.id.pen_gray };

	final void showCount(int count)
	{
		String suffix = "";
		if (!"".equals(this.searchKeyword))
		{
			// The "VALUE" placeholder in search_result_tips is replaced by the keyword and placed
			// before count_tips, giving text like "<search tip><count tip>: 5".
			suffix = this.getString(R.string.search_result_tips).replace("VALUE", searchKeyword);
		}
		countView.setText(String.format("%s: %d", suffix + this.getString(R.string.count_tips), count));
	}

	private void selectColor(int index)
	{
		// Valid indexes run from -1 to length - 2, here -1 to 6, so each one maps onto one of the
		// eight button ids; anything else is only logged.
		if (index < -1 || index >= colorButtonIds.length - 1)
		{
			Log.d("EDITOR", String.format("Select ColorButton's index %d is invalid!", index));
		}
		else
		{
			ColorButton button = (ColorButton) findViewById(colorButtonIds[index + 1]);
			button.setSelected(true);

			this.selectedColorIndex = index;
		}
	}

	final void deselectColor(int index)
	{
		if (index < -1 || index >= colorButtonIds.length - 1)
		{
			Log.d("EDITOR", String.format("Un-select ColorButton's index %d is invalid!", index));
		}
		else
		{
			ColorButton button = (ColorButton) findViewById(colorButtonIds[index + 1]);
			button.setSelected(false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// hide the title bar and make the activity full screen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.all);
		MemoryItemDao dao = new MemoryItemDao(AllMemoryActivity.this);

		Intent intent = this.getIntent();
		countView = (TextView) findViewById(R.id.count_tips);
		if (intent != null)
		{
			// A missing extra counts as type 1, which lists every item newest first; type 2 runs a
			// text search.
			switch (intent.getIntExtra(TYPE_EXTRA_KEY, 1))
			{
			case 1:
				memories = dao.getAllItemsNewestFirst();
				adapter = new MemoryItemGridAdapter(this, memories);
				break;
			case 2:
				searchKeyword = intent.getStringExtra("SEARCH_KEYWORD");
				// An empty keyword gives an empty list without querying the dao.
				if ("".equals(searchKeyword))
				{
					memories = new ArrayList();
				}
				else
				{
					memories = dao.searchByText(searchKeyword);
				}
				adapter = new MemoryItemGridAdapter(this, memories);
				break;
			}
		}
		else
		{
			memories = new ArrayList();
			adapter = new MemoryItemGridAdapter(this, memories);
		}

		ListView list = (ListView) findViewById(R.id.item_list);
		list.setAdapter(adapter);
		// The label uses the adapter's visible count rather than the size of memories.
		showCount(adapter.getVisibleCount());

		list.setOnScrollListener(this);
		list.setOnItemClickListener(new AllMemoryItemClickListener(this));

		CheckBox checked = (CheckBox) findViewById(R.id.newcolor_item_title);
		checked.setChecked(checkedState);
		checked.setOnCheckedChangeListener(new AllMemoryCheckListener(this));

		Button button = (Button) findViewById(R.id.allmemory_close);
		button.setOnClickListener(new CloseClickListener(this));
		
		// listeners and selection for the color palette
		this.selectColor(this.selectedColorIndex);

		// Each of the eight palette buttons gets its own ColorSelectListener bound to this
		// activity.
		for (int i = 0; i < colorButtonIds.length; i++)
		{
			ColorButton colorBtn = (ColorButton) findViewById(colorButtonIds[i]);
			colorBtn.setOnClickListener(new ColorSelectListener(this));
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// GFAgent is paused here and resumed in onResume, so its calls stay paired with the
		// activity lifecycle.
		GFAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		GFAgent.onResume(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// True once the last visible row reaches the end, e.g. firstVisibleItem 10 plus
		// visibleItemCount 5 is at least totalItemCount 15.
		boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

		if (loadMore)
		{
			if (!adapter.endReached)
			{
				// Asks for about one more screenful, sized by visibleItemCount, then notifies the
				// adapter so the list redraws.
				adapter.loadMore(visibleItemCount);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}
}
