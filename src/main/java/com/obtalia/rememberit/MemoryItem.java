/*
 * Value object for one memory entry, passed between components as a Parcelable. Both public
 * constructors turn null text into an empty string and set id to -1. The parcel constructor fills
 * every field through readFromParcel.
 */
package com.obtalia.rememberit;

import android.os.Parcel;
import android.os.Parcelable;

public class MemoryItem implements Parcelable
{
	public int day;
	public int month;
	public int year;
	public String text;
	public int color;
	public int id;
	public int colorIndex;
	public int imageCount;

	public MemoryItem(int day, int month, int year, String text, int color,
			int colorIndex)
	{
		this.day = day;
		this.month = month;
		this.year = year;
		this.text = text;
		if (this.text == null)
		{
			this.text = "";
		}
		this.color = color;
		this.colorIndex = colorIndex;
		this.id = -1;
		this.imageCount = 0;
	}

	public MemoryItem(int day, int month, int year, String text, int color,
			int colorIndex, int imageCount)
	{
		this.day = day;
		this.month = month;
		this.year = year;
		this.text = text;
		if (this.text == null)
		{
			this.text = "";
		}
		this.color = color;
		this.colorIndex = colorIndex;
		this.id = -1;
		this.imageCount = imageCount;
	}

	MemoryItem(Parcel source)
	{
		this.readFromParcel(source);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public boolean equals(Object other)
	{
		// Equality compares only id, so two items that both still have id -1 are equal.
		// ArrayList.remove relies on this in MonthView.removeItem.
		return ((MemoryItem) other).id == this.id;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Write order must match readFromParcel exactly, since Parcel values are read back by
		// position.
		dest.writeInt(this.day);
		dest.writeInt(this.month);
		dest.writeInt(this.year);
		dest.writeString(this.text);
		dest.writeInt(this.color);
		dest.writeInt(this.colorIndex);
		dest.writeInt(this.id);
		dest.writeInt(this.imageCount);
	}

	private void readFromParcel(Parcel source)
	{
		this.day = source.readInt();
		this.month = source.readInt();
		this.year = source.readInt();
		this.text = source.readString();
		this.color = source.readInt();
		this.colorIndex = source.readInt();
		this.id = source.readInt();
		this.imageCount = source.readInt();
	}

	public static final Parcelable.Creator CREATOR = new MemoryItemCreator();
}
