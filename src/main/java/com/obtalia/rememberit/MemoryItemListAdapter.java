/*
 * Shows MemoryItem rows in a list, each with delete and share buttons, and acts as the
 * OnDeleteListener and OnShareListener those buttons report to. Each button carries its row
 * position, and a click comes back through onDeleteIndex or onShareIndex. That method checks the
 * position and passes the item to the listener registered with setOnDeleteListener or
 * setOnShareListener. setDeleteMode and setShareMode change the visibility of every button bound
 * so far, while getView applies the current modes to rows bound later. A fresh fade and slide-in
 * animation is attached each time a row is bound.
 */
package com.obtalia.rememberit;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.obtalia.rememberit.settingpage.SettingPage;

import java.util.ArrayList;

public class MemoryItemListAdapter extends ArrayAdapter implements
        OnDeleteListener, OnShareListener {

    ArrayList items;
    Context context;
    /**
     * getView reads these flags, so rows bound after a mode change still show the right buttons.
     */
    Boolean deleteMode;
    Boolean shareMode;
    OnMemoryItemDeletedListener deleteListener;
    OnMemoryItemSharedListener shareListener;
    /**
     * getView appends a row's buttons on every bind, so a recycled row's buttons can appear more
     * than once; setDeleteMode and setShareMode walk these lists.
     */
    ArrayList deleteButtons, shareButtons;
    float textSize;

    public MemoryItemListAdapter(Context context, int textViewRes,
                                 ArrayList items) {
        super(context, textViewRes, items);
        this.context = context;
        // This is the same list handed to ArrayAdapter, so removals in onDeleteIndex also change
        // what the superclass reports.
        this.items = items;
        this.deleteButtons = new ArrayList<>();
        this.shareButtons = new ArrayList<>();
        this.deleteMode = false;
        this.shareMode = false;
        SharedPreferences prefs = context.getSharedPreferences(
                SettingPage.prefsName, SettingPage.MODE_PRIVATE);
        textSize = prefs.getFloat(SettingPage.memoryItemFontSizeKey,
                SettingPage.defaultFontSize);
    }

    public MemoryItem getMemoryItem(int i) {
        // Positions at or past the end give null instead of throwing.
        if (i < this.items.size()) {
            return (MemoryItem) this.items.get(i);
        } else {
            return null;
        }
    }

    public void setOnDeleteListener(OnMemoryItemDeletedListener listener) {
        this.deleteListener = listener;
    }

    public void setOnShareListener(OnMemoryItemSharedListener listener) {
        this.shareListener = listener;
    }

    /**
     * Sets the delete mode.
     *
     * @param enabled if enabled
     */
    public void setDeleteMode(boolean enabled) {
        this.deleteMode = enabled;

        int visibility;
        if (enabled) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        // Only buttons already bound by getView change here; rows drawn later take their
        // visibility from deleteMode.
        for (MemoryItemDeleteButton btn : (ArrayList<MemoryItemDeleteButton>) this.deleteButtons) {

            btn.setVisibility(visibility);
        }
    }

    @Override
    public void onDeleteIndex(int index) {

        // An index outside the list is logged and ignored, for example a button still holding 5
        // after the list shrank to 5 items.
        if (index < 0 || index >= this.items.size()) {
            Log.e(
                    "MemoryItemListAdapter:",
                    String.format(
                            "Delete button provided an invalid index: %d",
                            index));
            return;
        }

        // Fires an event.
        if (this.deleteListener != null) {
            if(((MemoryItem)this.items.get(index)).imageCount > 0){
                if(MediaUtils.deleteMemoryImages(context, (MemoryItem)this.items.get(index))){
                    // The listener is told before removal, so it receives the item while it is
                    // still at that index.
                    this.deleteListener.onMemoryItemDeleted((MemoryItem) this.items
                            .get(index));
                    // Removing an item shifts later rows up by one, and notifyDataSetChanged
                    // rebinds them so each button gets its new position.
                    this.items.remove(index);
                    this.notifyDataSetChanged();
                }else{
                    Toast.makeText(context, "Delete images error, please check SD card.", Toast.LENGTH_LONG).show();
                }
            }else{
                this.deleteListener.onMemoryItemDeleted((MemoryItem) this.items
                        .get(index));
                this.items.remove(index);
                this.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sets the share mode.
     *
     * @param enabled if enabled
     */
    public void setShareMode(boolean enabled) {
        this.shareMode = enabled;

        int visibility;
        if (enabled) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        for (MemoryItemShareButton btn : (ArrayList<MemoryItemShareButton>) this.shareButtons) {

            btn.setVisibility(visibility);
        }
    }

    @Override
    public void onShareIndex(int index) {

        if (index < 0 || index >= this.items.size()) {
            Log.e(
                    "MemoryItemListAdapter:",
                    String.format(
                            "Share button provided an invalid index: %d",
                            index));
            return;
        }

        // Fires an event.
        if (this.shareListener != null) {
            // Sharing only forwards the item; the list and its buttons are left unchanged.
            this.shareListener.onMemoryItemShared((MemoryItem) this.items
                    .get(index));
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemViewHolder holder;
        View v = convertView;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.memory_item_list_item, null);
            holder = new ListItemViewHolder();
            holder.colorView = (TextView) v
                    .findViewById(R.id.memory_item_list_color_view);
            holder.textView = (TextView) v
                    .findViewById(R.id.memory_item_list_text_view);
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            holder.deleteButton = (MemoryItemDeleteButton) v
                    .findViewById(R.id.memory_item_row_delete_btn);
            holder.shareButton = (MemoryItemShareButton) v
                    .findViewById(R.id.memory_item_row_share_btn);
            holder.imageCountView = (TextView) v
                    .findViewById(R.id.memory_item_list_image_count_view);
            v.setTag(holder);
        } else {
            holder = (ListItemViewHolder) v.getTag();
        }
        // position must be within items because get runs before the null check, which only guards
        // against null entries in the list.
        MemoryItem item = (MemoryItem) this.items.get(position);
        if (item != null) {
            holder.colorView.getBackground().setColorFilter(item.color,
                    PorterDuff.Mode.SRC_ATOP);

            if(item.imageCount > 0){
                holder.imageCountView.setVisibility(View.VISIBLE);
                holder.imageCountView.setText(String.format("%d", item.imageCount));
            }else{
                holder.imageCountView.setVisibility(View.GONE);
            }
            holder.textView.setText(item.text);
            // Buttons are re-indexed and re-registered on each bind, because a recycled row may
            // now show a different position.
            holder.deleteButton.setIndex(position);
            holder.deleteButton.setOnDeleteMemoryItemButtonClickedListener(this);
            this.deleteButtons.add(holder.deleteButton);
            holder.shareButton.setIndex(position);
            holder.shareButton.setOnMemoryItemShareButtonClickedListener(this);
            this.shareButtons.add(holder.shareButton);
            if (deleteMode) {
                holder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                holder.deleteButton.setVisibility(View.GONE);
            }
            if (shareMode) {
                holder.shareButton.setVisibility(View.VISIBLE);
            } else {
                holder.shareButton.setVisibility(View.GONE);
            }

        }

        // animation
        AnimationSet set = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(50);
        set.addAnimation(animation);
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.1f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(100);
        animation.setInterpolator(new DecelerateInterpolator(1.5f));
        set.addAnimation(animation);
        v.setAnimation(set);

        return v;
    }

}
