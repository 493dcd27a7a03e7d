/*
 * Rebuilds MemoryItem objects from a Parcel for Android's Parcelable mechanism; the raw Creator
 * methods delegate to typed helpers that build one item or an empty array.
 */
package com.obtalia.rememberit;

import android.os.Parcel;
import android.os.Parcelable;

final class MemoryItemCreator implements Parcelable.Creator {

	public MemoryItem readItem(Parcel in) {
		return new MemoryItem(in);
	}
	
	public MemoryItem[] newItemArray(int size) {
		return new MemoryItem[size]; 
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readItem(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newItemArray(size);
	}
}
