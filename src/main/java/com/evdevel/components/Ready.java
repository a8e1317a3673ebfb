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

public class Ready extends GameObject {
    private Bitmap ready, start;
    private GameScene gameScene;
    private long lastTime;
    private int index;

    public Ready(Resources res, GameScene gameScene) {
        ready = BitmapFactory.decodeResource(res, R.drawable.ready);
        start = BitmapFactory.decodeResource(res, R.drawable.start);
        this.gameScene = gameScene;
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        long now = System.currentTimeMillis();
        // Ticks every 500 ms or more, only while GAME_STATUS is GAME_READY and no stop screen shows.
        // Indices 0–1 show ready (about 1 s) and 2–4 show start (about 1.5 s). lastTime moves even
        // while paused.
        if (now - lastTime > 500){
            if (gameScene.GAME_STATUS == gameScene.GAME_READY && !BaseActivity.isshowStop) {
                index ++;
            }
            lastTime = now;
        }
        if (index < 2) {
            canvas.drawBitmap(ready, (Constants.SCREEN_WIDTH - ready.getWidth()) / 2.0f,
                    (Constants.SCREEN_HEIGHT - ready.getHeight()) / 2.0f, paint);
        } else if (index < 5) {
            canvas.drawBitmap(start, (Constants.SCREEN_WIDTH - start.getWidth()) / 2.0f,
                    (Constants.SCREEN_HEIGHT - start.getHeight()) / 2.0f, paint);
        } else if (index < 6) {
            // countdown finished: switch the scene to its running state
            gameScene.GAME_STATUS = gameScene.GAME_NORMAL;
        }
    }

    /**
     * Must run before the countdown. With lastTime still 0, the first draw would tick at once.
     */
    public void start() {
        index = 0;
        lastTime = System.currentTimeMillis();
    }

}
