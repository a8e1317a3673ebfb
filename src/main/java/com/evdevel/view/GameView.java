/*
 * Draws game objects over an optional background stretched to the screen on a transparent
 * SurfaceView, using a render thread that lives only as long as the surface. surfaceCreated starts
 * that thread, whose loop calls drawObject at most once every 30 ms. surfaceDestroyed stops the
 * thread and waits for it to end.
 */
package com.evdevel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evdevel.father.GameObject;
import com.evdevel.util.Constants;

import java.util.ArrayList;
import java.util.List;

public class GameView extends SurfaceView implements SurfaceHolder.Callback,
		Runnable {
	/**
	 * Objects are drawn in insertion order, so later ones paint over earlier ones. addGameObject
	 * and drawObject both lock this list, so it can grow from another thread while frames are
	 * drawn.
	 */
	private List<GameObject> gameObj = new ArrayList<GameObject>();
	private SurfaceHolder holder;
	private Paint paint = new Paint();
	private Bitmap background;
	/**
	 * Volatile so the render thread sees surfaceDestroyed clear it and leaves its loop.
	 */
	private volatile boolean run;
	private Thread thread;

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		// 设置透明
		setBackgroundColor(Color.TRANSPARENT);
		// 触摸焦点
		this.setFocusableInTouchMode(true);
		holder = getHolder();
		holder.addCallback(this);
		holder.setFormat(PixelFormat.TRANSPARENT);
	}

	/**
	 * 添加游戏元素
	 */
	public void addGameObject(GameObject gameObject) {
		if (gameObject != null) {
			synchronized (gameObj) {
				gameObj.add(gameObject);
			}
		}
	}

	public void drawObject() {
		// lockCanvas returns null when the surface is not ready, in which case this frame is
		// skipped and nothing needs unlocking.
		Canvas canvas = holder.lockCanvas(null);
		if (canvas != null) {
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
					Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
			if (background != null) {
				canvas.drawBitmap(background, null, new RectF(0, 0,
						Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT),
						paint);
			}

			synchronized (gameObj) {
				for (GameObject gameObject : gameObj) {
					gameObject.onDraw(canvas, paint);
				}

			}
			holder.unlockCanvasAndPost(canvas);
		}
	}

	public void setBackground(Bitmap bitmap) {
		background = bitmap;
	}

	@Override
	public void run() {
		// Starting 30 ms in the past makes the first pass draw at once. After that, a frame drawn
		// at t=1000 is followed by the next at t>=1030, and between frames the loop re-reads the
		// clock without sleeping.
		long tm = System.currentTimeMillis() - 30;
		while (run) {
			long t = System.currentTimeMillis();
			if (t - tm >= 30) {
				tm = t;
				drawObject();
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		run = true;
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		run = false;
		// the old thread must be gone before a new surface starts the next one
		try {
			thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
