/*
 * Draws a month as equal-width columns with coloured item cells, day labels, grid lines and an
 * outlined selected column. Horizontal touches become a selected day. onSizeChanged and setData
 * both recompute cell sizes; setData and selectDayAt report the day to the OnDaySelectedListener.
 * The items list belongs to the caller, so removeItem edits the caller's list too.
 */
package com.obtalia.rememberit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Horizontal strip of day columns; column index equals day number, so column 0 is left free and
 * each item is drawn in row colorIndex.
 */
public class MonthView extends View
{
	Paint gridPaint;
	Paint selectionPaint;
	Paint textPaint;
	Paint fillPaint;
	Paint topLinePaint;
	Paint bottomLinePaint;
	Paint markPaint;
	Rect bounds;

	OnDaySelectedListener listener = null;

	ArrayList items = null;
	int dayCount = 1;
	int selectedDay = 1;
	int dayWidth, rowHeight;
	int viewWidth, viewHeight;
	int offsetX = 0;
	/**
	 * Pixel inset for the light top and dark bottom edge lines of each cell. It becomes 2 on
	 * xhigh-density screens.
	 */
	int lineOffset = 1;
	Drawable selectionDrawable;
	Context context;

	public MonthView(Context context)
	{
		super(context);
		this.context = context;
		initPaints();
	}

