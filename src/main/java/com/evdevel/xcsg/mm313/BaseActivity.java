/*
 * Abstract base for the game's full-screen portrait activities. onCreate loads saved settings and
 * progress from the "levellock" preferences into static Constants fields and starts MusicServer.
 * onPause and onResume then use showpause, onpaused and the static isshowStop to choose between
 * pausing music, showing STOP_DIALOG and resuming music. onCreateDialog turns integer ids into
 * dialog objects and hands gameScene to those that need it, so a subclass has to assign gameScene
 * before showing such an id. game and game2 start GameActivity with a tempParm extra that selects
 * how it picks its first level.
 */
package com.evdevel.xcsg.mm313;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.evdevel.components.GameScene;
import com.evdevel.dialog.AllPassDialog;
import com.evdevel.dialog.AskDialog;
import com.evdevel.dialog.ExitGameDialog;
import com.evdevel.dialog.GameStopDialog;
import com.evdevel.dialog.MenuShopDialog;
import com.evdevel.dialog.ModelDialog;
import com.evdevel.dialog.MyDialog;
import com.evdevel.dialog.ReturnMenuDialog;
import com.evdevel.dialog.ShopDialog;
import com.evdevel.dialog.ShopFailDialog;
import com.evdevel.dialog.StopDialog;
import com.evdevel.dialog.TeachDialog;
import com.evdevel.util.Constants;
import com.evdevel.util.SoundPlayer;

public abstract class BaseActivity extends Activity {

	public static boolean needPause = false;
	/**
	 * Ids given to showDialog and resolved in onCreateDialog; each must stay distinct.
	 */
	public static final int CUSTOMER_DIALOG = 1;
	public static final int GAME_STOP_DIALOG = 2;
	public static final int RETURN_MENU_DIALOG = 3;
	public static final int ASK_DIALOG = 4;
	public static final int MODEL_DIALOG = 5;
	public static final int ALLPASS_DIALOG = 6;
	public static final int STOP_DIALOG = 7;
	public static final int EXITGAME_DIALOG = 8;
	public static final int SHOP_DIALOG = 9;
	public static final int MENU_SHOP_DIALOG = 10;
	public static final int TEACH_DIALOG = 11;
	public static final int STOP_FAILDIALOG = 12;

	/**
	 * Static, so it is shared by every instance of every subclass: once one onResume shows
	 * STOP_DIALOG, none shows it again while this stays true.
	 */
	public static boolean isshowStop = false;
	/** 第一次进入游戏 */
	public static boolean isnew = true;
	/**
	 * Null here; a subclass such as GameActivity assigns it, and the scene-based dialogs receive
	 * whatever it holds when their id is first created.
	 */
	public GameScene gameScene;

	public SharedPreferences share;
	public SharedPreferences.Editor editor;
	private Context context;

	/**
	 * 为true时，onPause中暂停音乐，onResume中弹出暂停对话框；启动其他Activity时置为false
	 */
	public boolean showpause = false;
	/**
	 * Set by onPause and cleared at the end of onResume, which lets onResume tell a return from
	 * the background apart from the first resume after onCreate.
	 */
	public boolean onpaused = false;
	boolean isover = false;

	/** 是否点击了暂停及其他按钮 */
	public static boolean isGameOnclick = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// 设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Window features must be requested before content is added, which holds because
		// subclasses call setContentView only after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 获得屏幕尺寸以适合不同手机
		Constants.SCREEN_WIDTH = getWindowManager().getDefaultDisplay()
				.getWidth();
		Constants.SCREEN_HEIGHT = getWindowManager().getDefaultDisplay()
				.getHeight();
		share = getSharedPreferences("levellock", Context.MODE_PRIVATE);
		editor = share.edit();
		// Defaults apply when nothing is saved: rate 5, no gold, max level 1 and three of each
		// item.
		Constants.TURN_GLOD_RATE = share.getFloat("turn_gold_rate", 5);
		Constants.GLOD_COUNT = share.getInt("gold_count", 0);
		Constants.CURRENT_TIME_LEVEL = share.getInt("current_time_level", 0);
		Constants.CURRENT_GOLD_LEVEL = share.getInt("current_gold_level", 0);
		Constants.MAX_LEVEL = share.getInt("max_level", 1);
		Constants.MAX_TIP1 = share.getInt("max_tip1", 3);// 时间道具
		Constants.MAX_TIP2 = share.getInt("max_tip2", 3);// 提示道具
		Constants.MAX_TIP3 = share.getInt("max_tip3", 3);// 自动道具
		isGameOnclick = false;

