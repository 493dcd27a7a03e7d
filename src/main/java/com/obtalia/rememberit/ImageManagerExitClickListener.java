/*
 * Closes the image manager on click, calling returnImageCount first so it runs while the activity
 * is still open, before finish().
 */
package com.obtalia.rememberit;

import android.view.View;

class ImageManagerExitClickListener implements View.OnClickListener {
    final ImageManagerActivity activity;

    ImageManagerExitClickListener(ImageManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.returnImageCount();
        activity.finish();
    }
}
