/*
 * Callbacks that ToggleButton fires after its state turns on or off.
 */
package com.obtalia.rememberit;

public interface OnToggleListener {
	public void onToggleOn();
	public void onToggleOff();
}