		// Runs in every subclass's onCreate; starting a service that is already running only
		// delivers another start request to it.
		Intent intent = new Intent(this, MusicServer.class);
		// 启动后台服务
		startService(intent);
	}

	/**
	 * The base version only shows a toast; GameActivity overrides it to redraw item counters by
	 * type.
	 */
	public void setRefresh(int type) {
		Toast.makeText(context, "啥都没执行", Toast.LENGTH_SHORT).show();
	}

	public void stopServer() {

		Intent intent = new Intent(this, MusicServer.class);
		stopService(intent);
	}

	// 切入后台时暂停音乐
	protected void onPause() {
		// showpause stays false until the first onResume and is cleared by startActivity, so music
		// pauses only when the app is left by some route other than its own navigation.
		if (showpause) {
			System.err.println("**********");
			SoundPlayer.pauseMusic();
		}
		onpaused = true;
		super.onPause();
	}

	protected void onResume() {

		super.onResume();
		isGameOnclick = false;
		// Trace: the first resume after onCreate has onpaused false and does nothing; coming back
		// after Home has both flags true and shows STOP_DIALOG once; coming back after
		// startActivity has showpause false and restarts music.
		if (onpaused && showpause && !isshowStop) {
			showDialog(STOP_DIALOG);
			isshowStop = true;
		} else if (onpaused) {
			SoundPlayer.changeAndPlayMusic();
		}
		onpaused = false;
		// Re-armed so that the next trip to the background pauses the music again.
		showpause = true;

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed for every subclass that does not override this.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Managed dialogs are created once per id and then reused, so a dialog keeps the gameScene
		// it got on its first showDialog; unknown ids return null.
		AlertDialog dialog = null;
		switch (id) {
		case CUSTOMER_DIALOG:
			dialog = new MyDialog(this, gameScene);
			break;
		case GAME_STOP_DIALOG:
			dialog = new GameStopDialog(this, gameScene);
			break;
		case RETURN_MENU_DIALOG:
			dialog = new ReturnMenuDialog(this);
			break;
		case ASK_DIALOG:
			dialog = new AskDialog(this);
			break;
		case MODEL_DIALOG:
			dialog = new ModelDialog(this);
			break;
		case ALLPASS_DIALOG:
			dialog = new AllPassDialog(this);
			break;
		case STOP_DIALOG:
			dialog = new StopDialog(this);
			break;
		case EXITGAME_DIALOG:
			dialog = new ExitGameDialog(this);
			break;
		case SHOP_DIALOG:
			dialog = new ShopDialog(this, gameScene);
			break;
		case MENU_SHOP_DIALOG:
			dialog = new MenuShopDialog(this);
			break;
		case TEACH_DIALOG:
			dialog = new TeachDialog(this);
			break;
		case STOP_FAILDIALOG:
			dialog = new ShopFailDialog(this, gameScene);
			break;
		default:
			break;
		}
		return dialog;
	}

	/**
	 * 从存档继续游戏
	 */
	public void game() {
		isGameOnclick = true;
		SoundPlayer.setContinue(false);
		SoundPlayer.MUSIC_STATUS = 1;
		Intent intent_game = new Intent(context, GameActivity.class);
		// 1 makes GameActivity.init load saved progress through readGame2.
		intent_game.putExtra("tempParm", 1);// 是否有存档
		startActivity(intent_game);
		BaseActivity.this.finish();
	}

	/**
	 * 指定关卡进入游戏
	 */
	public void game2(int level) {
		isGameOnclick = true;
		SoundPlayer.setContinue(false);
		SoundPlayer.MUSIC_STATUS = 1;
		Intent intent_game = new Intent(context, GameActivity.class);
		// Read by GameActivity.init when tempParm is 2, defaulting to level 1.
		intent_game.putExtra("select_level", level);// 选择的关卡
		intent_game.putExtra("tempParm", 2);
		startActivity(intent_game);
		BaseActivity.this.finish();
	}

	public void readGame() {
		// Saved level plus one: a stored 4 gives CURRENTLEVEL 5, which the toast shows.
		Constants.CURRENTLEVEL = share.getInt("currentLevel", 0) + 1;
		Constants.CURRENTSCORE = share.getInt("currentScore", 0);
		Toast.makeText(context, "@@" + Constants.CURRENTLEVEL,
				Toast.LENGTH_SHORT).show();
	}

	public void readGame2() {
		// Saved level taken unchanged; GameActivity overrides both readers, and there readGame2 is
		// the one that adds one.
		Constants.CURRENTLEVEL = share.getInt("currentLevel", 0);
		Constants.CURRENTSCORE = share.getInt("currentScore", 0);
	}

	/**
	 * Only this overload clears showpause; startActivityForResult calls do not pass through it.
	 */
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		showpause = false;
	}

	/**
	 * Built lazily on the first showProgressDialog and reused afterwards.
	 */
	private ProgressDialog mProgressDialog;

	public void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍后.....");
		}
		// Skips show when the dialog is already visible, so repeated calls stack no extra dialogs.
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		// Does nothing if the dialog was never created or is already hidden.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

}
