package com.evdevel.father;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 所有游戏元素的父类。Touch handlers answer false unless a subclass takes the event.
 */
public abstract class GameObject {

	private View.OnClickListener onClickListener;

	public abstract void onDraw(Canvas canvas, Paint paint);

	public boolean onPreTouch(View v, MotionEvent event) {
		return false;
	}

	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	/**
	 * Hands the click to the listener set with setOnClickListener, if any.
	 */
	public void onClick(View v) {
		if (onClickListener != null) {
			onClickListener.onClick(v);
		}
	}
}
