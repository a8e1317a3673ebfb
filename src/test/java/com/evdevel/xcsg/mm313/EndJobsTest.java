/*
 * Robolectric tests of how a run ends. They cover running out of time on level 1, the revive and
 * quit paths from the fail result, passing level 20, winning below the unlocked frontier, and the
 * level-select screen's locked and open buttons. Each test drives the game through helpers such as
 * game, play, pair, draw, dialog and started, then checks Constants and the saved preferences.
 */
package com.evdevel.xcsg.mm313;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TableLayout;

import com.evdevel.components.GameScene;
import com.evdevel.components.Timing;
import com.evdevel.db.Database;
import com.evdevel.dialog.AllPassDialog;
import com.evdevel.dialog.ReturnMenuDialog;
import com.evdevel.dialog.ShopFailDialog;
import com.evdevel.util.Constants;
import com.evdevel.util.SoundPlayer;
import com.evdevel.xcsg.activitymm.R;

import java.util.Arrays;

import org.junit.Test;

/** Losing, passing the last level, unlocking, and level select. */
public class EndJobsTest extends RobolectricCase {

	/** Plays level 1 until its timer runs out and the fail result shows. */
	private GameActivity lose() {
		GameActivity game = game(1);
		GameScene scene = game.gameScene;
		play(scene);
		pair(game, 0);
		Timing timing = (Timing) get(scene, "timing");
		// This puts the timer one step from its limit, so 1500 ms of drawing runs it out. The
		// single pair before it scores 10, which the cancel test later finds in the rank table.
		timing.index = timing.time - 1;
		draw(scene, 1500);
		assertEquals(scene.GAME_RESLUT_FAIL, scene.GAME_STATUS);
		assertTrue(dialog().isShowing());
		return game;
	}

	@Test
	public void timeOutOffersReviveThatUnpaidLeavesThenMenu() throws Exception {
		GameActivity game = lose();
		click(dialog(), R.id.dialogshop);
		assertEquals("ShopActivity", started(game));
		click(dialog(), R.id.d_ok);
		Dialog revive = dialog();
		assertTrue(revive instanceof ShopFailDialog);
		click(revive, R.id.shop_ok);
		// With nothing bought, OK on the revive prompt keeps it open and leaves both the level and
		// max_level at 1.
		assertTrue(revive.isShowing());
		assertEquals(1, Constants.CURRENTLEVEL);
		assertEquals(1, prefs().getInt("max_level", 1));
		click(revive, R.id.shop_can);
		assertEquals("MenuActivity", started(game));
		assertTrue(game.isFinishing());
	}

	@Test
	public void timeOutCancelSavesScoreToRankAndGoesToMenu() throws Exception {
		GameActivity game = lose();
		click(dialog(), R.id.d_can);
		assertTrue(dialog() instanceof ReturnMenuDialog);
		click(dialog(), R.id.ask_ok);
		// The 10 points from lose()'s single pair are the only rank entry.
		assertEquals(Arrays.asList(10), new Database(app, "fqddp_rank", null, 1).getTop(10));
		assertTrue(prefs().getBoolean("isfinish", false));
		assertEquals("MenuActivity", started(game));
	}

	@Test
	public void passingLevelTwentySavesRankResetsAndEndsAtMenu() throws Exception {
		GameActivity game = game(20);
		assertEquals(36, cards(game.gameScene).size());
		Constants.CURRENTSCORE = 4321;
		// CURRENTSCORE is set first so the rank table gets a distinct value when the result is
		// forced.
		game.gameScene.toResult(true);
		idle();
		assertEquals(Arrays.asList(Constants.CURRENTSCORE), new Database(app, "fqddp_rank", null, 1).getTop(10));
		// After the last level the saved currentLevel goes back to 1 and isfinish is set, which
		// makes the menu offer restart or select.
		assertEquals(1, prefs().getInt("currentLevel", 0));
		assertTrue(prefs().getBoolean("isfinish", false));
		click(dialog(), R.id.d_ok);
		assertTrue(dialog() instanceof AllPassDialog);
		click(dialog(), R.id.allpass_ok);
		assertEquals(0, SoundPlayer.MUSIC_STATUS);
		assertEquals("MenuActivity", started(game));
	}

	@Test
	public void winningBelowTheFrontierUnlocksNothing() throws Exception {
		// With max_level already 5, winning level 2 moves CURRENTLEVEL to 3 but must leave the
		// frontier at 5.
		prefs().edit().putInt("max_level", 5).commit();
		GameActivity game = game(2);
		game.gameScene.toResult(true);
		idle();
		click(dialog(), R.id.d_ok);
		assertEquals(3, Constants.CURRENTLEVEL);
		assertEquals(5, Constants.MAX_LEVEL);
		assertEquals(5, prefs().getInt("max_level", 1));
	}

	@Test
	public void levelSelectStartsOpenLevelsOnly() throws Exception {
		prefs().edit().putInt("max_level", 3).commit();
		SelectedActivity select = open(SelectedActivity.class, new Intent(app, SelectedActivity.class));
		TableLayout table = (TableLayout) select.findViewById(R.id.tablelayout);
		// With max_level 3 the table has four rows, and the fourth cell of row 0 shows the close
		// drawable and starts nothing.
		assertEquals(4, table.getChildCount());
		ImageButton locked = (ImageButton) ((ViewGroup) ((ViewGroup) table.getChildAt(0)).getChildAt(3)).getChildAt(0);
		assertEquals(R.drawable.close, shadowOf(locked.getDrawable()).getCreatedFromResId());
		locked.performClick();
		assertNull(started(select));
		// The open button with view id 2 saves currentLevel 2, and the game starts one higher, at
		// level 3 with countLevel[2] = 12 cards.
		select.findViewById(2).performClick();
		assertEquals(2, prefs().getInt("currentLevel", 0));
		GameActivity game = (GameActivity) next(select);
		assertEquals(3, Constants.CURRENTLEVEL);
		assertEquals(12, cards(game.gameScene).size());

		select = open(SelectedActivity.class, new Intent(app, SelectedActivity.class));
		click(select, R.id.se_ret_menu);
		click(dialog(), R.id.ask_ok);
		assertEquals("MenuActivity", started(select));
	}
}
