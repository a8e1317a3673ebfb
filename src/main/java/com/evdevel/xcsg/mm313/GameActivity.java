/*
 * Game screen assembled in init. It places a centred background, the GameScene board and a row of
 * three item buttons in GameView, picks the starting level from the tempParm extra, and offers
 * each touch to the board and buttons in turn. Item buttons act only while the scene is in
 * GAME_NORMAL and redraw their counts from Constants.MAX_TIP1 to MAX_TIP3 after a successful use.
 * Returning from ShopActivity redraws all three counters through setRefresh(4). toResult,
 * toAllPass, gamestop and return_menu show dialogs by posting to handler, which onCreate assigns
 * only after init returns.
 */
package com.evdevel.xcsg.mm313;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.evdevel.components.BitMapNumber;
import com.evdevel.components.GameBitmap;
import com.evdevel.components.GameButton;
import com.evdevel.components.GameScene;
import com.evdevel.components.LevelNum;
import com.evdevel.components.MoveThread;
import com.evdevel.father.GameObject;
import com.evdevel.util.Constants;
import com.evdevel.util.SoundPlayer;
import com.evdevel.view.GameView;
import com.evdevel.xcsg.activitymm.R;

import java.util.ArrayList;
import java.util.List;

public class GameActivity extends BaseActivity {

	/**
	 * Created on the main thread in onCreate, so runnables posted to it show dialogs on the UI
	 * thread even when the caller runs on another thread.
	 */
	public Handler handler;
	public LevelNum levelNum;// 当前的关数

	// 画主线程
	public MoveThread moveThread;

	boolean isFirstEnter;

	/**
	 * Touch targets in the order they are asked; the background bitmap is drawn but left out of
	 * this list, so it never receives touches.
	 */
	private List<GameObject> gameObject;

