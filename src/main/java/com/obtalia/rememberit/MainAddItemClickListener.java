/*
 * Opens EditorActivity with a new, empty MemoryItem for the day, month and year currently held by
 * MainActivity, then reports the click through GFAgent.onEvent.
 */
package com.obtalia.rememberit;

import android.content.Intent;
import android.view.View;

import com.obtalia.rememberit.editor.EditorActivity;
import com.vellazo.sdk.statitistics.GFAgent;

class MainAddItemClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainAddItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        // The draft uses the first palette slot's color and index. It is only passed to the editor
        // as an intent extra, and nothing is written to the database here.
        MemoryItem memoryItem = new MemoryItem(activity.day, activity.month,
                activity.year, "",
                ColorPalette.paletteSlot0.getColor(),
                ColorPalette.paletteSlot0.getIndex());
        intent.putExtra(EditorActivity.EXTRA_MEMORY_ITEM, memoryItem);
        intent.setClass(activity, EditorActivity.class);
        activity.startActivity(intent);

        GFAgent.onEvent(activity, "MainPage_AddButton_Clicked");
    }
}
