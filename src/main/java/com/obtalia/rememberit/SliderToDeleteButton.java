/*
 * A horizontal slider: the user presses the trash icon at its left end and drags it right, and
 * letting go at the far end notifies the trigger listener. onSizeChanged sets the geometry, and it
 * must run before any touch or draw because it creates bounds. onTouchEvent passes each action to
 * handleTouch, slideTo moves the icon square and sets the triggered flag, and onDraw paints the
 * icon there. The icon snaps back to the start after every release or cancel.
 */
package com.obtalia.rememberit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import junit.framework.Assert;

public class SliderToDeleteButton extends View {
	
	Paint paint;
	Context context;
	Drawable icon;
	Rect bounds;
	float touchThreshold;
	float slideDistance;
	Boolean dragged = false;
	Boolean triggered = false;

	// Cached view size
	int viewWidth;
	int viewHeight;
	
	protected OnTriggeredListener triggerListener;

	public SliderToDeleteButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint = new Paint();
		paint.setColor(Color.WHITE);
		setBackgroundResource(R.drawable.trash_background);
		icon = this.context.getResources().getDrawable(R.drawable.trash_can);
		icon.setBounds(0, 0, 60, 60);
	}
	
	private void resetDrag() {
		triggered = false;
		dragged = false;
	}

	/**
	 * Moves the icon square to x, clamped to 0 to slideDistance. For a 300x60 view, slideDistance
	 * is 240: x=100 puts the square at 100 to 160, x=-5 keeps it at 0, and x=260 pins it at 240
	 * and sets triggered. Once triggered, calls change nothing until resetDrag clears the flags.
	 */
	private void slideTo(float x) {
		int start = 0;
		if(!triggered) {
			if (!dragged) {
				start = 0;
			}
			else {
				if (x >= slideDistance) {
					start = (int)slideDistance;
					triggered = true;
				} else {
					if (x <= 0) {
						start = 0;
						triggered = false;
					} else {
						start = (int)x;
						triggered = false;
					}				
				}

			}
			bounds.set(start, 0, viewHeight + start, viewHeight);
			invalidate();
		}
	}
	
	private void handleTouch(float x, int action){
		switch(action) {
		case MotionEvent.ACTION_DOWN:
			// Only a press inside the icon's starting square (0 < x < view height) starts a drag.
			// Other presses leave dragged false, so later moves keep the icon at 0.
			if (x > 0 && x < touchThreshold) { 
				dragged = true;
				slideTo(x);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			slideTo(x);
			break;
		case MotionEvent.ACTION_UP:
			slideTo(x);
			if(triggered) {
				if(null != triggerListener) {
					triggerListener.onTriggered(this);
				}
			}
			// The flags are cleared before the second slideTo, which then draws the icon back at
			// position 0.
			resetDrag();
			slideTo(x);
			break;
		default:
			resetDrag();
			slideTo(x);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		icon.setBounds(bounds);
		icon.draw(canvas);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		Assert.assertTrue("SliderToDeleteButton's width should be bigger than its height", 
				viewWidth > viewHeight);
		bounds = new Rect(0, 0, viewHeight, viewHeight);
		touchThreshold = viewHeight;
		slideDistance = viewWidth - viewHeight;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float x = event.getX();
		switch(action) {
		case MotionEvent.ACTION_DOWN:
			handleTouch(x, MotionEvent.ACTION_DOWN);
			break;
		case MotionEvent.ACTION_MOVE:
			handleTouch(x, MotionEvent.ACTION_MOVE);
			break;
		case MotionEvent.ACTION_UP:
			handleTouch(x, MotionEvent.ACTION_UP);
			break;
		default:
			handleTouch(x, -1);
			break;
		}
		// Every event is consumed so this view keeps receiving the move and up events of the
		// gesture.
		return true;
	}

	public void setOnTriggeredListener(OnTriggeredListener listener) {
		this.triggerListener = listener;
	}
	
}
