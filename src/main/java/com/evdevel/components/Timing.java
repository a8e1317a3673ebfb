/*
 * A countdown bar for a round. start sets the allowed seconds and zeroes the counters, onDraw
 * counts elapsed seconds in index and draws the bar shortened in proportion, and addTime gives
 * seconds back. When index reaches time and over is false, gameScene.toResult(false) is called.
 */
package com.evdevel.components;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.evdevel.father.GameObject;
import com.evdevel.util.Constants;
import com.evdevel.xcsg.activitymm.R;
import com.evdevel.xcsg.mm313.BaseActivity;

public class Timing extends GameObject {
    public int time;
    public int waitTime;
    private Resources res;
    private Bitmap time_front;
    private Bitmap time_bg;
    private Bitmap time_mid;
    private float y;
    private GameScene gameScene;
    public int index;
    private long lastTime;
    public boolean over;

    public Timing(Resources res, float y,GameScene gameScene) {
        super();
        this.res = res;
        time_front = BitmapFactory.decodeResource(res, R.drawable.time_front);
        time_bg = BitmapFactory.decodeResource(res, R.drawable.time_bg);
        time_mid = BitmapFactory.decodeResource(res, R.drawable.time);
        this.y = y;
        this.gameScene = gameScene;
        over = false;
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        long now = System.currentTimeMillis();
        // lastTime moves only when a second is counted, so after a pause the first frame counts a
        // second at once.
        if (now - lastTime > 1000){
            // the clock only advances while the scene is in none of these states
            if (gameScene.GAME_STATUS != gameScene.GAME_READY
                    && gameScene.GAME_STATUS != gameScene.GAME_STOP
                    && gameScene.GAME_STATUS != gameScene.GAME_RESLUT_SUCCESS
                    && gameScene.GAME_STATUS != gameScene.GAME_RESLUT_FAIL
                    && !BaseActivity.isshowStop) {
                index++;
                // waitTime counts the same ticks, but addTime never lowers it, so it keeps the
                // total seconds ticked.
                waitTime ++;
                lastTime = now;
            }
        }
        canvas.drawBitmap(time_bg,
                ( Constants.SCREEN_WIDTH-time_bg.getWidth())/2.0f,y - Constants.getPixel(65, res), paint);
        canvas.save();
        // The visible width is the full bar minus index·width/time in integer arithmetic. A
        // 300-wide bar with time 60 and index 15 keeps 300 − 4500/60 = 225.
        canvas.clipRect((Constants.SCREEN_WIDTH-time_bg.getWidth())/2.0f, y - Constants.getPixel(65, res), (Constants.SCREEN_WIDTH-time_bg.getWidth())/2.0f+ (time_mid.getWidth() - index * time_mid.getWidth()/time),
                y- Constants.getPixel(65, res)+ time_mid.getHeight());

        canvas.drawBitmap(time_mid,
                ( Constants.SCREEN_WIDTH-time_bg.getWidth())/2.0f,y - Constants.getPixel(65, res), paint);
        canvas.restore();
        canvas.drawBitmap(time_front,
                ( Constants.SCREEN_WIDTH-time_front.getWidth())/2.0f,y - Constants.getPixel(69, res), paint);
        // This is an equality test: each tick raises index by one, so index meets time exactly,
        // and addTime can push it back below time.
        if(time == index && !over){
            gameScene.toResult(false);

        }
    }
    public void addTime(int count){
        index -= count;
        if (index < 0) {
            index = 0;
        }
    }
    public void start(int time) {
        lastTime = System.currentTimeMillis();
        index = 0;
        waitTime = 0;
        over = false;
        this.time = time;
    }
}
