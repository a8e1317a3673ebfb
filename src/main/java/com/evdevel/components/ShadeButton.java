/*
 * A bitmap that pulses in size at x, y. Its scale moves in d equal steps from (fx, fy) to (tx, ty)
 * and back, one step each time more than delay ms have passed between draws, and it scales about
 * the bitmap's centre.
 */
package com.evdevel.components;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.evdevel.father.GameObject;

public class ShadeButton extends GameObject {
    private Bitmap bitmap;
    public float x;
    public float y;
    private long lasttime;
    private long delay;
    private float fx, fy, dx, dy;
    private int d;
    private int index;
    private int dir ;
    public ShadeButton(Bitmap bitmap, float x, float y,float fx, float tx, float fy, float ty,int d,long delay) {
        super();
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
        this.delay = delay;
        this.d = d;
        this.fx = fx;
        this.fy = fy;
        // These are per-step scale increments, so index 0 gives the start scale and index d gives
        // the end scale.
        this.dx = (tx-fx)/d;
        this.dy = (ty-fy)/d;
        this.index = 0;
        dir = 1;
        lasttime = System.currentTimeMillis();
    }
    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            paint.setAntiAlias(true);
            matrix.setTranslate(x, y);
            matrix.preScale(fx + dx * index, fy + dy * index, bitmap.getWidth() * 0.5f,
                    bitmap.getHeight() * 0.5f);

            canvas.drawBitmap(bitmap, matrix, paint);
            long now = System.currentTimeMillis();
            if(now - lasttime > delay){
                lasttime = now;
                index = index + dir;
                // Bounces at the ends without repeating them: with d = 4, index runs
                // 0,1,2,3,4,3,2,1,0,1 and so on.
                if(index == d + 1){
                    index = d-1;
                    dir = -1;
                }else if (index == -1) {
                    index = 1;
                    dir = 1;
                }
            }
        }
    }
}
