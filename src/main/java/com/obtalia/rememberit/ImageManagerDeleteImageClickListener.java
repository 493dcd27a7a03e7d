/*
 * Deletes the image file currently shown in ImageManagerActivity. Only when the file removal
 * succeeds does it drop that entry from the activity's imagePaths JSON array, recycle the image
 * view and redraw through showImage(true); the outcome is reported through checkOrToast either
 * way.
 */
package com.obtalia.rememberit;

import android.view.View;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class ImageManagerDeleteImageClickListener implements View.OnClickListener {
    final ImageManagerActivity activity;

    ImageManagerDeleteImageClickListener(ImageManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens when storage is unavailable, the array is empty or currentIndex lies
        // outside 0 to length minus 1, so the get below stays inside the array.
        if (!activity.isStorageReady() || activity.imagePaths.length() == 0
                || activity.currentIndex < 0
                || activity.currentIndex >= activity.imagePaths.length()) {
            return;
        }
        try {
            JSONObject obj = (JSONObject) activity.imagePaths.get(activity.currentIndex);
            String path = obj.getString("path");

            File file = new File(path);
            // The array entry is removed only after the file is gone, so a failed delete leaves
            // both the file and its entry in place.
            if (file.delete()) {
                activity.imagePaths = MediaUtils.removeJsonItem(activity.currentIndex, activity.imagePaths);
                MediaUtils.recycleImage(activity.imageView);
                activity.showImage(true);
                activity.checkOrToast(false, activity.getString(R.string.delete_success));
            }else{
                activity.checkOrToast(false, activity.getString(R.string.delete_failed));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
