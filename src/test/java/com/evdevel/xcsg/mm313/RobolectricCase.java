package com.evdevel.xcsg.mm313;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;

import com.evdevel.components.GameScene;
import com.evdevel.components.MySprite;
import com.evdevel.util.SoundPlayer;
import com.evdevel.xcsg.activitymm.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Shared set-up for the job tests: resets the program's static state, registers every medium the
 * players load, and drives screens, dialogs and the board the way the program joins them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RobolectricCase {

	protected final Application app = RuntimeEnvironment.getApplication();
	protected final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	@Before
	public void resetProgram() {
		SoundPlayer.release();
		SoundPlayer.setMusicSt(false);
		SoundPlayer.setContinue(true);
		SoundPlayer.MUSIC_STATUS = 0;
		BaseActivity.isshowStop = false;
		BaseActivity.isnew = true;
		Purchase.answerPaid(false);
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	protected SharedPreferences prefs() {
		return app.getSharedPreferences("levellock", Context.MODE_PRIVATE);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Opens the screen that the given one started last, as Android would. */
	protected Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	protected static String started(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getShortClassName().replaceFirst(".*\\.", "");
	}

	/** Runs the MusicServer start that the screen asked for. */
	protected ServiceController<MusicServer> startMusic(Activity screen) {
		Intent intent = shadowOf(screen).getNextStartedService();
		assertNotNull("no MusicServer start", intent);
		return Robolectric.buildService(MusicServer.class, intent).create().startCommand(0, 1);
	}

	/** The raw id of the track that plays now, effects aside, or 0. */
	protected int track() {
		for (ShadowMediaPlayer player : players) {
			if (player.getState() == ShadowMediaPlayer.State.STARTED && player.getSourceResId() != R.raw.fanpai
					&& player.getSourceResId() != R.raw.success && player.getSourceResId() != R.raw.fail) {
				return player.getSourceResId();
			}
		}
		return 0;
	}

	/** Whether a player was made for the effect: SoundPlayer makes one for each effect it plays. */
	protected boolean effectPlayed(int rawId) {
		for (ShadowMediaPlayer player : players) {
			if (player.getSourceResId() == rawId) {
				return true;
			}
		}
		return false;
	}

	protected static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Whether the screen has let go of its dialog. Android's removeDialog also dismisses it;
	 * Robolectric's only lets go of it.
	 */
	protected static boolean closed(Activity screen, int dialogId) {
		return shadowOf(screen).getDialogById(dialogId) == null;
	}

	protected static void click(Dialog dialog, int id) {
		assertTrue(dialog.isShowing());
		dialog.findViewById(id).performClick();
		idle();
	}

	protected static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	// ---- the board ----

	protected GameActivity game(int level) {
		prefs().edit().putBoolean("isFirstEnter", false).commit();
		Intent intent = new Intent(app, GameActivity.class);
		intent.putExtra("tempParm", 2);
		intent.putExtra("select_level", level);
		return open(GameActivity.class, intent);
	}

	private final Paint paint = new Paint();

	/** Draws the scene every 10 ms for the given time, as the draw thread does. */
	protected void draw(GameScene scene, long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			// a fresh canvas each frame: Robolectric's canvas keeps a record of every draw
			scene.onDraw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)), paint);
			idle();
			sleep(10);
		} while (System.currentTimeMillis() < end);
	}

	/** Draws until the READY/START countdown has put the scene in play. */
	protected void play(GameScene scene) {
		for (int i = 0; i < 600 && scene.GAME_STATUS != scene.GAME_NORMAL; i++) {
			draw(scene, 10);
		}
		assertEquals(scene.GAME_NORMAL, scene.GAME_STATUS);
	}

	protected static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	protected static List<MySprite> cards(GameScene scene) {
		return (List<MySprite>) get(scene, "gameObject");
	}

	/** Touches the GameView at a point, down then up. */
	protected static void touch(GameActivity game, float x, float y) {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			game.findViewById(R.id.gameScene).dispatchTouchEvent(
					MotionEvent.obtain(0, 0, action, x, y, 0));
		}
		idle();
	}

	/** Taps a card in the middle and draws until its flip is over. */
	protected void tap(GameActivity game, int index) {
		MySprite card = cards(game.gameScene).get(index);
		touch(game, (Float) get(card, "x") + 25, (Float) get(card, "y") + 25);
		for (int i = 0; i < 100 && game.gameScene.isOnclick(); i++) {
			draw(game.gameScene, 10);
		}
	}

	/** The index of the other card with the same face, -1 for none. */
	protected static int match(GameScene scene, int index) {
		List<MySprite> cards = cards(scene);
		for (int i = 0; i < cards.size(); i++) {
			if (i != index && cards.get(i) != null && cards.get(i).getId() == cards.get(index).getId()) {
				return i;
			}
		}
		return -1;
	}

	/** Tap a card and its match, then draw through the judgement. */
	protected void pair(GameActivity game, int index) {
		int other = match(game.gameScene, index);
		tap(game, index);
		tap(game, other);
		draw(game.gameScene, 1500);
	}

	protected static Object get(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
