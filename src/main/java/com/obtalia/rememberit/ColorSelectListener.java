/*
 * Handles clicks on the color buttons: picking a new color deselects the old one, stores the new
 * color and index on the activity, and refilters the list with the current check box state before
 * refreshing the count.
 */
package com.obtalia.rememberit;

import android.view.View;

import com.obtalia.rememberit.editor.ColorButton;

class ColorSelectListener implements View.OnClickListener {
	
	final AllMemoryActivity activity;
	
	ColorSelectListener(AllMemoryActivity instance) {
		activity = instance;
	}

	@Override
	public void onClick(View v) {
		// Only ColorButton views may use this listener, since the view is cast without a check.
		ColorButton selectedButton = (ColorButton) v;
		
		int selectedColorIndex = activity.selectedColorIndex;
		// Clicking the color that is already selected changes nothing.
		if (selectedButton.colorIndex != selectedColorIndex) {
			//Deselect previous button
			activity.deselectColor(selectedColorIndex);
			selectedButton.setSelected(true);
			// selectedColor receives the button's color value, not its index.
			activity.selectedColor = selectedButton.color;
			
			selectedColorIndex = selectedButton.colorIndex;
			activity.selectedColorIndex = selectedColorIndex;

			activity.adapter.setFilter(
					new CategoryFilter(selectedColorIndex,
				activity.checkedState ? 0 : -1));
			activity.showCount(activity.adapter.getVisibleCount());
		}		
	}

}
