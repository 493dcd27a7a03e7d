/*
 * Runs when a day is picked in the calendar. It stores the day on the main activity, points the
 * shared calendar at that date, and writes the date and weekday into the label. It then gives the
 * day list a fresh adapter for that day's items, with delete mode off.
 */
package com.obtalia.rememberit;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

/*
 * 日历选择事件监听器
 */
class DaySelectedListener implements OnDaySelectedListener {
	
	final MainActivity activity;
	final TextView dayLabel;
	
	DaySelectedListener(MainActivity activity, TextView dayLabel) {
		this.activity = activity;
		this.dayLabel = dayLabel;
	}

	/*
	 * @see OnDaySelectedListener#onDaySelected(int)
	 */
	public void onDaySelected(int day) {
		activity.day = day;
		// The activity keeps months as 1 to 12, while Calendar counts months from 0, hence
		// month-1.
		activity.calendar.set(activity.year, activity.month-1, activity.day);
		
		// 显示选中日的日期和星期几
		dayLabel.setText(String.format("%4d.%2d.%2d %s", activity.year, 
				activity.month, activity.day, 
				activity.weekDayNames[activity.calendar.get(Calendar.DAY_OF_WEEK)]));
		
		// 读取选中日对应的Memory Item
		ArrayList<MemoryItem> itemsForSelectedDay = activity.getItemsForDay(activity.day);
		activity.dayContentListView.setAdapter(
				new MemoryItemListAdapter(activity, R.layout.memory_item, itemsForSelectedDay));
		((MemoryItemListAdapter)activity.dayContentListView.getAdapter()).setDeleteMode(false);
	}
	
}
