/*
 * Robolectric tests of the menu screen: its title view, billing init, Start in its three states
 * (first run, unfinished run, finished run), help, about and exit. Menu buttons are pressed by
 * their index among linearLayout1's children. Each press is followed by idle(), so posted work and
 * dialogs settle before the checks.
 */
package com.evdevel.xcsg.mm313;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.evdevel.dialog.AskDialog;
import com.evdevel.dialog.ExitGameDialog;
import com.evdevel.dialog.ModelDialog;
import com.evdevel.dialog.TeachDialog;
import com.evdevel.util.Constants;
import com.evdevel.view.MenuView;
import com.evdevel.xcsg.activitymm.R;

import java.util.List;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The menu, starting a game, help, about and exit. */
public class MenuJobsTest extends RobolectricCase {

	/**
	 * These are the child indexes of the menu buttons inside linearLayout1 that these tests use.
	 */
	private static final int START = 0, HELP = 4, ABOUT = 5, EXIT = 6;

	private MenuActivity menu() {
		MenuActivity menu = open(MenuActivity.class, new Intent(app, MenuActivity.class));
		idle();
		return menu;
	}

	private static void press(MenuActivity menu, int button) {
		((ViewGroup) menu.findViewById(R.id.linearLayout1)).getChildAt(button).performClick();
		idle();
	}

	@Test
	public void menuShowsTitleAndBillingInitDismissesItsProgress() {
		MenuActivity menu = menu();
		assertEquals(2, ((List<?>) get(menu.findViewById(R.id.menuView), "gameObj")).size());
		assertTrue(menu.findViewById(R.id.menuView) instanceof MenuView);
		// Billing init shows a ProgressDialog, and IAPHandler's INIT_FINISH dismisses it and
		// toasts the result, so every dialog shown must be closed by now.
		boolean progress = false;
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			progress |= d instanceof ProgressDialog;
			assertFalse(d.isShowing());
		}
		assertTrue(progress);
		assertEquals("初始化结果：" + Purchase.getReason(Purchase.INIT_DONE), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void firstStartTellsTheStoryThenLevelOneWithTutorial() throws Exception {
		MenuActivity menu = menu();
		press(menu, START);
		Activity story = next(menu);
		assertTrue(story instanceof StoryActivity);
		// A first run marks isfinish and saves currentLevel 0, so the game after the story is
		// level 0 + 1 = 1.
		assertTrue(prefs().getBoolean("isfinish", false));
		assertEquals(0, prefs().getInt("currentLevel", -1));
		((ViewGroup) story.findViewById(R.id.mlayout)).getChildAt(2).performClick();
		GameActivity game = (GameActivity) next(story);
		assertEquals(1, Constants.CURRENTLEVEL);
		assertEquals(0, Constants.CURRENTSCORE);
		assertTrue(dialog() instanceof TeachDialog);
		click(dialog(), R.id.teach_ok);
		assertTrue(closed(game, BaseActivity.TEACH_DIALOG));
		// OK on the tutorial only closes it; no other activity starts.
		assertNull(started(game));

		// Clearing isFirstEnter brings the tutorial back, this time to check that its cancel
		// button opens help.
		prefs().edit().remove("isFirstEnter").commit();
		((ViewGroup) story.findViewById(R.id.mlayout)).getChildAt(2).performClick();
		game = (GameActivity) next(story);
		click(dialog(), R.id.teach_can);
		assertEquals("HelpActivity", started(game));
	}

	@Test
	public void continueAsksThenLoadsTheLevelAfterTheSavedOne() throws Exception {
		// A saved, unfinished run at level 4 makes Start ask whether to continue.
		prefs().edit().putBoolean("firstEnter", false).putBoolean("isfinish", false).putInt("currentLevel", 4).commit();
		MenuActivity menu = menu();
		press(menu, START);
		assertTrue(dialog() instanceof AskDialog);
		click(dialog(), R.id.ask_can);
		// Declining to continue closes the ask dialog and shows the mode dialog instead.
		assertTrue(closed(menu, BaseActivity.ASK_DIALOG));
		assertTrue(dialog() instanceof ModelDialog);

		MenuActivity again = menu();
		press(again, START);
		click(dialog(), R.id.ask_ok);
		next(again);
		// Continuing loads the level after the saved one: 4 + 1 = 5.
		assertEquals(5, Constants.CURRENTLEVEL);
	}

	@Test
	public void finishedRunOffersRestartSelectAndBack() throws Exception {
		prefs().edit().putBoolean("firstEnter", false).putBoolean("isfinish", true).commit();
		MenuActivity menu = menu();
		press(menu, START);
		click(dialog(), R.id.back_model);
		// back_model only closes the mode dialog and starts nothing, so Start can be pressed again
		// on the same menu.
		assertTrue(closed(menu, BaseActivity.MODEL_DIALOG));
		assertNull(started(menu));
		press(menu, START);
		click(dialog(), R.id.restart_button);
		assertEquals("StoryActivity", started(menu));
		menu = menu();
		press(menu, START);
		click(dialog(), R.id.select_button);
		assertEquals("SelectedActivity", started(menu));
	}

	@Test
	public void helpAndAboutOpenAndGoBack() throws Exception {
		MenuActivity menu = menu();
		press(menu, HELP);
		Activity help = next(menu);
		assertTrue(help instanceof HelpActivity);
		assertNotNull(help.findViewById(R.id.imageView1));
		((ViewGroup) help.findViewById(R.id.imageView1).getParent()).getChildAt(2).performClick();
		assertTrue(help.isFinishing());
		press(menu, ABOUT);
		Activity about = next(menu);
		assertTrue(about instanceof AboutActivity);
		click(about, R.id.imageButton1);
		assertTrue(about.isFinishing());
	}

	@Test
	public void exitAsksAndOkStopsMusicAndCloses() {
		MenuActivity menu = menu();
		press(menu, EXIT);
		assertTrue(dialog() instanceof ExitGameDialog);
		click(dialog(), R.id.exit_can);
		assertTrue(closed(menu, BaseActivity.EXITGAME_DIALOG));
		assertFalse(menu.isFinishing());
		// Back on the menu is consumed and brings the exit prompt up again.
		assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		idle();
		assertTrue(dialog() instanceof ExitGameDialog);
		click(dialog(), R.id.exit_ok);
		// OK stops MusicServer through stopServer before finishing.
		assertEquals(MusicServer.class.getName(), shadowOf(menu).getNextStoppedService().getComponent().getClassName());
		assertTrue(menu.isFinishing());
	}
}
