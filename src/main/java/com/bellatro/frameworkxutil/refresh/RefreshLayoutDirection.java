/*
 * Refresh directions, each tied to an int code that getFromInt maps back.
 */
package com.bellatro.frameworkxutil.refresh;

/**
 * 上拉或下拉
 */
public enum RefreshLayoutDirection {
	TOP(0x00), BOTTOM(0x01), BOTH(0x02);
	
	private int mValue;
	
	RefreshLayoutDirection(int value) {
		this.mValue = value;
	}
	
	public static RefreshLayoutDirection getFromInt(int value) {
		for (RefreshLayoutDirection direction : RefreshLayoutDirection.values()) {
			if (direction.mValue == value) {
				return direction;
			}
		}
		// An unknown code, e.g. 5, falls back to BOTH rather than null.
		return BOTH;
	}

}
