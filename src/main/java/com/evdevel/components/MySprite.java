/*
 * A face-down card that flips with a squeeze effect: a Matrix scale narrows the back to a sliver
 * and then widens the front, or does the reverse. onPreTouch starts a flip when the card is hit
 * and records it as the scene's first or second pick. onDraw advances the animation state each
 * frame from the elapsed time. The scene's onclick flag is set true when a flip starts and cleared
 * when it ends, and init must run before the card is drawn.
 */
package com.evdevel.components;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.evdevel.father.GameObject;
import com.evdevel.util.Constants;
import com.evdevel.util.SoundPlayer;

public class MySprite extends GameObject {
	/**
	 * Stays -1 until init runs; -1 matches no case, so onDraw draws nothing.
	 */
	public byte SPRITE_STAT = -1;
	public final byte SPRITE_BACK = 1;
	public final byte SPRITE_STEP1 = 2;
	public final byte SPRITE_STEP2 = 3;
	public final byte SPRITE_FRONT = 4;
	public final byte SPRITE_STEP3 = 5;
	public final byte SPRITE_STEP4 = 6;
	public final byte SPRITE_FLASHING = 7;
	private float x;
	private float y;
	private long lastTime;
	private float sx;
	private Bitmap back;
	private Bitmap front;
	private GameScene gameScene;
	private int index;
	private int id;
	private boolean selected;
	private boolean isFirst;
	private boolean isShow;
	private int[] showGold = { 0, 1 };
	private float[] goldRate = { 100 - Constants.TURN_GLOD_RATE, Constants.TURN_GLOD_RATE };
    private int count;
	public MySprite(int index, float x, float y, Bitmap back, Bitmap front,
			int id, GameScene gameScene) {
		super();
		this.x = x;
		this.y = y;
		this.back = back;
		this.front = front;
		this.id = id;
		this.gameScene = gameScene;
		this.index = index;
	}

	public void init() {
		SPRITE_STAT = SPRITE_BACK;
		sx = 1;
		selected = false;
		isFirst = false;
		isShow = false;
	}

	@Override
	public void onDraw(Canvas canvas, Paint paint) {
		Matrix matrix = new Matrix();
		long now;
		switch (SPRITE_STAT) {
		case SPRITE_BACK:
			canvas.drawBitmap(back, x, y, paint);
			break;
		case SPRITE_STEP1:
			matrix.reset();
			matrix.setTranslate(x, y);
			matrix.preScale(sx, 1, back.getWidth() * 0.5f,
					back.getHeight() * 0.5f);
			canvas.drawBitmap(back, matrix, paint);
			now = System.currentTimeMillis();
			// Each step of more than 20 ms narrows the back by 0.2 of its width. Once the width is
			// 0.2 or less, the front takes over at that width and widens back to 1.
			if (now - lastTime > 20) {
				sx -= 0.2f;
				lastTime = now;
				if (sx <= 0.2) {
					SPRITE_STAT = SPRITE_STEP2;
					lastTime = System.currentTimeMillis();
				}
			}
			break;
		case SPRITE_STEP2:
			matrix.reset();
			matrix.setTranslate(x, y);
			matrix.preScale(sx, 1, front.getWidth() * 0.5f,
					front.getHeight() * 0.5f);
			canvas.drawBitmap(front, matrix, paint);

			now = System.currentTimeMillis();
			if (now - lastTime > 20) {
				sx += 0.2f;
				lastTime = now;
				if (sx >= 1) {
					SPRITE_STAT = SPRITE_FRONT;
					// The card is now face up and selected, so onPreTouch ignores it until
					// frontToBack has finished.
					gameScene.setOnclick(false);
					selected = true;
				}
			}
			break;
		case SPRITE_FRONT:
			canvas.drawBitmap(front, x, y, paint);
			// Only the first pick sets isShow, so keyTip runs once after that card opens.
			if (isShow) {
				gameScene.keyTip();
				isShow = false;
			}
			break;
		case SPRITE_STEP3:
			matrix.reset();
			matrix.setTranslate(x, y);
			matrix.preScale(sx, 1, front.getWidth() * 0.5f,
					front.getHeight() * 0.5f);
			canvas.drawBitmap(front, matrix, paint);
			now = System.currentTimeMillis();
			if (now - lastTime > 20) {
				sx -= 0.2f;
				lastTime = now;
				if (sx <= 0.2) {
					SPRITE_STAT = SPRITE_STEP4;
					lastTime = System.currentTimeMillis();
				}
			}
			break;
		case SPRITE_STEP4:
			matrix.reset();
			matrix.setTranslate(x, y);
			matrix.preScale(sx, 1, back.getWidth() * 0.5f,
					back.getHeight() * 0.5f);
			canvas.drawBitmap(back, matrix, paint);

			now = System.currentTimeMillis();
			if (now - lastTime > 20) {
				sx += 0.2f;
				lastTime = now;
				if (sx >= 1) {
					SPRITE_STAT = SPRITE_BACK;
					// When the first-picked card turns back, the flag is not cleared here.
					if (!isFirst) {
						gameScene.setOnclick(false);
					}
					selected = false;
				}
			}
			break;
		case SPRITE_FLASHING:
			// The front shows on even counts and is hidden on odd ones. count rises every 100 ms
			// or more, which gives a blink of about 100 ms on and 100 ms off.
			if (count % 2 == 0) {
				canvas.drawBitmap(front, x, y, paint);
			}
			now = System.currentTimeMillis();
			if (now - lastTime > 100) {
				count ++;
				lastTime = now;
			}
			break;

		}
	}

	public void backToFront() {
		gameScene.setOnclick(true);
		lastTime = System.currentTimeMillis();
		SPRITE_STAT = SPRITE_STEP1;
	}

	public void frontToBack() {
		gameScene.setOnclick(true);
		lastTime = System.currentTimeMillis();
		SPRITE_STAT = SPRITE_STEP3;
	}
    public void flashing(){
    	lastTime = System.currentTimeMillis();
        SPRITE_STAT = SPRITE_FLASHING;
        count = 0;
    }
	public int getId() {
		return id;
	}

	@Override
	public boolean onPreTouch(View v, MotionEvent event) {
		// Ignores touches on a selected card and all release events. A hit must fall strictly
		// inside the back bitmap's bounds.
		if (selected || event.getAction() == MotionEvent.ACTION_UP) {
			return false;
		} else {
			if (event.getX() > x && event.getX() < x + back.getWidth()
					&& event.getY() > y && event.getY() < y + back.getHeight()) {
				SoundPlayer.boom();
				onTouch(v, event);
				// A select1 of -1 means no card has been picked yet; the second pick also restarts
				// the thunder animation.
				if (gameScene.getSelect1() == -1) {
					gameScene.setSelect1(getIndex());
					isFirst = true;
					isShow = true;
				} else {
					gameScene.setSelect2(getIndex());
					isFirst = false;
					gameScene.thunder.init();
				}
				backToFront();
				return true;
			}
		}
		return false;
	}



	public int getIndex() {
		return index;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setBack(Bitmap back) {
		this.back = back;
	}
}
