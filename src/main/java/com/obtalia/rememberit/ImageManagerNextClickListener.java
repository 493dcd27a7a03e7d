/*
 * Advances ImageManagerActivity to the next image on click, doing nothing while the activity
 * reports its storage as not ready.
 */
package com.obtalia.rememberit;

import android.view.View;

class ImageManagerNextClickListener implements View.OnClickListener {

    final ImageManagerActivity activity;

    ImageManagerNextClickListener(ImageManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(!activity.isStorageReady()){
            return;
        }
        activity.showNextImage();
    }
}
