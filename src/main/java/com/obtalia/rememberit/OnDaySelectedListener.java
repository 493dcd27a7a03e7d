/*
 * Callback that receives the day of the month chosen in a calendar.
 */
package com.obtalia.rememberit;

/*
 * 日历页面中当选择任意日期时的触发事件
 */
public interface OnDaySelectedListener {
    void onDaySelected(int dayOfMonth);
}
