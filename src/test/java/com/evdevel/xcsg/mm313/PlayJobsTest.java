/*
 * Robolectric tests of play. They cover winning level 1 with its score and unlock, and the combo
 * bonus for a match within 3 s of the last, which a slow match or a mismatch resets. They also
 * cover the time, tip and auto items, with stock and without. Cards are reached by their slot
 * index in the scene's list, where matched slots become null.
 */
package com.evdevel.xcsg.mm313;

import static org.junit.Assert.*;

import com.evdevel.components.GameScene;
import com.evdevel.components.MySprite;
import com.evdevel.components.Timing;
import com.evdevel.util.Constants;
import com.evdevel.util.SoundPlayer;
import com.evdevel.xcsg.activitymm.R;

import java.util.List;

import org.junit.Test;

/** Playing a level, the rules of pairs and the combo, and the three items. */
public class PlayJobsTest extends RobolectricCase {

	private static final float ITEMS_Y = 440;// bg3 is 306 high: the item strip starts at 408
	/**
	 * These are the x positions of the time, tip and auto items in the item strip, each touched at
	 * ITEMS_Y.
	 */
	private static final float TIME_X = 101, TIP_X = 157, AUTO_X = 213;

	/**
	 * Returns the first slot at or after from that still holds a card, skipping the null slots of
	 * cleared pairs.
	 */
	private static int firstLeft(GameScene scene, int from) {
		int i = from;
		while (cards(scene).get(i) == null) {
			i++;
		}
		return i;
	}

	@Test
	public void winLevelOneSavesProgressAndUnlocksLevelTwo() throws Exception {
		GameActivity game = game(1);
		GameScene scene = game.gameScene;
		assertEquals(4, cards(scene).size());
		play(scene);
		pair(game, 0);
		// A first match scores 10 and clears slot 0 to null.
		assertEquals(10, Constants.CURRENTSCORE);
		assertNull(cards(scene).get(0));
		Timing timing = (Timing) get(scene, "timing");
		pair(game, firstLeft(scene, 1));
		assertEquals(scene.GAME_RESLUT_SUCCESS, scene.GAME_STATUS);
		// the second pair came within 3 s: 10 + 20, then 10 points for each second left
		assertEquals(30 + 10 * (timing.time - timing.index), Constants.CURRENTSCORE);
		// The win saves currentLevel 1 and the score. OK then loads level 2 with 8 cards and
		// raises max_level to 2.
		assertEquals(1, prefs().getInt("currentLevel", 0));
		assertEquals(Constants.CURRENTSCORE, prefs().getInt("currentScore", 0));
		click(dialog(), R.id.d_ok);
		assertEquals(2, Constants.CURRENTLEVEL);
		assertEquals(2, prefs().getInt("max_level", 1));
		assertEquals(8, cards(scene).size());
	}

	@Test
	public void slowMatchOrMismatchBreaksTheComboAndSoundsPlay() throws Exception {
		GameActivity game = game(3);
		startMusic(game);
		SoundPlayer.setMusicSt(true);
		GameScene scene = game.gameScene;
		play(scene);
		pair(game, 0);
		pair(game, firstLeft(scene, 0));
		// The second match comes within 3 s of the first and scores 20, so 10 + 20 = 30.
		assertEquals(30, Constants.CURRENTSCORE);
		// a match more than 3 s after the last one scores plain
		draw(scene, 4000);
		pair(game, firstLeft(scene, 0));
		// After 4000 ms the next match scores a plain 10: 30 + 10 = 40.
		assertEquals(40, Constants.CURRENTSCORE);
		int a = firstLeft(scene, 0);
		int b = firstLeft(scene, a + 1);
		// If b is a's partner, step on to the next card so the two taps mismatch.
		if (b == match(scene, a)) {
			b = firstLeft(scene, b + 1);
		}
		List<MySprite> cards = cards(scene);
		tap(game, a);
		tap(game, b);
		draw(scene, 1500);
		assertEquals(scene.GAME_NORMAL, scene.GAME_STATUS);
		// A mismatch turns both cards back, keeps the same card list and adds no points.
		assertSame(cards, cards(scene));
		assertEquals(cards.get(a).SPRITE_BACK, cards.get(a).SPRITE_STAT);
		assertEquals(cards.get(b).SPRITE_BACK, cards.get(b).SPRITE_STAT);
		assertEquals(40, Constants.CURRENTSCORE);
		pair(game, a);
		// The mismatch broke the combo, so a's pair scores a plain 10: 40 + 10 = 50.
		assertEquals(50, Constants.CURRENTSCORE);
		assertTrue(effectPlayed(R.raw.fanpai));
		assertTrue(effectPlayed(R.raw.success));
		assertTrue(effectPlayed(R.raw.fail));
	}

	@Test
	public void itemsAddTimeMarkTheMatchAndClearTheFace() throws Exception {
		GameActivity game = game(2);
		GameScene scene = game.gameScene;
		play(scene);
		Timing timing = (Timing) get(scene, "timing");
		// From index 70 the time item takes 60 off, leaving 10, and its stock drops to 2 both in
		// memory and in max_tip1.
		timing.index = 70;
		touch(game, TIME_X, ITEMS_Y);
		assertEquals(10, timing.index);
		assertEquals(2, game.daoju_time.getNumber());
		assertEquals(2, prefs().getInt("max_tip1", 3));

		tap(game, 0);
		int other = match(scene, 0);
		touch(game, TIP_X, ITEMS_Y);
		assertEquals(2, game.daoju_tip.getNumber());
		assertEquals(2, prefs().getInt("max_tip2", 3));
		// The tip item marks the face-up card's partner: tipIndex holds its slot, and after a draw
		// that card shows tipBack.
		assertEquals(other, get(scene, "tipIndex"));
		draw(scene, 30);
		assertSame(get(scene, "tipBack"), get(cards(scene).get(other), "back"));

		touch(game, AUTO_X, ITEMS_Y);
		assertEquals(2, game.daoju_auto.getNumber());
		assertEquals(2, prefs().getInt("max_tip3", 3));
		draw(scene, 2000);
		assertNull(cards(scene).get(0));
		assertNull(cards(scene).get(other));
		// Auto clears the face-up pair within 2000 ms; level 2 has 8 cards, so 8 - 2 = 6 remain.
		assertEquals(6, get(scene, "surplusCard"));
		assertEquals(scene.GAME_NORMAL, scene.GAME_STATUS);
	}

	@Test
	public void itemsWithNoneLeftDoNothing() throws Exception {
		prefs().edit().putInt("max_tip1", 0).putInt("max_tip3", 0).commit();
		GameActivity game = game(2);
		GameScene scene = game.gameScene;
		play(scene);
		Timing timing = (Timing) get(scene, "timing");
		timing.index = 50;
		touch(game, TIME_X, ITEMS_Y);
		// With stock 0 the time item leaves the index at 50, and auto later clears nothing.
		assertEquals(50, timing.index);
		tap(game, 0);
		touch(game, AUTO_X, ITEMS_Y);
		draw(scene, 1300);
		assertNotNull(cards(scene).get(0));
		assertNotNull(cards(scene).get(match(scene, 0)));
		assertEquals(0, Constants.MAX_TIP1);
		assertEquals(0, Constants.MAX_TIP3);
		assertEquals(0, game.daoju_auto.getNumber());
	}
}
