/*
 * Cuts a strip image into equal digit frames along one axis, then returns a single frame or a
 * multi-digit bitmap made by placing frames side by side.
 */
package com.evdevel.components;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BitMapNumber {
	public static final int vertical = 0;//竖着
	public static final int horizontal = 1;//横着
	private Bitmap[] bitmaps;
	private int width = 0;
	private int height = 0;

	/**
	 * Frame i is the i-th equal slice of the strip. For example, a 200x30 horizontal strip with
	 * number 10 gives 20x30 frames at x = 0, 20, 40 and so on up to 180. A null strip leaves every
	 * frame null.
	 */
	public BitMapNumber(Bitmap bp, int number, int type) {
		bitmaps = new Bitmap[number];
		if (bp != null) {
			if (type == vertical) {
				width = bp.getWidth();
				height = bp.getHeight() / number;
				for (int i = 0; i < bitmaps.length; i++) {
					bitmaps[i] = Bitmap.createBitmap(bp, 0, height * i, width,
							height);
				}
			} else {
				width = bp.getWidth() / number;
				height = bp.getHeight();
				for (int i = 0; i < bitmaps.length; i++) {
					bitmaps[i] = Bitmap.createBitmap(bp, width * i, 0, width,
							height);
				}
			}
		}
	}

	public Bitmap getBitmapNumber(int x) {
		Bitmap newBp = null;
		// Zero and negative values both return frame 0.
		if (x <= 0) {
			newBp = bitmaps[0];
		} else if (x < 10) {
			newBp = bitmaps[x];
		} else {
			String str = x + "";
			newBp = Bitmap.createBitmap(width * str.length(), height,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(newBp);
			// Digits are painted from the rightmost slot leftward, peeling one digit off x each
			// pass. For 305, slot 2 gets frame 5, slot 1 gets frame 0 and slot 0 gets frame 3.
			for (int i = str.length() - 1; i >= 0; i--) {
				canvas.drawBitmap(bitmaps[x % 10], width * i, 0, null);
				x = x / 10;
			}
		}
		return newBp;
	}
}
