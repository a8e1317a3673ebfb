package com.evdevel.util;

import android.content.res.Resources;

/**
 * 全局常量。BaseActivity fills these from the screen and the saved progress on every screen.
 */
public class Constants {
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	public static float TURN_GLOD_RATE;
	public static int GLOD_COUNT;
	public static int CURRENT_TIME_LEVEL;
	public static int CURRENT_GOLD_LEVEL;
	public static int MAX_LEVEL;
	public static int MAX_TIP1;// 时间道具
	public static int MAX_TIP2;// 提示道具
	public static int MAX_TIP3;// 自动道具
	public static int CURRENTLEVEL;
	public static int CURRENTSCORE;

	/**
	 * dp to pixels: 50 dp is 75 pixels at density 1.5, as on a 480-wide screen.
	 */
	public static float getPixel(int dp, Resources res) {
		return dp * res.getDisplayMetrics().density;
	}
}
