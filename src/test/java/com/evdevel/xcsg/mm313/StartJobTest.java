/*
 * These tests launch the program the way Android does: from the package's launcher intent,
 * checking that App is the application and AskSoundActivity the first screen. Each test presses
 * one answer button and then checks that the menu it opens plays its track or stays silent.
 */
package com.evdevel.xcsg.mm313;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.evdevel.util.SoundPlayer;
import com.evdevel.xcsg.activitymm.R;

import org.junit.Test;

/** The launcher's sound question, each answer opening the menu that keeps it. */
public class StartJobTest extends RobolectricCase {

	private Activity answer(int button) throws Exception {
		assertTrue(app instanceof App);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity ask = open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
		assertTrue(ask instanceof AskSoundActivity);
		startMusic(ask);
		ViewGroup question = (ViewGroup) ((ViewGroup) ask.findViewById(android.R.id.content)).getChildAt(0);
		// Child 1 of the question layout answers sound on and child 2 sound off.
		question.getChildAt(button).performClick();
		assertTrue(ask.isFinishing());
		Activity menu = next(ask);
		assertTrue(menu instanceof MenuActivity);
		// Runs the work the menu posted before the tests read the music state.
		idle();
		return menu;
	}

	@Test
	public void soundOnOpensMenuPlayingMenuTrack() throws Exception {
		answer(1);
		assertTrue(SoundPlayer.isMusicSt());
		assertEquals(R.raw.sound_menu, track());
	}

	@Test
	public void soundOffOpensMenuAndStaysOff() throws Exception {
		answer(2);
		assertFalse(SoundPlayer.isMusicSt());
		assertEquals(0, track());
	}
}
