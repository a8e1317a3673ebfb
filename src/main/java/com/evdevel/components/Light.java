/*
 * A bitmap that spins slowly at x, y. Each onDraw adds one degree if more than delay ms have
 * passed since the last step, so both delay and the frame rate limit the spin speed.
 */
package com.evdevel.components;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.evdevel.father.GameObject;

public class Light extends GameObject {
    private float degree = 0;
    private Bitmap bitmap;
    private float x;
    private float y;
    private long lasttime;
    private int delay;
    public Light( Bitmap bitmap,float x, float y,int delay) {
        super();
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
        this.delay = delay;
        lasttime = System.currentTimeMillis();
    }
    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        if (bitmap != null) {
            long now = System.currentTimeMillis();
            if(now - lasttime > delay){
                lasttime = now;
                degree = (degree+1) % 360;
            }
            Matrix matrix = new Matrix();
            // This changes the caller's paint, so anti-aliasing stays on for whatever it draws
            // next.
            paint.setAntiAlias(true);
            matrix.setTranslate(x, y);
            // The angle is negated and the pivot is the bitmap's centre, so the bitmap turns in
            // place.
            matrix.preRotate(-degree, bitmap.getWidth() / 2.0f,
                    bitmap.getHeight() / 2.0f);

            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }

}
