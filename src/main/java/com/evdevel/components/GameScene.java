/*
 * Runs one level of a pair-matching board. The level's sprites sit in a list indexed by board
 * slot, and onDraw both draws them and advances GAME_STATUS, so every delay is measured against
 * the frame loop. Picks arrive through setSelect1, setSelect2 and setOnclick. Once both picks are
 * set and no click is pending, drawMap judges the pair, waits through a fail or flash delay, then
 * nulls the matched slots and updates the score and the remaining-card count. initLevel must run
 * before onDraw because it builds the list. The tip, addTime and auto props spend counters in
 * Constants and save them through the editor.
 */
package com.evdevel.components;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.evdevel.father.GameObject;
import com.evdevel.util.Constants;
import com.evdevel.util.GameMap;
import com.evdevel.util.SoundPlayer;
import com.evdevel.xcsg.activitymm.R;
import com.evdevel.xcsg.mm313.GameActivity;

import java.util.ArrayList;
import java.util.List;

public class GameScene extends GameObject {
	
	/**
	 * Holds -1 until initLevel sets GAME_READY. The judging steps from GAME_NORMAL onward are
	 * chained inside drawMap, each moving to the next step on a later call.
	 */
	public byte GAME_STATUS = -1;
	public final byte GAME_NORMAL = 1;// 正常模式
	private final byte GAME_ERROR = 2;
	private final byte GAME_RIGHT = 3;
	private final byte GAME_JUDGMENT_ERROR = 4;
	/**
	 * Waiting step after the fail sound, so the mismatched pair stays visible before it flips
	 * back.
	 */
	private final byte GAME_JUDGMENT_ERROR2 = 14;
	private final byte GAME_JUDGMENT_RIGHT = 5;
	public final byte GAME_READY = 6;
	public final byte GAME_RESLUT_FAIL = 7;
	public final byte GAME_RESLUT_SUCCESS = 8;
	public final byte GAME_STOP = 9;
	public final byte GAME_FASHING = 10;
	private final byte GAME_ALL_JUDGMENT_RIGHT = 11;
	private final byte GAME_ALL_FASHING = 12;
	private final byte GAME_ALL_RIGHT = 13;

	/**
	 * Start time of the current delay; it is set when a pair or an auto group is judged and
	 * compared in the wait steps.
	 */
	private long lastTime;//多少时间后进行半俩颜色消除判断
	/**
	 * Time the tip prop was used; the hint expires 10 seconds after it.
	 */
	private long propsTime;
	private float x;
	private float y;
	public GameActivity context;
	private List<MySprite> gameObject;
	private List<MySprite> touch;
	private GameMap gameMap;
	private GameBitmap gameBitmap;
	private Bitmap[] porsons;
	private Timing timing;
	public Resources res;
	private GameBitmap diguan;
	private Bitmap tipBack;
	private LevelNum levelNum;// 数字
	private LevelNum scoreNum;// 分数
	public Ready ready;
	public Thunder thunder;
	private GameBitmap doubleBitmap;
	public byte GAME_LAST = -1;
	public List<GetGold> showGetGolds;
	private int times;
	/**
	 * Points given for the previous match, which a combo doubles.
	 */
	private int lastScore;
	/**
	 * Extra seconds indexed by Constants.CURRENT_TIME_LEVEL; for example, index 2 adds 40, so a
	 * 90-second level gets 130.
	 */
	private int[] gold_add_time = { 0, 20, 40, 60, 80, 100 };
	/**
	 * isdouble makes the next match pay double; isFont shows the thunder and double banner while
	 * the combo is armed.
	 */
	private boolean isdouble;
	private boolean isFont;
	private int first_select;// 第一次选择的图片索引
	private int second_select;// 第二次选择的图片索引
	private MySprite first_sprite;
	private boolean isOnclick;
	/**
	 * Cards still on the board; the level is won when this reaches zero or below.
	 */
	private int surplusCard;
	private boolean isTip;
	private int tipIndex;
	private boolean isAuto;
	private boolean isFirst;
	private boolean isGetScore;
	private MySprite second_sprite;
	/**
	 * Board indexes of every other card sharing the first pick's id, filled by auto and removed as
	 * one group.
	 */
	private List<Integer> delIndex;

