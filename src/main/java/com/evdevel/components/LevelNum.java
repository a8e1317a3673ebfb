/*
 * Draws numbers from one sprite sheet of digit cells. Each method turns the number into a decimal
 * string to get the digit count and top place value, then takes the digits off from the most
 * significant end. It crops each digit's cell from the sheet and pastes it into a scratch bitmap,
 * which is then drawn at x, y or returned. onDraw draws nothing, so callers choose drawScore or
 * drawLevel themselves. The score methods size everything with Constants.getPixel and res, so they
 * need a constructor that sets res.
 */
package com.evdevel.components;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.evdevel.father.GameObject;
import com.evdevel.util.Constants;

public class LevelNum extends GameObject {
    private float x;
    private float y;
    private Bitmap bitmap;
    private Resources res;
    public LevelNum( float x, float y, Bitmap bitmap) {
        super();
        this.x = x;
        this.y = y;
        this.bitmap = bitmap;
    }
    public LevelNum( float x, float y, Bitmap bitmap,Resources res) {
        super();
        this.x = x;
        this.y = y;
        this.bitmap = bitmap;
        this.res = res;
    }
    /**
     * Leaves x and y at 0, which matters only to the methods that draw at x, y.
     */
    public LevelNum(Bitmap bitmap,Resources res) {
        super();
        this.bitmap = bitmap;
        this.res = res;
    }
    @Override
    public void onDraw(Canvas canvas, Paint paint) {

    }

    public void drawScore(int score,Canvas canvas,Paint paint){
        String text = score + "";
        int topPlace = (int) Math.pow(10, text.length() - 1);
        // The score layout reads the sheet as a label strip getPixel(72) wide followed by digit
        // cells getPixel(12) wide. Digit d is cropped at 72 + 12·d, and the i-th digit is pasted
        // at 60 + 12·i, so the first digit lies over the label's last 12 units.
        Bitmap temp = Bitmap.createBitmap(
                (int) Constants.getPixel(158, res), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(temp);
        Bitmap label = Bitmap.createBitmap(bitmap, 0, 0,
                (int) Constants.getPixel(72, res), bitmap.getHeight());
        tempCanvas.drawBitmap(label, 0, 0, paint);
        for (int i = 0; i < text.length(); i++) {
            // Takes digits from the most significant down. For 305, topPlace = 100: i=0 gives 3
            // and leaves 5; i=1 gives 0; i=2 gives 5.
            int result = (int) Math.pow(10, i) * score / topPlace;
            score = (int) (score % (topPlace / Math.pow(10, i)));
            Bitmap digit = Bitmap.createBitmap(bitmap,
                    (int) Constants.getPixel(72, res) + (int) Constants.getPixel(12, res) * result, 0,
                    (int) Constants.getPixel(12, res), bitmap.getHeight());
            tempCanvas.drawBitmap(
                    digit, (int) Constants.getPixel(60, res) + (int) Constants.getPixel(12, res)
                    * i, 0, paint);
        }

        canvas.drawBitmap(temp,x, y, paint);
    }

    /**
     * Uses the same layout as the drawScore above, but draws with a null paint and returns the
     * scratch bitmap instead of drawing it.
     */
    public Bitmap drawScore(int score){
        String text = score + "";
        int topPlace = (int) Math.pow(10, text.length() - 1);
        Bitmap temp = Bitmap.createBitmap(
                (int) Constants.getPixel(158, res), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(temp);
        Bitmap label = Bitmap.createBitmap(bitmap, 0, 0,
                (int) Constants.getPixel(72, res), bitmap.getHeight());
        tempCanvas.drawBitmap(label, 0, 0, null);
        for (int i = 0; i < text.length(); i++) {
            int result = (int) Math.pow(10, i) * score / topPlace;
            score = (int) (score % (topPlace / Math.pow(10, i)));
            Bitmap digit = Bitmap.createBitmap(bitmap,
                    (int) Constants.getPixel(72, res) + (int) Constants.getPixel(12, res) * result, 0,
                    (int) Constants.getPixel(12, res), bitmap.getHeight());
            tempCanvas.drawBitmap(
                    digit, (int) Constants.getPixel(60, res) + (int) Constants.getPixel(12, res)
                    * i, 0, null);
        }

        return temp;
    }
    public void drawLevel(int level, Canvas canvas, Paint paint) {
        String text = level + "";
        int topPlace = (int) Math.pow(10, text.length() - 1);
        // Here the sheet holds ten equal digit cells, with digit d in cell d. The scratch bitmap
        // is width / 5, which is room for two cells.
        Bitmap temp = Bitmap.createBitmap(bitmap.getWidth() / 5,
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(temp);
        for (int i = 0; i < text.length(); i++) {
            int result = (int) Math.pow(10, i) * level / topPlace;
            level = (int) (level % (topPlace / Math.pow(10, i)));
            // A one-digit level gets cell 0 in front of it, so 7 shows as 07; otherwise digit i
            // goes into cell i. For 12, topPlace is 10: i=0 takes 1 and leaves 2, and i=1 takes 2.
            if (text.length() == 1) {
                Bitmap zeroDigit = Bitmap.createBitmap(bitmap, 0, 0, bitmap
                        .getWidth() / 10, bitmap.getHeight());
                Bitmap digit = Bitmap.createBitmap(bitmap, bitmap.getWidth()
                        / 10 * result, 0, bitmap.getWidth() / 10, bitmap
                        .getHeight());
                tempCanvas.drawBitmap(zeroDigit, 0, 0, paint);
                tempCanvas.drawBitmap(digit, bitmap.getWidth() / 10 * i
                        + bitmap.getWidth() / 10, 0, paint);
            } else {
                Bitmap digit = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 10
                        * result, 0, bitmap.getWidth() / 10, bitmap.getHeight());
                tempCanvas.drawBitmap(digit, bitmap.getWidth() / 10 * i, 0, paint);
            }
        }
        canvas.drawBitmap(temp,x, y, paint);
    }
}
