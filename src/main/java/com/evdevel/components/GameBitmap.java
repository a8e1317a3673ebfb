/*
 * Game object that wraps one bitmap and draws it either at a stored top-left point or stretched
 * into a target rectangle when one was given; a null bitmap draws nothing.
 */
package com.evdevel.components;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.evdevel.father.GameObject;

public class GameBitmap extends GameObject {
	private float x;
	private float y;
	private Bitmap bitmap;
	private RectF rectF;
	public GameBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public GameBitmap(Bitmap bitmap,float x,float y) {
		this.bitmap = bitmap;
		this.x = x;
		this.y = y;
	}
	public GameBitmap(Bitmap bitmap,float x,float y,RectF rectF) {
		this.bitmap = bitmap;
		this.x = x;
		this.y = y;
		this.rectF = rectF;
	}
	@Override
	public void onDraw(Canvas canvas, Paint paint) {
		if (bitmap != null) {
			if (rectF == null) {
				canvas.drawBitmap(bitmap, x, y, paint);
			} else {
				// The source rect covers the whole bitmap, so the image is scaled to fill rectF
				// and the stored x and y are not used.
				canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(),
					bitmap.getHeight()), rectF, paint);
			}
		}
	}
	/**
	 * Draws at the passed position instead of the stored one, so a single instance can be stamped
	 * at many places.
	 */
	public void onDraw(float x,float y,Canvas canvas,Paint paint){
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, x, y, paint);
		}
	}
}
