/*
 * A short gold-pickup effect: the constructor loads an icon and a caption image, and onDraw draws
 * both. MoveThread calls move about every 100 ms to lift and fade the icon, and drops the object
 * once getAlpha is zero or below.
 */
package com.evdevel.components;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.evdevel.father.GameObject;
import com.evdevel.util.Constants;
import com.evdevel.xcsg.activitymm.R;

public class GetGold  extends GameObject {
    private Bitmap bitmap;
    private Bitmap text;
    private Paint goldPaint;
    private float x;
    private float y;
    private int alpha;
    private Resources res;
    public GetGold(float x, float y,Resources res) {
        this.res = res;
        this.x = x;
        this.y = y+Constants.getPixel(10,res);
        bitmap = BitmapFactory.decodeResource(res, R.drawable.gold);
        text = BitmapFactory.decodeResource(res, R.drawable.gold_text);
        goldPaint = new Paint();
        goldPaint.setAntiAlias(true);
        goldPaint.setTextSize(30);
        goldPaint.setColor(Color.YELLOW);
        alpha = 255;
    }
    @Override
    public void onDraw(Canvas canvas,Paint paint) {
        // Only the icon uses goldPaint, so only the icon fades. The caption is centred across the
        // screen at three quarters of the free height and uses the caller's paint.
        canvas.drawBitmap(bitmap,  x+Constants.getPixel(20,res),  y, goldPaint);
        canvas.drawBitmap(text, (Constants.SCREEN_WIDTH-text.getWidth())/2.0f, (Constants.SCREEN_HEIGHT-text.getHeight())*3.0f/4.0f, paint);
    }

    public void move(){
        y = y - Constants.getPixel(5, res);
        // Starts from the paint's alpha, 255 at first, and takes 20 per call, so it first goes
        // below zero on the 13th call.
        alpha = goldPaint.getAlpha()-20;
        goldPaint.setAlpha(alpha);
    }
    public int getAlpha() {
        return alpha;
    }
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }


}
