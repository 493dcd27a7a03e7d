package com.obtalia.rememberit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

public class DayContentListView extends ListView implements OnMemoryItemDeletedListener, OnMemoryItemSharedListener
{
	MemoryItemListAdapter dayAdapter;
	OnMemoryItemChangedListener itemChangeListener;
	Context context;

	public DayContentListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		this.context = context;
	}

	/**
	 * Listeners are told first, with code 1, while the item still exists. After that the item is
	 * removed from the database.
	 */
	@Override
	public void onMemoryItemDeleted(MemoryItem item)
	{
		if (itemChangeListener != null)
		{
			// 1 marks a deleted item
			itemChangeListener.onItemChanged(1, item);
		}
		MemoryItemDao dao = new MemoryItemDao(context);
		dao.delete(item);
	}

	public void setDeleteMode(boolean enabled)
	{
		dayAdapter.setDeleteMode(enabled);
	}

	/**
	 * Code 2 marks a share. Unlike deletion, nothing is written to the database.
	 */
	@Override
	public void onMemoryItemShared(MemoryItem item)
	{
		if (itemChangeListener != null)
		{
			// 2 marks a shared item
			itemChangeListener.onItemChanged(2, item);
		}
	}

	public void setShareMode(boolean enabled)
	{
		dayAdapter.setShareMode(enabled);
	}

	/**
	 * Only MemoryItemListAdapter is accepted. Any other ListAdapter fails the cast after super has
	 * already been set. The view registers itself for delete and share callbacks. setDeleteMode and
	 * setShareMode need this to have run first.
	 */
	@Override
	public void setAdapter(ListAdapter adapter)
	{
		super.setAdapter(adapter);
		dayAdapter = (MemoryItemListAdapter) adapter;
		dayAdapter.setOnDeleteListener(this);
		dayAdapter.setOnShareListener(this);
	}

	public void setOnDayContentItemChangeListener(OnMemoryItemChangedListener l)
	{
		this.itemChangeListener = l;
	}
}
