/*
 * Slide-to-delete control for one list row. It carries the row index and an OnDeleteListener, and
 * the constructor registers a DeleteButtonClickListener built on this button as its trigger
 * handler.
 */
package com.obtalia.rememberit;

import android.content.Context;
import android.util.AttributeSet;

public class MemoryItemDeleteButton extends SliderToDeleteButton
{
	int index;
	OnDeleteListener deleteListener;

	public MemoryItemDeleteButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.setOnTriggeredListener(new DeleteButtonClickListener(this));
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public void setOnDeleteMemoryItemButtonClickedListener(OnDeleteListener listener)
	{
		this.deleteListener = listener;
	}
}
