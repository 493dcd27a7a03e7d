/*
 * Feeds MemoryItem entries to a grid, one cell per item, showing its color, text, a dated weekday
 * label and an image count. It pages through the list: getCount returns displayCount rather than
 * the list size, which starts at up to 10 and grows through loadMore until endReached. setFilter
 * fills a separate filtered list and shows every match at once; while a filter is set, getItem,
 * getView and loadMore read that list instead of items. The text size is read from the settings
 * preferences once, at construction.
 */
package com.obtalia.rememberit;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtalia.rememberit.settingpage.SettingPage;

import java.util.ArrayList;
import java.util.Calendar;

public class MemoryItemGridAdapter extends BaseAdapter {
	ArrayList items;
	Context context;
	/**
	 * The constructor, loadMore and setFilter keep this at or below the size of the list in use.
	 */
	int displayCount = 10;
	/**
	 * Set once loadMore or a filter has shown the last entry, and cleared only by setFilter(null).
	 */
	public boolean endReached = false;
	MemoryItemFilter filter = null;
	ArrayList filteredItems;
	String[] weekdayNames;
	Calendar calendar;
	float textSize;

	MemoryItemGridAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		filteredItems = new ArrayList();
		// With fewer than 10 items, for example 4, the first page shows all 4.
		if (this.displayCount > this.items.size()) {
			this.displayCount = this.items.size();
		}
		weekdayNames = this.context.getResources().getStringArray(
				R.array.weekday_names);
		calendar = Calendar.getInstance();
		SharedPreferences prefs = context.getSharedPreferences(
				SettingPage.prefsName, SettingPage.MODE_PRIVATE);
		// Read only here, so a changed font setting applies only to an adapter built afterwards.
		textSize = prefs.getFloat(SettingPage.memoryItemFontSizeKey,
				SettingPage.defaultFontSize);
	}

	/**
	 * Gets the number of entries.
	 */
	public int getVisibleCount() {
		// Returns the full size of the active list rather than displayCount, so with 25 items and
		// 10 shown it returns 25.
		if (this.filter != null) {
			if (this.filteredItems != null) {
				return this.filteredItems.size();
			} else {
				return 0;
			}
		}

		if (this.items != null) {
			return this.items.size();
		} else {
			return 0;
		}
	}

	/**
	 * Loads more entries. The amount to load is count.
	 */
	public void loadMore(int count) {
		if (this.filter != null) {
			// Example: with 25 items, displayCount 10 and count 10, the sum 20 is below 25, so 20
			// are shown. On the next call 30 is not below 25, so displayCount clamps to 25 and
			// endReached is set; landing exactly on the size also ends paging.
			if (this.displayCount + count < filteredItems.size()) {
				this.displayCount += count;
			} else {
				this.endReached = true;
				this.displayCount = this.filteredItems.size();
			}
		} else {
			if (this.displayCount + count < this.items.size()) {
				this.displayCount += count;
			} else {
				this.endReached = true;
				this.displayCount = this.items.size();
			}
		}
	}

	/**
	 * Sets a filter. If null, reset filter.
	 */
	public void setFilter(MemoryItemFilter filter) {
		this.filter = filter;
		if (filter != null) {
			filteredItems.clear();
			// filteredItems is rebuilt from the full items list on each call, so successive
			// filters replace each other instead of stacking.
			for (MemoryItem item : (ArrayList<MemoryItem>) this.items) {
				if (this.filter.accept(item)) {
					filteredItems.add(item);
				}
			}
			this.displayCount = filteredItems.size();
			this.endReached = true;
			this.notifyDataSetChanged();
		} else {
			filteredItems.clear();
			// Removing the filter goes back to the first page of at most 10 items and drops any
			// earlier loadMore progress.
			this.displayCount = this.items.size() > 10 ? 10 : this.items.size();
			this.endReached = false;
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return this.displayCount;
	}

	@Override
	public Object getItem(int i) {
		if (this.filter != null) {
			return filteredItems.get(i);
		} else {
			return items.get(i);
		}
	}

	@Override
	public long getItemId(int i) {
		// The id is just the position, so the same id can point to a different item after a filter
		// or list change.
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ItemViewHolder holder;
		View v = convertView;
		// A new cell inflates memory_item and caches its views in an ItemViewHolder tag. Recycled
		// cells reuse that holder and keep the font size set here.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.memory_item, null);
			holder = new ItemViewHolder();
			holder.colorView = (TextView) v
					.findViewById(R.id.memory_item_color_view);
			holder.textView = (TextView) v
					.findViewById(R.id.memory_item_text_view);
			holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			holder.dateView = (TextView) v
					.findViewById(R.id.memory_item_date_view);
			holder.imageCountView = (TextView) v
					.findViewById(R.id.memory_item_image_count_view);
			v.setTag(holder);
		} else {
			holder = (ItemViewHolder) v.getTag();
		}

		MemoryItem item;

		if (this.filter != null) {
			if (filteredItems.size() > 0) {
				item = (MemoryItem) this.filteredItems.get(i);
				if (item != null) {
					holder.colorView.getBackground().setColorFilter(item.color,
							PorterDuff.Mode.SRC_ATOP);
					holder.textView.setText(item.text);
					calendar.set(Calendar.YEAR, item.year);
					// Calendar months count from zero while stored months start at 1, so month 5
					// is passed as 4. DAY_OF_WEEK returns 1 (Sunday) to 7 (Saturday) and indexes
					// weekday_names directly, so that array needs at least eight entries.
					calendar.set(Calendar.MONTH, item.month - 1);
					calendar.set(Calendar.DAY_OF_MONTH, item.day);
					holder.dateView.setText(String.format("%d.%d.%d %s",
							item.year, item.month, item.day,
							weekdayNames[calendar
									.get(Calendar.DAY_OF_WEEK)]));
					// A recycled view may still show the previous item's count, so it is hidden
					// explicitly when imageCount is zero.
					if (item.imageCount > 0) {
						holder.imageCountView.setText(String.format("%d",
								item.imageCount));
						holder.imageCountView.setVisibility(View.VISIBLE);
					} else {
						holder.imageCountView.setVisibility(View.GONE);
					}
				}
			}
		} else {
			if (this.items.size() > 0) {
				item = (MemoryItem) this.items.get(i);
				if (item != null) {
					holder.colorView.getBackground().setColorFilter(item.color,
							PorterDuff.Mode.SRC_ATOP);
					holder.textView.setText(item.text);
					calendar.set(Calendar.YEAR, item.year);
					calendar.set(Calendar.MONTH, item.month - 1);
					calendar.set(Calendar.DAY_OF_MONTH, item.day);
					// The date prints unpadded, for example 2023.5.7, followed by the weekday
					// name.
					holder.dateView.setText(String.format("%d.%d.%d %s",
							item.year, item.month, item.day,
							weekdayNames[calendar
									.get(Calendar.DAY_OF_WEEK)]));
					if (item.imageCount > 0) {
						holder.imageCountView.setVisibility(View.VISIBLE);
						holder.imageCountView.setText(String.format("%d",
								item.imageCount));
					} else {
						holder.imageCountView.setVisibility(View.GONE);
					}
				}
			}
		}
		return v;
	}
}
