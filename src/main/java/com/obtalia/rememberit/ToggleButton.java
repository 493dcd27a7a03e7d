/*
 * A text view used as an on/off switch, showing one background resource per state. Construction
 * reads the on and off drawables and the initial state from XML attributes, and it attaches a
 * click listener that calls toggle. toggle and updateState change the state, set the matching
 * background and notify the OnToggleListener, and updateState can skip the notice.
 */
package com.obtalia.rememberit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

/*
 * An toggle button replacement.
 */
public class ToggleButton extends TextView {

	int onDrawableId;
	int offDrawableId;
	
	Context context;
	/**
	 * Starts on; the init_state attribute can change this in loadAttributes.
	 */
	boolean state = true;
	
	OnToggleListener toggleListener;
	
	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		loadAttributes(attrs);
	}

	public ToggleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		loadAttributes(attrs);
	}

	private void loadAttributes(AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToggleButton);
		onDrawableId = a.getResourceId(R.styleable.ToggleButton_on_drawable, 0);
		offDrawableId = a.getResourceId(R.styleable.ToggleButton_off_drawable, 0);
		String initState = a.getString(R.styleable.ToggleButton_init_state);
		a.recycle();
		// init_state is matched without regard to case. Text other than on or off, or a missing
		// attribute, leaves the button on.
		if (null != initState) {
			if ("on".equalsIgnoreCase(initState)) {
				state = true;
			} else if ("off".equalsIgnoreCase(initState)) {
				state = false;
			} else {
				state = true;
			}
		}
	
		if (state) {
			// A missing drawable attribute reads as 0, and the background is then left unchanged
			// at setup.
			if (0 != onDrawableId) {
				setBackgroundResource(onDrawableId);
			}
		} else {
			if (0 != offDrawableId) {
				setBackgroundResource(offDrawableId);
			}
		}
		
		setOnClickListener(new ToggleClickListener(this));
	}

	private void notifyToggleListener() {
		if (null != toggleListener) {
			if (state) {
				toggleListener.onToggleOn();
			} else {
				toggleListener.onToggleOff();
			}
		}
	}

	private void refreshBackground() {
		if (state) {
			setBackgroundResource(onDrawableId);
		} else {
			setBackgroundResource(offDrawableId);
		}
	}

	public void toggle() {
		state = !state;
		refreshBackground();
		notifyToggleListener();
	}
	
	/**
	 * Lets callers set the state without notifying the listener; setState is the form that
	 * notifies.
	 */
	public void updateState(boolean state, boolean notifyListener) {
		this.state = state;
		refreshBackground();
		if (notifyListener) {
			notifyToggleListener();
		}
	}
	
	public boolean getState() {
		return state;
	}
	
	/**
	 * The drawable setters only store the id; the new look appears at the next state change.
	 */
	public void setOffDrawableId(int offDrawableId) {
		this.offDrawableId = offDrawableId;
	}

	public void setOnDrawableId(int onDrawableId) {
		this.onDrawableId = onDrawableId;
	}

	public void setOnToggleListener(OnToggleListener toggleListener) {
		this.toggleListener = toggleListener;
	}

	public void setState(boolean state) {
		updateState(state, true);
	}
	
}
