/*
 * Holds a grid cell's four text views, stored as its tag for reuse.
 */
package com.obtalia.rememberit;

import android.widget.TextView;

class ItemViewHolder {
    TextView colorView;
    TextView textView;
    TextView dateView;
    TextView imageCountView;
}
