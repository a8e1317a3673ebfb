/*
 * These tests cover three screens: the rank table filled from Database, the options screen that
 * switches music and swaps its button images, and the shop whose orders go through Purchase. Each
 * test starts from the base class's reset, so music is off and Purchase answers unpaid until a
 * test calls answerPaid(true). Item counts live in Constants and in the levellock preferences,
 * which is why both are checked.
 */
package com.evdevel.xcsg.mm313;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TableLayout;

import com.evdevel.db.Database;
import com.evdevel.util.Constants;
import com.evdevel.util.SoundPlayer;
import com.evdevel.xcsg.activitymm.R;

import java.util.Arrays;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The rank table, the options and the shop. */
public class ScreensJobsTest extends RobolectricCase {

	@Test
	public void rankShowsTopTenHighestFirstPaddedWithZero() throws Exception {
		Database database = new Database(app, "fqddp_rank", null, 1);
		// Scores are saved out of order, so the rank screen has to sort them itself.
		for (int score : new int[] { 5, 50, 20 }) {
			database.save(score);
		}
		MenuActivity menu = open(MenuActivity.class, new Intent(app, MenuActivity.class));
		((ViewGroup) menu.findViewById(R.id.linearLayout1)).getChildAt(3).performClick();
		RankActivity rank = (RankActivity) next(menu);
		assertEquals(10, ((TableLayout) rank.findViewById(R.id.ranklayout)).getChildCount());
		// Three scores fill the first three of ten slots, highest first, and the other slots stay
		// null. The table still has ten rows.
		assertEquals(Arrays.asList(50, 20, 5, null, null, null, null, null, null, null), get(rank, "rankScore"));
		rank.back(null);
		assertTrue(rank.isFinishing());
	}

	@Test
	public void topListStopsAtCountAndKeepsEqualScores() {
		Database database = new Database(app, "fqddp_rank", null, 1);
		// An empty table gives an empty list, not null.
		assertTrue(database.getTop(10).isEmpty());
		for (int score : new int[] { 7, 7, 3, 9 }) {
			database.save(score);
		}
		// Of the four scores only three come back, and the two 7s stay separate entries.
		assertEquals(Arrays.asList(9, 7, 7), database.getTop(3));
	}

	private static int image(OptionActivity option, int id) {
		// Compares buttons by the drawable resource they were made from, so asserts can use
		// R.drawable ids.
		return shadowOf(((ImageButton) option.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void optionsSwapImagesAndSwitchMusic() {
		OptionActivity option = open(OptionActivity.class, new Intent(app, OptionActivity.class));
		// Without this MusicServer start no player exists, and track() would read 0 whatever the
		// switch did.
		startMusic(option);
		assertEquals(R.drawable.sound_off_but, image(option, R.id.soundon));
		click(option, R.id.soundon);
		assertTrue(SoundPlayer.isMusicSt());
		assertEquals(R.raw.sound_menu, track());
		assertEquals(R.drawable.sound_on_but, image(option, R.id.soundon));
		assertEquals(R.drawable.sound_off_but, image(option, R.id.soundoff));
		click(option, R.id.soundoff);
		assertFalse(SoundPlayer.isMusicSt());
		assertEquals(0, track());
		assertEquals(R.drawable.sound_off_but, image(option, R.id.soundon));
		assertEquals(R.drawable.sound_on_but, image(option, R.id.soundoff));
		((ViewGroup) option.findViewById(R.id.soundoff).getParent().getParent()).getChildAt(3).performClick();
		assertTrue(option.isFinishing());
	}

	/** Presses the five item buttons in the shop's order: time, hint, refresh, gift, bfdlb. */
	private static void orderAll(ShopActivity shop) {
		ViewGroup buttons = (ViewGroup) shop.findViewById(R.id.imageButton3).getParent();
		// Child 0 of the row is skipped; children 1 to 5 are the items, and child 6 closes the
		// shop.
		for (int i = 1; i <= 5; i++) {
			buttons.getChildAt(i).performClick();
		}
	}

	@Test
	public void unpaidOrdersChangeNothing() throws Exception {
		MenuActivity menu = open(MenuActivity.class, new Intent(app, MenuActivity.class));
		((ViewGroup) menu.findViewById(R.id.linearLayout1)).getChildAt(1).performClick();
		ShopActivity shop = (ShopActivity) next(menu);
		orderAll(shop);
		assertEquals(Arrays.asList(3, 3, 3), Arrays.asList(Constants.MAX_TIP1, Constants.MAX_TIP2, Constants.MAX_TIP3));
		// Nothing unpaid is saved, so the preferences have none of the keys.
		assertFalse(prefs().contains("max_tip1") || prefs().contains("max_tip2") || prefs().contains("max_tip3"));
	}

	@Test
	public void paidOrdersRaiseAndSaveCountsAndTheGameRedrawsThem() throws Exception {
		GameActivity game = game(1);
		click(game, R.id.gameshop);
		// The shop opens from the game's own request intent, so its result can be handed back to
		// the game below.
		ShadowActivity.IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
		ShopActivity shop = open(ShopActivity.class, request.intent);
		Purchase.answerPaid(true);
		orderAll(shop);
		// time +1, hint +3, refresh +1 auto, gift +2 each, bfdlb +5 each
		assertEquals(Arrays.asList(11, 13, 11), Arrays.asList(Constants.MAX_TIP1, Constants.MAX_TIP2, Constants.MAX_TIP3));
		assertEquals(Arrays.asList(11, 13, 11), Arrays.asList(prefs().getInt("max_tip1", 0),
				prefs().getInt("max_tip2", 0), prefs().getInt("max_tip3", 0)));
		((ViewGroup) shop.findViewById(R.id.imageButton3).getParent()).getChildAt(6).performClick();
		assertTrue(shop.isFinishing());
		// Hands the shop's result code back to the game, which must then show the new counts on
		// its item buttons.
		shadowOf(game).receiveResult(request.intent, shadowOf(shop).getResultCode(), null);
		assertEquals(11, game.daoju_time.getNumber());
		assertEquals(13, game.daoju_tip.getNumber());
		assertEquals(11, game.daoju_auto.getNumber());
	}
}
