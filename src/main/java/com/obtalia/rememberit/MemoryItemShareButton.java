/*
 * Share button for one list row. It holds the row index and an OnShareListener, and the
 * constructor makes a ShareButtonClickListener built on this button its click handler.
 */
package com.obtalia.rememberit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class MemoryItemShareButton extends Button
{
	OnShareListener shareListener;
	int index;
	
	public MemoryItemShareButton(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		this.setOnClickListener(new ShareButtonClickListener(this));
	}
	
	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public void setOnMemoryItemShareButtonClickedListener(OnShareListener listener)
	{
		this.shareListener = listener;
	}
	
	
}
