package com.obtalia.rememberit;

import android.view.View;

/**
 * Steps back to the previous image, but only while storage is ready.
 */
class ImageManagerRemoveClickListener implements View.OnClickListener {

    final ImageManagerActivity activity;

    ImageManagerRemoveClickListener(ImageManagerActivity activity) {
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