	private SharedPreferences share;
	public SharedPreferences.Editor editor;

	private boolean firstEnter;

	public GameScene(Resources res, float x, float y, Bitmap backBitmap_src,
			GameActivity context) {
		this.res = res;
		gameMap = new GameMap(x, y, this);
		porsons = gameMap.initBitmap(res);
		this.x = x;
		this.y = y;
		this.context = context;
		gameBitmap = new GameBitmap(porsons[0]);
		timing = new Timing(res, y, this);
		Bitmap diguan_scr = BitmapFactory.decodeResource(res,
				R.drawable.diguan);
		diguan = new GameBitmap(diguan_scr, x, y
				- Constants.getPixel(45, res));
		levelNum = new LevelNum(x + Constants.getPixel(32, res), y
				- Constants.getPixel(45, res), BitmapFactory
				.decodeResource(res, R.drawable.shuzi));
		scoreNum = new LevelNum(x + diguan_scr.getWidth()
				+ Constants.getPixel(10, res),
				y - Constants.getPixel(35, res), BitmapFactory
						.decodeResource(res, R.drawable.score), res);
		tipBack = BitmapFactory.decodeResource(res, R.drawable.tipback);
		ready = new Ready(res, this);
		Bitmap thunder_src = BitmapFactory.decodeResource(res,
				R.drawable.thunder);
		thunder = new Thunder((Constants.SCREEN_WIDTH - thunder_src.getWidth()) / 2.0f,
				y, 200, thunder_src);
		Bitmap doubleBitmap_src= BitmapFactory.decodeResource(res,
				R.drawable.double_bit);
		doubleBitmap = new GameBitmap(doubleBitmap_src,
				(Constants.SCREEN_WIDTH-doubleBitmap_src.getWidth())/2.0f, y + Constants.getPixel(150, res));
		showGetGolds = new ArrayList<GetGold>();
		delIndex = new ArrayList<Integer>();

		share = context.share;
		editor = context.editor;

		// firstEnter defaults to true when the key has never been stored.
		firstEnter = share.getBoolean("firstEnter", true);
	}

	public void initLevel(int level) {

		// Levels 1 to 6, 7 to 13, and 14 and up each get their own track. The track is switched
		// only when the status differs, so replaying a level in the same band keeps the music
		// running.
		if (level < 7) {
			if (SoundPlayer.MUSIC_STATUS != 1) {
				SoundPlayer.MUSIC_STATUS = 1;
				SoundPlayer.changeAndPlayMusic();
			}
		} else if (level < 14) {
			if (SoundPlayer.MUSIC_STATUS != 2) {
				SoundPlayer.MUSIC_STATUS = 2;
				SoundPlayer.changeAndPlayMusic();
			}
		} else {
			if (SoundPlayer.MUSIC_STATUS != 3) {
				SoundPlayer.MUSIC_STATUS = 3;
				SoundPlayer.changeAndPlayMusic();
			}
		}

		switch (level) // 根据等级得到游戏的时间
		{
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 12:
		case 13:
		case 14:
		case 17:
			times = 90;
			break;
		case 11:
			times = 70;
			break;
		case 15:
		case 18:
			times = 60;
			break;
		case 16:
		case 19:
			times = 45;
			break;
		case 20:
			times = 30;
			break;
		}
		// For example, level 11 with CURRENT_TIME_LEVEL 1 gives 70 + 20 = 90 seconds.
		times += gold_add_time[Constants.CURRENT_TIME_LEVEL];
		gameObject = gameMap.init(level);
		touch = gameMap.getTouch();
		// countLevel is indexed from zero, hence level - 1.
		surplusCard = gameMap.countLevel[level - 1];
		timing.start(times);
		Constants.CURRENTLEVEL = level;
		ready.start();
		isGetScore = false;
		// -1 marks an empty pick or hint slot throughout the class.
		first_select = -1;
		second_select = -1;
		tipIndex = -1;
		first_sprite = null;
		second_sprite = null;
		isdouble = false;
		isFont = false;

		isTip = false;
		isAuto = false;
		isFirst = false;

		GAME_STATUS = GAME_READY;
	}

