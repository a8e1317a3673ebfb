/*
 * Main menu screen: onCreate sets up the billing SDK (setAppInfo, then init with an IAPListener
 * backed by an IAPHandler), reads saved progress flags, builds the animated MenuView and posts a
 * one-time music sync. Some buttons open a sub-screen that stays above the menu: option, rank,
 * help, about and shop. Others start a play flow and finish the menu: story, game and select.
 * startGame picks the flow from firstEnter and isfinish, and the back key opens the exit dialog.
 */
package com.evdevel.xcsg.mm313;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.evdevel.components.Light;
import com.evdevel.components.ShadeButton;
import com.evdevel.father.GameObject;
import com.evdevel.util.Constants;
import com.evdevel.util.SoundPlayer;
import com.evdevel.view.MenuView;
import com.evdevel.xcsg.MM.IAPHandler;
import com.evdevel.xcsg.MM.IAPListener;
import com.evdevel.xcsg.activitymm.R;

import java.util.ArrayList;
import java.util.List;

import mm.purchasesdk.Purchase;

/**
 * 开始界面
 */
public class MenuActivity extends BaseActivity {

	public Handler handler;

	private List<GameObject> gameObject;
	private boolean firstEnter;

	private boolean isFirstEnter;
	private boolean isfinish;

	private static final String APPID = "YOUR_MM_APP_ID";
	private static final String APPKEY = "YOUR_MM_APP_KEY";
	private IAPListener mListener;
	/**
	 * Static so other classes can reach the billing instance set up in onCreate; ShopActivity
	 * declares its own separate static field.
	 */
	public static Purchase purchase;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IAPHandler iapHandler = new IAPHandler(this);
		mListener = new IAPListener(this, iapHandler);
		purchase = Purchase.getInstance();
		// A failure here is only logged, so init below still runs.
		try {
			// 1. 设置appId, appkey
			purchase.setAppInfo(APPID, APPKEY);
			System.out.println("1231549");
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// If init throws, onCreate returns at once, so this instance gets no progress dialog, no
		// layout and no menu objects.
		try {
			// 2. 初始化
			purchase.init(MenuActivity.this, mListener);
			System.out.println("init success!!!");
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		showProgressDialog();
		setContentView(R.layout.menu);

		// Fresh-install defaults are firstEnter true and isfinish false, which send the first
		// startGame call to story().
		firstEnter = share.getBoolean("firstEnter", true);
		isFirstEnter = share.getBoolean("isFirstEnter", true);
		isfinish = share.getBoolean("isfinish", false);
		init();
		handler = new Handler();
		// Runs on the main looper after onCreate. Both branches set isGameOnclick and write back
		// the music state just read, so when isnew is set the net effect is clearing it and
		// calling setMusicSt(isMusicSt()).
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (isnew) {
					isnew = false;
					if (SoundPlayer.isMusicSt()) {
						isGameOnclick = true;
						SoundPlayer.setMusicSt(true);
					} else {
						isGameOnclick = true;
						SoundPlayer.setMusicSt(false);
					}
				}

			}
		});
	}

	public void init() {
		gameObject = new ArrayList<GameObject>();
		MenuView menuView = (MenuView) this.findViewById(R.id.menuView);
		menuView.setBackground(BitmapFactory.decodeResource(getResources(), R.drawable.menu_background));
		Bitmap menu_light = BitmapFactory.decodeResource(getResources(), R.drawable.menu_light);
		// Centred horizontally, then raised above vertical centre by getPixel(35); a 480-wide
		// screen and a 200-wide bitmap give x = 140. The title below uses the same centring,
		// raised by getPixel(50).
		Light light = new Light(menu_light, (Constants.SCREEN_WIDTH - menu_light.getWidth()) / 2.0F,
				(Constants.SCREEN_HEIGHT - menu_light.getHeight()) / 2.0F - Constants.getPixel(35, getResources()), 6);

		Bitmap menu_title_src = BitmapFactory.decodeResource(getResources(), R.drawable.menu_title);
		ShadeButton menu_title = new ShadeButton(menu_title_src, (Constants.SCREEN_WIDTH - menu_title_src.getWidth()) / 2.0F,
				(Constants.SCREEN_HEIGHT - menu_title_src.getHeight()) / 2.0F - Constants.getPixel(50, getResources()), 1f, 1.05f, 1f, 1.05f, 6, 50);
		menuView.addGameObject(light);
		menuView.addGameObject(menu_title);
		menuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only this list is consulted, not the objects added to menuView above; each gets
				// onPreTouch in order until one returns true, and returning true always keeps the
				// gesture for this view.
				for (GameObject obj : gameObject) {
					if (obj.onPreTouch(v, event)) {
						break;
					}
				}
				return true;
			}

		});
		isover = true;
	}

	public void startGame(View view) {
		// firstEnter true goes straight to story(); otherwise isfinish true shows MODEL_DIALOG and
		// false shows ASK_DIALOG.
		if (firstEnter) {
			story();
		} else {
			if (isfinish) {
				showDialog(MODEL_DIALOG);
			} else {
				showDialog(ASK_DIALOG);
			}
		}
	}

	// 退出
	public void exitGame(View view) {
		showDialog(EXITGAME_DIALOG);
	}

	// 设置
	public void option(View view) {
		isGameOnclick = true;
		Intent intent = new Intent(this, OptionActivity.class);
		startActivity(intent);
	}

	// 排行榜
	public void rank(View view) {
		isGameOnclick = true;
		Intent intent = new Intent(this, RankActivity.class);
		startActivity(intent);
	}

	// 帮助
	public void help(View view) {
		isGameOnclick = true;
		Intent intent = new Intent(this, HelpActivity.class);
		startActivity(intent);
	}

	// 模式
	public void model() {
		showDialog(MODEL_DIALOG);
	}
   
	// 故事模式
	public void story() {
		// Progress is reset and committed before the next screen starts, so the story and the game
		// read level 0 and score 0.
		isGameOnclick = true;
		this.editor.putBoolean("isfinish", true);
		this.editor.putInt("currentLevel", 0);
		this.editor.putInt("currentScore", 0);
		this.editor.commit();
		isGameOnclick = true;
		SoundPlayer.setContinue(false);
		SoundPlayer.MUSIC_STATUS = 1;
		// tempParm 0 marks the story flow; game() passes 1 and SelectedActivity passes 2. finish()
		// takes the menu off the back stack.
		Intent intent = new Intent(this, StoryActivity.class);
		intent.putExtra("tempParm", 0);
		startActivity(intent);
		finish();
	}

	// 闯关模式
	@Override
	public void game() {

		isGameOnclick = true;
		SoundPlayer.setContinue(false);
		SoundPlayer.MUSIC_STATUS = 1;
		Intent intent = new Intent(this, GameActivity.class);
		intent.putExtra("tempParm", 1);
		startActivity(intent);
		finish();
	}

	public void select() {
		isGameOnclick = true;
		Intent intent = new Intent(this, SelectedActivity.class);
		startActivity(intent);
		finish();
	}

	// 关于
	public void about(View view) {
		isGameOnclick = true;
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
	}

	// 商店
	public void shop(View view) {
		isGameOnclick = true;
		Intent intent = new Intent(this, ShopActivity.class);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so leaving goes through EXITGAME_DIALOG instead of
		// closing directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog(EXITGAME_DIALOG);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
