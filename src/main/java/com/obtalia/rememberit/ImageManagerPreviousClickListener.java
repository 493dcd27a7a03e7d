/*
 * Moves ImageManagerActivity back to the previous image on click, doing nothing while the activity
 * reports its storage as not ready.
 */
package com.obtalia.rememberit;

import android.view.View;

class ImageManagerPreviousClickListener implements View.OnClickListener {

    final ImageManagerActivity activity;

    ImageManagerPreviousClickListener(ImageManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(!activity.isStorageReady()){
            return;
        }
        activity.showPreviousImage();
    }
}