	public void toResult(boolean isSuccess) {
		isTip = false;
		if (isSuccess) {
			SoundPlayer.MUSIC_STATUS = 4;
			SoundPlayer.changeAndPlayMusic();
			// Each second of timing.time minus timing.index is worth 10 points; time 90 with index
			// 60 adds 300.
			int temptime = timing.time - timing.index;
			if (temptime > 0) {
				Constants.CURRENTSCORE += 10 * temptime;
			}
			if (firstEnter) {
				firstEnter = false;
				editor.putBoolean("firstEnter", firstEnter);
			}
			// Level and score are committed only on success; the fail branch writes nothing.
			editor.putInt("currentLevel", Constants.CURRENTLEVEL);
			editor.putInt("currentScore", Constants.CURRENTSCORE);
			editor.putBoolean("isfinish", false);
			editor.commit();
			GAME_STATUS = GAME_RESLUT_SUCCESS;
		} else {
			GAME_STATUS = GAME_RESLUT_FAIL;
		}
		context.toResult();
		timing.over = true;
	}

	@Override
	public void onDraw(Canvas canvas, Paint paint) {
		timing.onDraw(canvas, paint);
		diguan.onDraw(canvas, paint);
		levelNum.drawLevel(Constants.CURRENTLEVEL, canvas, paint);
		scoreNum.drawScore(Constants.CURRENTSCORE, canvas, paint);
		// Null slots get porsons[0] drawn on a 6-column grid. Slot 8 sits at column 8 % 6 = 2, row
		// 8 / 6 = 1.
		for (int i = 0; i < gameObject.size(); i++) {
			if (gameObject.get(i) == null)
				gameBitmap.onDraw(
						x + i % 6 * porsons[0].getWidth(),
						y + i / 6 * porsons[0].getHeight(), canvas, paint);
			else
				drawMap(i, canvas, paint);
		}


		if (isTip) {
			// 绘制提示背景
			if (GAME_STATUS == GAME_NORMAL) {
				// The hinted card shows tipBack only while a first card is picked; otherwise it
				// keeps the normal back porsons[19].
				if (tipIndex > -1 && gameObject.get(tipIndex) != null) {
					if (first_select == -1) {
						gameObject.get(tipIndex).setBack(porsons[19]);
					} else {
						gameObject.get(tipIndex).setBack(tipBack);
					}

				}
			}
			// 计算时间，如果超过10秒，将会取消提示状态
			long now = System.currentTimeMillis();
			// After 10 seconds the hint ends and the hinted card returns to porsons[19].
			if (now - propsTime > 10000) {
				isTip = false;
				if (tipIndex > -1 && gameObject.get(tipIndex) != null) {
					gameObject.get(tipIndex).setBack(porsons[19]);
				}
			}
		}
		if (isAuto) {
			// isFirst makes the matching cards flip face up and the sound play only once per use
			// of auto.
			if (!isFirst) {
				for (int i = 0; i < delIndex.size(); i++) {
					gameObject.get(delIndex.get(i)).backToFront();
				}
				isFirst = true;
				SoundPlayer.playSound(R.raw.fanpai);
			}
			// The group is judged only after the pending click clears; lastTime starts the
			// one-second flash delay.
			if (!isOnclick()) {
				lastTime = System.currentTimeMillis();
				GAME_STATUS = GAME_ALL_JUDGMENT_RIGHT;
				isAuto = false;
				isFirst = false;
			}
		}

		// Any exception while drawing the gold items is printed and the rest of the frame still
		// draws.
		try {
			for (GetGold gg : showGetGolds) {
				gg.onDraw(canvas, paint);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (isFont) {
			thunder.onDraw(canvas, paint);
			doubleBitmap.onDraw(canvas, paint);
		}

		switch (GAME_STATUS) {
		case GAME_READY:
			ready.onDraw(canvas, paint);
			break;
		}
	}

	public void drawMap(int i, Canvas canvas, Paint paint) {
		gameObject.get(i).onDraw(canvas, paint);
		// drawMap runs once for each non-null slot, so the state machine can move through several
		// steps within one frame. The sprite fields are refreshed from the indexes on each call.
		if (first_select != -1)
			first_sprite = gameObject.get(first_select);
		if (second_select != -1)
			second_sprite = gameObject.get(second_select);
		switch (GAME_STATUS) {
		case GAME_NORMAL:
			// A pair is judged only when both picks are set and no click is in progress; equal ids
			// mean a match.
			if (first_select != -1 && second_select != -1 && !isOnclick()) {
				if (first_sprite.getId() == second_sprite.getId())
					GAME_STATUS = GAME_JUDGMENT_RIGHT;
				else
					GAME_STATUS = GAME_JUDGMENT_ERROR;
				lastTime = System.currentTimeMillis();
			}
			break;
		case GAME_ERROR:
			// A mismatch flips both cards back, clears the picks and any hint, and clears
			// isGetScore and isdouble so the combo breaks.
			first_sprite.frontToBack();
			second_sprite.frontToBack();
			second_select = -1;
			first_select = -1;
			if (tipIndex > -1 && gameObject.get(tipIndex) != null) {
				gameObject.get(tipIndex).setBack(porsons[19]);
				tipIndex = -1;
			}
			isGetScore = false;
			isdouble = false;
			GAME_STATUS = GAME_NORMAL;
			break;
		case GAME_RIGHT:
			// Matched slots become null, so the draw loop shows the empty image there and the id
			// searches skip them.
			gameObject.set(first_select, null);
			gameObject.set(second_select, null);
			second_select = -1;
			first_select = -1;
			if (tipIndex > -1 && gameObject.get(tipIndex) != null) {
				gameObject.get(tipIndex).setBack(porsons[19]);
				tipIndex = -1;
			}
			// In a combo each award doubles the last one: 10, 20, 40 and so on. The double is spent
			// here, so FASHING must arm it again; clearing isFont hides the banner.
			if (isdouble) {
				Constants.CURRENTSCORE += lastScore*2;
				lastScore*=2;
				isdouble = false;
				isFont = false;
			} else {
				Constants.CURRENTSCORE += 10;
				lastScore = 10;
			}
			// Resetting waitTime opens the combo window that FASHING checks on the next match.
			timing.waitTime = 0;
			isGetScore = true;
			// With 4 cards left, this match leaves 2 and play continues; the last pair calls
			// toResult(true).
			surplusCard -= 2;

			if (surplusCard <= 0) {
				toResult(true);
			} else {
				GAME_STATUS = GAME_NORMAL;
			}

			break;
		case GAME_JUDGMENT_ERROR:
			SoundPlayer.playSound(R.raw.fail);
			GAME_STATUS = GAME_JUDGMENT_ERROR2;
			break;
		case GAME_JUDGMENT_ERROR2:
			long now = System.currentTimeMillis();
			// Keeps the wrong pair face up for half a second.
			if (now - lastTime > 500) {
				GAME_STATUS = GAME_ERROR;
			}
			break;
		case GAME_JUDGMENT_RIGHT:
			first_sprite.flashing();
			second_sprite.flashing();
			SoundPlayer.playSound(R.raw.success);
			GAME_STATUS = GAME_FASHING;
			break;
		case GAME_FASHING:
			// isGetScore is true only after a scored match and is cleared by a mismatch, so the
			// first match of a run never doubles.
			if(timing.waitTime<=3&&isGetScore){
				isdouble = true;
				isFont = true;
			}
			now = System.currentTimeMillis();
			if (now - lastTime > 1000) {
				GAME_STATUS = GAME_RIGHT;
			}
			break;
		case GAME_ALL_JUDGMENT_RIGHT:
			// The first pick and every card in delIndex flash together.
			first_sprite.flashing();
			for (int j = 0; j < delIndex.size(); j++) {
				gameObject.get(delIndex.get(j)).flashing();
			}
			SoundPlayer.playSound(R.raw.success);
			GAME_STATUS = GAME_ALL_FASHING;
			break;
		case GAME_ALL_FASHING:
			now = System.currentTimeMillis();
			if (now - lastTime > 1000) {
				GAME_STATUS = GAME_ALL_RIGHT;
			}
			break;
		case GAME_ALL_RIGHT:
			for (int j = 0; j < delIndex.size(); j++) {
				gameObject.set(delIndex.get(j), null);
			}
			gameObject.set(first_select, null);
			second_select = -1;
			first_select = -1;
			// Removes the first pick plus each matching card; a first pick with 3 matches
			// subtracts 4.
			surplusCard -= delIndex.size() + 1;
			isOnclick = false;
			if (surplusCard <= 0) {
				toResult(true);
			} else {
				GAME_STATUS = GAME_NORMAL;
			}
			break;
		}
	}

	@Override
	public boolean onPreTouch(View v, MotionEvent event) {
		// Touches are ignored while a click is pending, and release events are not passed on. In
		// GAME_NORMAL, the first sprite that claims the event ends the loop.
		if (!isOnclick()&& event.getAction()!=MotionEvent.ACTION_UP) {
			switch (GAME_STATUS) {
			case GAME_NORMAL:
				for (MySprite mySprite : touch) {
					if (mySprite.onPreTouch(v, event))
						break;
				}
				break;
			case GAME_STOP:
				break;
			default:
				break;
			}
		} else {
			return false;
		}
		return true;
	}

	public boolean addTime() {
		// Each use spends one MAX_TIP1 charge, saves the new count and adds 60 seconds; it returns
		// false only when no charges remain.
		if (Constants.MAX_TIP1 <= 0) {
			return false;
		} else {
			Constants.MAX_TIP1--;
			editor.putInt("max_tip1", Constants.MAX_TIP1);
			editor.commit();
			this.timing.addTime(1 * 60);
		}
		return true;
	}

	public boolean tip() {
		if (Constants.MAX_TIP2 <= 0) {
			return false;
		}
		// A hint needs a first pick and no running hint. tipIndex is taken from the first other
		// non-null card with the same id; the method returns false only when no MAX_TIP2 charges
		// remain.
		if (first_select > -1 && !isTip) {
			Constants.MAX_TIP2--;
			editor.putInt("max_tip2", Constants.MAX_TIP2);
			editor.commit();
			propsTime = System.currentTimeMillis();
			int firstId = gameObject.get(first_select).getId();
			for (int i = 0; i < gameObject.size(); i++) {
				if (gameObject.get(i) != null && firstId == gameObject.get(i).getId()
						&& i != first_select) {
					tipIndex = gameObject.get(i).getIndex();
					isTip = true;
					break;
				}
			}
		}
		return true;
	}
	/**
	 * Re-aims a running hint at the first other card sharing the first pick's id, without spending
	 * a charge or restarting the 10-second window.
	 */
	public void keyTip() {
		if(isTip){
		int firstId = gameObject.get(first_select).getId();
		for (int i = 0; i < gameObject.size(); i++) {
			if (gameObject.get(i) != null && firstId == gameObject.get(i).getId()
					&& i != first_select) {
				tipIndex = gameObject.get(i).getIndex();
				break;
			}
		}
		}
	}
	/**
	 * Collects every other card with the first pick's id into delIndex; onDraw then flips them and
	 * removes them together with the first pick. Returns false only when no MAX_TIP3 charges
	 * remain.
	 */
	public boolean auto() {
		if (Constants.MAX_TIP3 <= 0) {
			return false;
		}
		if (!isAuto && first_select > -1) {
			Constants.MAX_TIP3--;
			editor.putInt("max_tip3", Constants.MAX_TIP3);
			editor.commit();
			delIndex.clear();
			int firstId = gameObject.get(first_select).getId();
			for (int i = 0; i < gameObject.size(); i++) {
				if (gameObject.get(i) != null && firstId == gameObject.get(i).getId()
						&& i != first_select) {
					tipIndex = gameObject.get(i).getIndex();
					delIndex.add(tipIndex);
				}
			}
			isAuto = true;
		}
		return true;
	}


	public boolean isOnclick() {
		return isOnclick;
	}

	public void setOnclick(boolean isOnclick) {
		this.isOnclick = isOnclick;
	}

	public int getSelect1() {
		return first_select;
	}

	public void setSelect1(int select1) {
		this.first_select = select1;
	}

	public int getSelect2() {
		return second_select;
	}

	public void setSelect2(int select2) {
		this.second_select = select2;
	}

}
