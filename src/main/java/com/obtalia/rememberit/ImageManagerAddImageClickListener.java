package com.obtalia.rememberit;

import android.content.Intent;
import android.view.View;

/**
 * Adds an image: opens an image picker, whose result onActivityResult reads under request 1245,
 * but only while storage is ready.
 */
class ImageManagerAddImageClickListener implements View.OnClickListener {

    final ImageManagerActivity activity;

    ImageManagerAddImageClickListener(ImageManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // While storage is not ready, the click is ignored silently and no picker opens.
        if(!activity.isStorageReady()){
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // 1245 must match the request code onActivityResult checks.
        activity.startActivityForResult(intent, 1245);
    }
}
