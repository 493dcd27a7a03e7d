/*
 * Re-filters the list when the check box changes: the state is stored on the activity so
 * ColorSelectListener reuses it, and the filter gets the current color index plus 0 when checked
 * or -1 when not, before the visible count is refreshed.
 */
package com.obtalia.rememberit;

import android.widget.CompoundButton;

class AllMemoryCheckListener implements CompoundButton.OnCheckedChangeListener {
	final AllMemoryActivity activity;
	
	AllMemoryCheckListener(AllMemoryActivity instance) {
		this.activity = instance;
	}

	@Override
	public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
		activity.checkedState = isChecked;
		activity.adapter.setFilter(
				new CategoryFilter(activity.selectedColorIndex, isChecked ? 0 : -1));
		activity.showCount(activity.adapter.getVisibleCount());
	}

}
