/*
 * Switches the editor's color selection to the tapped swatch: it moves the highlight, stores the
 * swatch's color and index on the activity for saving, and logs an analytics event.
 */
package com.obtalia.rememberit.editor;

import android.view.View;

import com.vellazo.sdk.statitistics.GFAgent;

class ColorButtonClickListener implements View.OnClickListener {
	final EditorActivity activity;
	
	ColorButtonClickListener(EditorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ColorButton colorButton = (ColorButton) v;
		// Tapping the swatch that is already selected does nothing.
		if (colorButton.colorIndex != activity.selectedColorIndex) {
			activity.deselectColorButton(activity.selectedColorIndex);
			colorButton.setSelected(true);
			activity.selectedColor = colorButton.color;
			activity.selectedColorIndex = colorButton.colorIndex;
			
			GFAgent.onEvent(activity, "EditorPage_ChangeColorButtonClicked");
		}
	}
}