	public MonthView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initPaints();
	}

	public MonthView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		initPaints();
	}

	private void initPaints()
	{
		gridPaint = new Paint();
		gridPaint.setColor(Color.GRAY);
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setStrokeWidth(1);
		gridPaint.setAlpha(40);

		textPaint = new Paint();
		textPaint.setColor(Color.BLACK);

		selectionPaint = new Paint();
		selectionPaint.setColor(context.getResources().getColor(
				R.color.dark_red));
		selectionPaint.setStyle(Paint.Style.STROKE);
		selectionPaint.setStrokeWidth(2);
		selectionPaint.setAlpha(200);

		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);

		topLinePaint = new Paint();
		topLinePaint.setStyle(Paint.Style.STROKE);
		topLinePaint.setColor(Color.WHITE);
		topLinePaint.setAlpha(150);

		bottomLinePaint = new Paint();
		bottomLinePaint.setStyle(Paint.Style.STROKE);
		bottomLinePaint.setColor(Color.BLACK);
		bottomLinePaint.setAlpha(60);

		// On xhigh screens the top highlight line is thickened and inset by 2 px so it stays
		// visible.
		if (DisplayMetrics.DENSITY_XHIGH == context.getResources()
				.getDisplayMetrics().densityDpi)
		{
			topLinePaint.setStrokeWidth(2);
			lineOffset = 2;
		}

		markPaint = new Paint();
		markPaint.setStyle(Paint.Style.FILL);
		markPaint.setColor(Color.WHITE);
		markPaint.setAlpha(150);

		selectionDrawable = context.getResources().getDrawable(
				R.drawable.btn_default_normal_holo_light);
	}

	private void computeCellSize()
	{
		// A strip wider than seven times its height is narrowed by indenting with offsetX.
		// Example: 1280x100 with 30 days gives offsetX 1280 - 700 + 40 = 620. The remaining 660 px
		// over 31 columns gives dayWidth 21 (651 px used) and rowHeight 10.
		if (viewWidth > viewHeight * 7)
		{
			offsetX = (viewWidth - viewHeight * 7) + 40;
			dayWidth = (viewWidth - offsetX - ((viewWidth - offsetX) % (dayCount + 1))) / (dayCount + 1);
			rowHeight = dayWidth / 2;
		} else
		{
			offsetX = 0;
			// Without an indent the full width is split into dayCount + 1 columns. Example: width
			// 640 and 30 days gives (640 - 20) / 31 = 20.
			dayWidth = (viewWidth - (viewWidth % (dayCount + 1))) / (dayCount + 1);
			rowHeight = dayWidth / 2;
		}
	}

	void notifyDayChanged()
	{
		if (listener != null)
		{
			listener.onDaySelected(selectedDay);
		}
	}

	void selectDayAt(float x)
	{
		// Maps x to a column, then clamps it to 1..dayCount so column 0 and overshoots pick real
		// days. Example: offsetX 0, dayWidth 20, x 45 gives day 2. The listener fires and the view
		// redraws only when the day really changes.
		int day = (int) ((x - offsetX) / (float) dayWidth);
		if (day <= 0)
		{
			day = 1;
		}
		if (day > dayCount)
		{
			day = dayCount;
		}

		if (day != selectedDay)
		{
			selectedDay = day;
			notifyDayChanged();
			invalidate();
		}
	}

	public void removeItem(MemoryItem item)
	{
		// Removal depends on MemoryItem.equals, which matches by id.
		if (item != null && items.remove(item))
		{
			invalidate();
		}
	}

	public void setData(ArrayList items, int dayCount, int selectedDay)
	{
		this.items = items;
		this.dayCount = dayCount;
		this.selectedDay = selectedDay;
		computeCellSize();
		// The listener is notified even when the selected day is unchanged, so callers always
		// refresh after new data.
		notifyDayChanged();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (items != null)
		{
			for (Object obj : items)
			{
				MemoryItem item = (MemoryItem) obj;
				fillPaint.setColor(item.color);

				// Column is the day, row is colorIndex, below topMargin. Example: day 5,
				// colorIndex 2, dayWidth 20, rowHeight 10, offsetX 0 gives the rectangle 100,40 to
				// 120,50.
				int left = offsetX + (item.day * dayWidth), top = topMargin
						+ (item.colorIndex * rowHeight), right = offsetX + ((item.day + 1) * dayWidth), bottom = topMargin
						+ ((item.colorIndex + 1) * rowHeight);
				canvas.drawRect(left, top, right, bottom, fillPaint);

				// Items with images get a small dot near the cell's left side, radius one sixth of
				// the row height.
				if (item.imageCount > 0)
				{
					canvas.drawCircle(left + (rowHeight / 2), top
							+ ((bottom - top) / 2), rowHeight / 6f, markPaint);
				}

				canvas.drawLine(left, top + lineOffset, right, top + lineOffset,
						topLinePaint);
				canvas.drawLine(left, bottom - lineOffset, right, bottom
						- lineOffset, bottomLinePaint);

				// The day number is drawn at y 15, inside the 20 px top margin above the first
				// row.
				canvas.drawText(String.valueOf(item.day), offsetX
						+ (item.day * dayWidth), 15, textPaint);
			}
		}
		// Draw grid
		for (int i = 1; i <= dayCount; i++)
		{
			// A grid line is drawn at the left edge of each day column from 1 to dayCount.
			canvas.drawLine(offsetX + (dayWidth * i), 0, offsetX + (dayWidth * i), viewWidth,
					gridPaint);
		}

		// Draw selection box
		int left = offsetX + selectedDay * dayWidth;
		int top = 1;
		int right = offsetX + (selectedDay + 1) * dayWidth + 1;
		int bottom = viewHeight;
		canvas.drawLine(0, 1, left, 1, selectionPaint);
		canvas.drawLine(left, top, left, bottom, selectionPaint);
		canvas.drawLine(left, bottom, right, bottom, selectionPaint);
		canvas.drawLine(right, bottom, right, top, selectionPaint);
		canvas.drawLine(right, top, viewWidth, top, selectionPaint);

		// bounds is created in onSizeChanged, so drawing expects a size change to have happened
		// first. The button drawable then fills the selected column.
		bounds.bottom = bottom;
		bounds.top = 0;
		bounds.left = left;
		bounds.right = right;
		selectionDrawable.setBounds(bounds);
		selectionDrawable.draw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		this.viewWidth = w;
		this.viewHeight = h;
		computeCellSize();
		// Initial bounds cover one cell below topMargin; onDraw later resizes them to the selected
		// column.
		bounds = new Rect(0, topMargin, dayWidth, rowHeight);
		selectionDrawable.setBounds(bounds);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getAction();
		float x = event.getX();
		switch (action)
		{
		// Down and move both select, so dragging sweeps through days. Returning true keeps the
		// move events coming.
		case MotionEvent.ACTION_DOWN:
			selectDayAt(x);
			break;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_MOVE:
			selectDayAt(x);
			break;
		}
		return true;
	}

	public void setDayChangedListener(OnDaySelectedListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Vertical space above the first item row, also used for the day labels.
	 */
	final static int topMargin = 20;
}
