/*
 * A looping sprite animation. The constructor slices a vertical strip into five equal-height
 * frames, and init rewinds to the first. Each onDraw draws the current frame and moves to the next
 * once more than speed ms have passed, wrapping after the fifth.
 */
package com.evdevel.components;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.evdevel.father.GameObject;

public class Thunder extends GameObject {
    private float x;
    private float y;
    private Bitmap[] bitmaps;
    private float speed;
    private int frame;
    private long lastTime;

    public Thunder(float x, float y, float speed, Bitmap bitmap) {
        this.x = x;
        this.y = y;
        this.speed = speed;
        bitmaps = new Bitmap[5];
        for (int i = 0; i < bitmaps.length; i++) {
            // Frame height uses integer division, so a 503-pixel strip gives five 100-pixel frames
            // and drops the last three rows.
            bitmaps[i] = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight()
                    / bitmaps.length * i, bitmap.getWidth(), bitmap.getHeight()
                    / bitmaps.length);
        }

    }

    public void init() {
        frame = 0;
        lastTime = System.currentTimeMillis();
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        canvas.drawBitmap(bitmaps[frame], x, y, paint);
        long now = System.currentTimeMillis();
        if (now - lastTime > speed) {
            frame++;
            if (frame == bitmaps.length) {
                frame = 0;
            }
            lastTime = now;
        }
    }
}
