/*
 * Robolectric tests of SoundPlayer. They check which track each level band and the pass screen
 * select, and that nothing plays while music is off or before MusicServer has handed over its
 * context. They also check that setContinue(false) defers a track switch to the next service
 * start.
 */
package com.evdevel.xcsg.mm313;

import static org.junit.Assert.*;

import android.content.Intent;

import com.evdevel.components.GameScene;
import com.evdevel.util.SoundPlayer;
import com.evdevel.xcsg.activitymm.R;

import org.junit.Test;
import org.robolectric.android.controller.ServiceController;

/** The music that each screen and level band plays, and the rules of the player. */
public class MusicJobsTest extends RobolectricCase {

	@Test
	public void tracksFollowTheLevelBandsAndStopWithTheService() {
		GameActivity game = game(7);
		ServiceController<MusicServer> server = startMusic(game);
		SoundPlayer.setMusicSt(true);
		assertEquals(R.raw.sound_runing2, track());
		GameScene scene = game.gameScene;
		// The bands are levels 1-6 sound_runing, 7-13 sound_runing2 and 14 up sound_runing3, and a
		// won level plays nextleve.
		scene.initLevel(14);
		assertEquals(R.raw.sound_runing3, track());
		scene.toResult(true);
		assertEquals(R.raw.nextleve, track());
		scene.initLevel(6);
		assertEquals(R.raw.sound_runing, track());
		// Destroying the service frees the player and drops the context, so later music and effect
		// calls do nothing.
		server.destroy();
		assertEquals(0, track());
		SoundPlayer.changeAndPlayMusic();
		SoundPlayer.boom();
		assertEquals(0, track());
		assertFalse(effectPlayed(R.raw.fanpai));
	}

	@Test
	public void nothingPlaysWhileMusicIsOffOrBeforeTheService() {
		SoundPlayer.setMusicSt(true);
		assertTrue(players.isEmpty());
		MenuActivity menu = open(MenuActivity.class, new Intent(app, MenuActivity.class));
		SoundPlayer.setMusicSt(false);
		startMusic(menu);
		SoundPlayer.changeAndPlayMusic();
		SoundPlayer.playSound(R.raw.success);
		assertTrue(players.isEmpty());
	}

	@Test
	public void setContinueFalseSwitchesTheTrackAtTheNextStart() {
		MenuActivity menu = open(MenuActivity.class, new Intent(app, MenuActivity.class));
		startMusic(menu);
		SoundPlayer.setMusicSt(true);
		assertEquals(R.raw.sound_menu, track());
		SoundPlayer.MUSIC_STATUS = 2;
		startMusic(open(OptionActivity.class, new Intent(app, OptionActivity.class)));
		// While isContinue is true, a new start keeps the menu track even though MUSIC_STATUS now
		// names track 2.
		assertEquals(R.raw.sound_menu, track());
		SoundPlayer.setContinue(false);
		startMusic(open(HelpActivity.class, new Intent(app, HelpActivity.class)));
		assertEquals(R.raw.sound_runing2, track());
	}
}
