package com.evdevel.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evdevel.components.GameScene;
import com.evdevel.components.MySprite;
import com.evdevel.xcsg.activitymm.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lays out a level's cards on the 6 × 6 board whose top left corner is (x, y).
 */
public class GameMap {
	/** 每关卡牌数量, levels 1 to 20: even, at most 36 */
	public int[] countLevel = { 4, 8, 12, 12, 16, 16, 20, 20, 24, 24, 24, 28,
			28, 30, 30, 32, 32, 34, 36, 36 };
	/** [0] cleared slot, [1]-[18] card faces, [19] card back */
	private int[] bitmapIds = { R.drawable.heipai, R.drawable.caiwenji,
			R.drawable.caocao, R.drawable.caopi, R.drawable.daqiao,
			R.drawable.diaochan, R.drawable.guanyu, R.drawable.huangyueying,
			R.drawable.liubei, R.drawable.luxun, R.drawable.sunce,
			R.drawable.sunquan, R.drawable.sunshangxiang, R.drawable.sunxiaohu,
			R.drawable.xiaoqiao, R.drawable.zhenji, R.drawable.zhouyu,
			R.drawable.zhugeliang, R.drawable.zhurong, R.drawable.p_back };
	private float x;
	private float y;
	private GameScene gameScene;
	private Bitmap[] bitmaps;
	private List<MySprite> touch;

	public GameMap(float x, float y, GameScene gameScene) {
		this.x = x;
		this.y = y;
		this.gameScene = gameScene;
	}

	public Bitmap[] initBitmap(Resources res) {
		bitmaps = new Bitmap[bitmapIds.length];
		for (int i = 0; i < bitmaps.length; i++) {
			bitmaps[i] = BitmapFactory.decodeResource(res, bitmapIds[i]);
		}
		return bitmaps;
	}

	/**
	 * Faces 1 to count/2, each twice, shuffled over slots 0 to count-1. Slot i sits at column
	 * i % 6, row i / 6, and its index is its place in the list.
	 */
	public List<MySprite> init(int level) {
		int count = countLevel[level - 1];
		List<Integer> faces = new ArrayList<Integer>();
		for (int i = 0; i < count; i++) {
			faces.add(i / 2 + 1);
		}
		Collections.shuffle(faces);
		int w = bitmaps[19].getWidth();
		int h = bitmaps[19].getHeight();
		List<MySprite> sprites = new ArrayList<MySprite>();
		for (int i = 0; i < count; i++) {
			int face = faces.get(i);
			MySprite sprite = new MySprite(i, x + i % 6 * w, y + i / 6 * h,
					bitmaps[19], bitmaps[face], face, gameScene);
			sprite.init();
			sprites.add(sprite);
		}
		// A copy: the scene clears slots of its own list, and cleared cards stay selected here.
		touch = new ArrayList<MySprite>(sprites);
		return sprites;
	}

	public List<MySprite> getTouch() {
		return touch;
	}
}
