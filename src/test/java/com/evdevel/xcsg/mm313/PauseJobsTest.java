/*
 * Robolectric tests of pausing. The in-game pause menu freezes the timer until resume. Leaving for
 * the background pauses the music; on return the stop dialog shows once and holds the game in
 * GAME_READY until its button is pressed.
 */
package com.evdevel.xcsg.mm313;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;

import com.evdevel.components.GameScene;
import com.evdevel.components.Timing;
import com.evdevel.dialog.GameStopDialog;
import com.evdevel.dialog.ReturnMenuDialog;
import com.evdevel.dialog.StopDialog;
import com.evdevel.util.SoundPlayer;
import com.evdevel.xcsg.activitymm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The pause menu, and leaving the app and coming back. */
public class PauseJobsTest extends RobolectricCase {

	@Test
	public void pauseMenuHoldsTheTimerAndEachButtonWorks() throws Exception {
		GameActivity game = game(1);
		GameScene scene = game.gameScene;
		play(scene);
		click(game, R.id.imageButton2);
		Dialog pause = dialog();
		assertTrue(pause instanceof GameStopDialog);
		assertEquals(scene.GAME_STOP, scene.GAME_STATUS);
		Timing timing = (Timing) get(scene, "timing");
		int index = timing.index;
		// 1200 ms of drawing while paused must leave timing.index unchanged.
		draw(scene, 1200);
		assertEquals(index, timing.index);

		click(pause, R.id.game_option);
		assertEquals("OptionActivity", started(game));
		click(pause, R.id.game_help);
		assertEquals("HelpActivity", started(game));
		click(pause, R.id.return_menu);
		assertTrue(dialog() instanceof ReturnMenuDialog);
		click(dialog(), R.id.ask_can);
		// Cancelling the return-to-menu confirm closes only that dialog; the pause menu stays open
		// beneath it.
		assertTrue(closed(game, BaseActivity.RETURN_MENU_DIALOG));
		assertNull(started(game));
		click(pause, R.id.game_return);
		assertTrue(closed(game, BaseActivity.GAME_STOP_DIALOG));
		assertEquals(scene.GAME_NORMAL, scene.GAME_STATUS);
		draw(scene, 1200);
		assertTrue(timing.index > index);
	}

	private static int stopDialogsShown() {
		int shown = 0;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			shown += d instanceof StopDialog ? 1 : 0;
		}
		return shown;
	}

	@Test
	public void backgroundPausesMusicAndTheStopDialogResumesOnce() throws Exception {
		prefs().edit().putBoolean("isFirstEnter", false).commit();
		Intent intent = new Intent(app, GameActivity.class);
		// These are the extras of a normal game start, with isFirstEnter false so no tutorial
		// covers the stop dialog.
		intent.putExtra("tempParm", 2);
		intent.putExtra("select_level", 1);
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
		GameScene scene = controller.get().gameScene;
		startMusic(controller.get());
		SoundPlayer.setMusicSt(true);
		assertEquals(R.raw.sound_runing, track());

		controller.pause().stop();
		// Going to the background leaves no track playing.
		assertEquals(0, track());
		controller.restart().start().resume();
		idle();
		assertTrue(BaseActivity.isshowStop);
		assertEquals(1, stopDialogsShown());
		Dialog stop = dialog();
		draw(scene, 1200);
		// While the stop dialog is up, 1200 ms of drawing leaves the countdown in GAME_READY.
		assertEquals(scene.GAME_READY, scene.GAME_STATUS);
		// a second trip while it is still up shows no second one
		controller.pause().stop().restart().start().resume();
		idle();
		// A second round trip while isshowStop is still true adds no second stop dialog.
		assertEquals(1, stopDialogsShown());

		click(stop, R.id.stopbut);
		assertTrue(closed(controller.get(), BaseActivity.STOP_DIALOG));
		assertFalse(BaseActivity.isshowStop);
		// The button clears isshowStop and resumes the same level track through
		// changeAndPlayMusic.
		assertEquals(R.raw.sound_runing, track());
		play(scene);
	}
}
