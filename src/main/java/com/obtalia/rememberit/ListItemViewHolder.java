/*
 * Holds one list row's views, kept as the row's tag so MemoryItemListAdapter can reuse them.
 */
package com.obtalia.rememberit;

import android.widget.TextView;

class ListItemViewHolder {
    TextView colorView;
    TextView textView;
    TextView imageCountView;
    MemoryItemDeleteButton deleteButton;
    MemoryItemShareButton shareButton;
}