	GameButton daoju_time, daoju_tip, daoju_auto;
	/** 0表示按新游戏进入，1表示按继续游戏进入，2表示选关进入 */
	private int tempParm;
	/** 商店 */
	private ImageButton btn_shop;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);
		init();
		handler = new Handler();
		// Counts are re-read from preferences and pushed onto the buttons that init has just
		// created.
		Constants.MAX_TIP1 = share.getInt("max_tip1", 3);// 时间道具
		Constants.MAX_TIP2 = share.getInt("max_tip2", 3);// 提示道具
		Constants.MAX_TIP3 = share.getInt("max_tip3", 3);// 自动道具

		daoju_time.setNumber(Constants.MAX_TIP1);
		daoju_tip.setNumber(Constants.MAX_TIP2);
		daoju_auto.setNumber(Constants.MAX_TIP3);
		System.out.println("购买成功********************************");
		System.out.println("MAX_TIP1 = " + Constants.MAX_TIP1);
		System.out.println("MAX_TIP2 = " + Constants.MAX_TIP2);
		System.out.println("MAX_TIP3 = " + Constants.MAX_TIP3);
	}

	@Override
	public void setRefresh(int type) {
		// Types 1 to 3 redraw one counter each; any other value, such as the 4 from
		// onActivityResult, redraws all three and needs init to have built the buttons.
		switch (type) {
		case 1:
			if (daoju_time != null) {
				daoju_time.setNumber(Constants.MAX_TIP1);
				System.out.println("购买成功********************************");
				System.out.println("MAX_TIP1 = " + Constants.MAX_TIP1);
			} else {
				Toast.makeText(this, "获取失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 2:
			if (daoju_tip != null) {
				daoju_tip.setNumber(Constants.MAX_TIP2);
			} else {
				Toast.makeText(this, "获取失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 3:
			if (daoju_auto != null) {
				daoju_auto.setNumber(Constants.MAX_TIP3);
				System.err.println("MAX_TIP3 == " + Constants.MAX_TIP3);
			}
			break;

		default:
			daoju_time.setNumber(Constants.MAX_TIP1);
			daoju_tip.setNumber(Constants.MAX_TIP2);
			daoju_auto.setNumber(Constants.MAX_TIP3);
			System.err.println("MAX_TIP3 == " + Constants.MAX_TIP3);
			System.out.println("MAX_TIP1 = " + Constants.MAX_TIP1);
			break;
		}

	}

	public void init() {
		// The flag is saved as false before the tutorial dialog opens, so the tutorial appears on
		// the first launch only; commit writes synchronously.
		isFirstEnter = share.getBoolean("isFirstEnter", true);
		if (isFirstEnter) {
			isFirstEnter = false;
			SharedPreferences.Editor edit = share.edit();
			edit.putBoolean("isFirstEnter", false);
			edit.commit();
			showDialog(TEACH_DIALOG);
		}
		levelNum = new LevelNum(BitmapFactory.decodeResource(getResources(),
				R.drawable.score), getResources());
		gameObject = new ArrayList<GameObject>();
		GameView gameView = (GameView) findViewById(R.id.gameScene);

		gameView.setBackground(BitmapFactory.decodeResource(getResources(),
				R.drawable.otherbackgroud));
		/*
		 * 游戏界面背景
		 */
		Bitmap backBitmap_src = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg3); // 背景图片
		// Centred horizontally and shifted below vertical centre by getPixel(20): with a
		// 720-pixel-wide screen and a 600-pixel-wide bitmap, x is (720 - 600) / 2 = 60.
		GameBitmap backBitmap = new GameBitmap(backBitmap_src,
				(Constants.SCREEN_WIDTH - backBitmap_src.getWidth()) / 2.0F,
				(Constants.SCREEN_HEIGHT - backBitmap_src.getHeight()) / 2.0F
						+ Constants.getPixel(20, getResources())); // 这里是确定界面的位置
		// The board origin centres a square of 6 * getPixel(50) with the same downward shift as
		// the background; if getPixel(50) gave 75, a 720-pixel-wide screen puts x at (720 - 450) /
		// 2 = 135.
		gameScene = new GameScene(getResources(), (Constants.SCREEN_WIDTH - 6
				* Constants.getPixel(50, getResources())) / 2, (Constants.SCREEN_HEIGHT - 6
				* Constants.getPixel(50, getResources())) / 2
				+ Constants.getPixel(20, getResources()), backBitmap_src,
				GameActivity.this);

		// 初始化主线程 操作动画效果
		moveThread = new MoveThread(gameScene);

		// 通过是否存档判断是开始新游戏（数值为0）还是从上次玩过的关数开始（数值为1）
		tempParm = getIntent().getIntExtra("tempParm", 0);
		switch (tempParm) {
		case 0:
			// 重新开始游戏
			Constants.CURRENTLEVEL = 1;
			Constants.CURRENTSCORE = 0;
			break;
		case 1:
			// 继续游戏
			readGame2();
			break;
		case 2:
			// 选关继续
			Constants.CURRENTLEVEL = getIntent().getIntExtra("select_level", 1);
			Constants.CURRENTSCORE = 0;
			break;

		default:
			break;
		}
		// 初始化游戏关卡
		gameScene.initLevel(Constants.CURRENTLEVEL);
		// 初始化商店
		btn_shop = (ImageButton) findViewById(R.id.gameshop);
		btn_shop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isGameOnclick = true;
				Intent intent = new Intent(GameActivity.this, ShopActivity.class);
				// Request code 1 is the one onActivityResult checks; this call bypasses the
				// startActivity override, so showpause stays true.
				startActivityForResult(intent, 1);
			}
		});
		if (Constants.CURRENTLEVEL >= 1) {
			btn_shop.setImageResource(R.drawable.game_shop);
		}
		Bitmap daoju_count_src = BitmapFactory.decodeResource(getResources(),
				R.drawable.daojucount);
		Bitmap cheng_src = BitmapFactory.decodeResource(getResources(),
				R.drawable.cheng);
		// One number renderer is shared by all three buttons.
		BitMapNumber bitnum = new BitMapNumber(daoju_count_src, 10, BitMapNumber.horizontal);
		// The buttons fill a row getPixel(168) wide, centred on screen, at offsets 0, 56 and 112,
		// with their top at the background's bottom edge.
		daoju_time = new GameButton(BitmapFactory.decodeResource(getResources(),
				R.drawable.daoju_time), (Constants.SCREEN_WIDTH - Constants
				.getPixel(168, getResources())) / 2,
				(Constants.SCREEN_HEIGHT - backBitmap_src.getHeight()) / 2.0F
						+ Constants.getPixel(20, getResources())
						+ backBitmap_src.getHeight(), true, bitnum, cheng_src,
				getResources());
		daoju_time.setNumber(Constants.MAX_TIP1);
		daoju_tip = new GameButton(BitmapFactory.decodeResource(getResources(),
				R.drawable.daoju_tip), (Constants.SCREEN_WIDTH - Constants
				.getPixel(168, getResources())) / 2
				+ Constants.getPixel(56, getResources()),
				(Constants.SCREEN_HEIGHT - backBitmap_src.getHeight()) / 2.0F
						+ Constants.getPixel(20, getResources())
						+ backBitmap_src.getHeight(), true, bitnum, cheng_src,
				getResources());
		daoju_tip.setNumber(Constants.MAX_TIP2);
		daoju_auto = new GameButton(BitmapFactory.decodeResource(getResources(),
				R.drawable.daoju_auto), (Constants.SCREEN_WIDTH - Constants
				.getPixel(168, getResources())) / 2
				+ Constants.getPixel(112, getResources()),
				(Constants.SCREEN_HEIGHT - backBitmap_src.getHeight()) / 2.0F
						+ Constants.getPixel(20, getResources())
						+ backBitmap_src.getHeight(), true, bitnum, cheng_src,
				getResources());
		daoju_auto.setNumber(Constants.MAX_TIP3);
		gameView.addGameObject(backBitmap);
		gameView.addGameObject(gameScene);
		gameView.addGameObject(daoju_time);
		gameView.addGameObject(daoju_tip);
		gameView.addGameObject(daoju_auto);

		gameObject.add(gameScene);
		gameObject.add(daoju_time);
		gameObject.add(daoju_tip);
		gameObject.add(daoju_auto);
		// Each touch goes to the listed objects in order until one's onPreTouch returns true; the
		// event is consumed either way.
		gameView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				for (GameObject obj : gameObject) {
					if (obj.onPreTouch(v, event)) {
						return true;
					}
				}
				return true;
			}
		});

		// 按钮点击，仅在游戏进行状态（1）下生效
		daoju_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignored unless the game is running; the counter is redrawn only when the scene
				// reports the item was used.
				if (gameScene.GAME_STATUS == gameScene.GAME_NORMAL) {
					if (gameScene.addTime()) {
						daoju_time.setNumber(Constants.MAX_TIP1);
					}
				}
			}
		});
		// 按钮点击
		daoju_tip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (gameScene.GAME_STATUS == gameScene.GAME_NORMAL) {
					if (gameScene.tip()) {
						daoju_tip.setNumber(Constants.MAX_TIP2);
					}
				}
			}
		});
		// 按钮点击
		daoju_auto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (gameScene.GAME_STATUS == gameScene.GAME_NORMAL) {
					if (gameScene.auto()) {
						daoju_auto.setNumber(Constants.MAX_TIP3);
					}
				}

			}
		});
	}

	/**
	 * 当过关之后进入结算界面
	 */
	public void toResult() {

		// Posted so this may be called off the main thread; CUSTOMER_DIALOG is built with
		// gameScene.
		handler.post(new Runnable() {

			@Override
			public void run() {
				showDialog(CUSTOMER_DIALOG);
				if (Constants.CURRENTLEVEL + 1 >= 1) {
					btn_shop.setImageResource(R.drawable.game_shop);
				}
			}
		});
	}

	/**
	 * 全部通关则弹出选择框
	 */
	public void toAllPass() {

		// Same posting pattern, for the dialog shown when every level is cleared.
		handler.post(new Runnable() {

			@Override
			public void run() {

				showDialog(ALLPASS_DIALOG);
			}
		});
	}

	public void readGame() {
		// The saved level is used as is, except that 0 becomes 1 after a toast.
		Constants.CURRENTLEVEL = share.getInt("currentLevel", 0);
		if (Constants.CURRENTLEVEL == 0) {
			Toast.makeText(this, "buchengg" + Constants.CURRENTLEVEL,
					Toast.LENGTH_SHORT).show();
			Constants.CURRENTLEVEL++;
		}
		Constants.CURRENTSCORE = share.getInt("currentScore", 0);
	}

	public void readGame2() {
		// Used by init for tempParm 1: a stored level of 4 resumes at level 5.
		Constants.CURRENTLEVEL = share.getInt("currentLevel", 0) + 1;
		Constants.CURRENTSCORE = share.getInt("currentScore", 0);
	}

	/**
	 * 游戏暂停
	 */
	public void gamestop(View view) {
		// The previous status is kept in GAME_LAST before the scene is switched to GAME_STOP.
		gameScene.GAME_LAST = gameScene.GAME_STATUS;
		gameScene.GAME_STATUS = gameScene.GAME_STOP;
		handler.post(new Runnable() {

			@Override
			public void run() {
				showDialog(GAME_STOP_DIALOG);
			}
		});
	}

	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is ignored, so the counts are redrawn on any return from the shop.
		if (requestCode == 1) {

			setRefresh(4);

		}
	}

	// 跳转到选项
	public void option() {
		isGameOnclick = true;
		// This screen is not finished, so it is resumed when the options screen closes.
		Intent intent = new Intent(GameActivity.this, OptionActivity.class);
		startActivity(intent);
	}

	public void menu() {
		isGameOnclick = true;
		SoundPlayer.setContinue(false);
		// MUSIC_STATUS is set to 0 here, whereas game and game2 set 1, before the menu replaces
		// this screen.
		SoundPlayer.MUSIC_STATUS = 0;
		Intent intent = new Intent(GameActivity.this, MenuActivity.class);
		startActivity(intent);
		// 退出当前activity
		GameActivity.this.finish();
	}

	// 跳转到返回菜单界面
	public void return_menu() {
		// Posted like the other dialogs, so it may be called from any thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				showDialog(RETURN_MENU_DIALOG);
			}
		});
	}

	// 跳转到帮助
	public void help() {
		isGameOnclick = true;
		// Help opens on top without finishing the game screen, so play resumes when it closes.
		Intent intent = new Intent(GameActivity.this, HelpActivity.class);
		startActivity(intent);
	}

}
