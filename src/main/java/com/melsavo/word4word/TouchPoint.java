/*
 * Pairs a screen position with a tile index, defaulting to the origin and 0.
 */
package com.melsavo.word4word;

import android.graphics.Point;

public class TouchPoint
{
	public Point position = new Point();
	public int tileIndex = 0;
}
