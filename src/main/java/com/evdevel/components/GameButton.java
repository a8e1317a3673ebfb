/*
 * Button game object that draws its bitmap scaled by press state and calls onClick when a touch is
 * released over it. The first constructor sets flag, which makes onDraw also draw a second image
 * below the button and a count built from BitMapNumber digits. The second constructor supplies the
 * released and pressed scale factors. onPreTouch hit-tests against the unscaled bitmap bounds and
 * forwards hits to onTouch, which sets isPress; drawScale reads isPress on the next frame.
 */
package com.evdevel.components;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.evdevel.father.GameObject;
import com.evdevel.util.Constants;

public class GameButton extends GameObject{
	private Bitmap drawBitmap;// 绘图
	private Bitmap cheng;// 绘图
	/**
	 * sx and sy are the scale while pressed, fx and fy the scale while released; both scale about
	 * the bitmap's centre.
	 */
	private float sx;
	private float sy;
	private float fx;
	private float fy;
	private float x;
	private float y;
	private boolean isPress;
	private BitMapNumber daoju_count;
	private int number;
	private boolean flag;
	private Resources res;

	public GameButton(Bitmap drawBitmap, float x, float y, boolean flag,
			BitMapNumber daoju_count, Bitmap cheng, Resources res) {
		this.drawBitmap = drawBitmap;
		this.x = x;
		this.y = y;
		this.flag = flag;
		this.daoju_count = daoju_count;
		this.cheng = cheng;
		this.res = res;
	}

	public GameButton(Bitmap drawBitmap, float x, float y, float fx, float fy,
			float sx, float sy) {
		this.drawBitmap = drawBitmap;
		this.x = x;
		this.y = y;
		this.sx = sx;
		this.sy = sy;
		this.fx = fx;
		this.fy = fy;
		isPress = false;
	}

	@Override
	public void onDraw(Canvas canvas, Paint paint) {
		if (flag) {
			canvas.drawBitmap(drawBitmap, x, y, paint);
			canvas.drawBitmap(cheng, x, y+drawBitmap.getHeight()/2
					+ Constants.getPixel(17, res), paint);
			drawCount(canvas, paint);
		}
		drawScale(canvas, paint);
		
	}

	public void drawCount(Canvas canvas, Paint paint) {
		// Below ten, the count is shown as a leading 0 followed by the digit, so 7 draws as 0 and
		// 7. Larger numbers are drawn as one multi-digit bitmap at the same left offset.
		if (number < 10) {
			canvas.drawBitmap(daoju_count.getBitmapNumber(0), x
					+ Constants.getPixel(15, res), y
					+ Constants.getPixel(45, res), paint);
			canvas.drawBitmap(daoju_count.getBitmapNumber(number), x
					+ Constants.getPixel(28, res), y
					+ Constants.getPixel(45, res), paint);
		} else {
			canvas.drawBitmap(daoju_count.getBitmapNumber(number), x
					+ Constants.getPixel(15, res), y
					+ Constants.getPixel(45, res), paint);
		}
	}

	public void drawScale(Canvas canvas, Paint paint) {
		Matrix matrix = new Matrix();
		// The scale is pre-applied, so it happens about the bitmap's own centre before the
		// translation to x, y.
		matrix.setTranslate(x, y);
		if (isPress) {
			matrix.preScale(sx, sy, drawBitmap.getWidth() * 0.5f,
					drawBitmap.getHeight() * 0.5f);
		} else {
			matrix.preScale(fx, fy, drawBitmap.getWidth() * 0.5f,
					drawBitmap.getHeight() * 0.5f);
		}
		if (drawBitmap != null) {
			canvas.drawBitmap(drawBitmap, matrix, paint);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			isPress = true;
		}else if (event.getAction() == MotionEvent.ACTION_UP) {
			isPress = false;
			onClick(v);
		}
		return true;
	}
	@Override
	public boolean onPreTouch(View v, MotionEvent event) {
		// A release anywhere clears the pressed look, even outside the button, so dragging off the
		// button does not leave it scaled.
		if (event.getAction()==MotionEvent.ACTION_UP) {
			isPress = false;
		}
		if (event.getX() > x && event.getX() < x + drawBitmap.getWidth()
				&& event.getY() > y
				&& event.getY() < y + drawBitmap.getHeight()) {
			onTouch(v, event);
		} else {
			return false;
		}
		return true;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

}
