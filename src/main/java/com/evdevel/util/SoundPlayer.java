package com.evdevel.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.evdevel.xcsg.activitymm.R;

/**
 * 音乐和音效。One looping track, chosen by MUSIC_STATUS, and short effects; both play only while
 * music is on, and only after MusicServer has handed over its Context.
 */
public class SoundPlayer {

	/** 0 菜单, 1-3 游戏 (levels 1-6, 7-13, 14 up), 4 过关 */
	public static int MUSIC_STATUS = 0;
	private static final int[] MUSICS = { R.raw.sound_menu, R.raw.sound_runing,
			R.raw.sound_runing2, R.raw.sound_runing3, R.raw.nextleve };

	private static Context context;
	private static MediaPlayer music;
	private static int musicId;
	private static boolean musicSt = false;
	private static boolean isContinue = true;

	/**
	 * Called on each MusicServer start. Plays MUSIC_STATUS's track when setContinue(false) asked
	 * for a switch, or when no track is loaded yet; otherwise the music goes on as it is.
	 */
	public static void init(Context context) {
		SoundPlayer.context = context;
		if (!isContinue || music == null) {
			isContinue = true;
			changeAndPlayMusic();
		}
	}

	/**
	 * Plays MUSIC_STATUS's track, looping. The same track resumes where it was paused.
	 */
	public static void changeAndPlayMusic() {
		if (context == null || !musicSt) {
			return;
		}
		int id = MUSICS[MUSIC_STATUS];
		if (music != null && musicId != id) {
			stopMusic();
		}
		if (music == null) {
			music = MediaPlayer.create(context, id);
			if (music == null) {
				return;
			}
			musicId = id;
			music.setLooping(true);
		}
		if (!music.isPlaying()) {
			music.start();
		}
	}

	public static void pauseMusic() {
		if (music != null && music.isPlaying()) {
			music.pause();
		}
	}

	private static void stopMusic() {
		if (music != null) {
			music.release();
			music = null;
		}
	}

	/**
	 * 音乐开关: on plays the current track, off stops it.
	 */
	public static void setMusicSt(boolean musicSt) {
		SoundPlayer.musicSt = musicSt;
		if (musicSt) {
			changeAndPlayMusic();
		} else {
			stopMusic();
		}
	}

	public static boolean isMusicSt() {
		return musicSt;
	}

	/**
	 * false makes the next MusicServer start switch to MUSIC_STATUS's track.
	 */
	public static void setContinue(boolean isContinue) {
		SoundPlayer.isContinue = isContinue;
	}

	/**
	 * Plays a short effect from res/raw once; each effect gets its own player, freed when done.
	 */
	public static void playSound(int rawId) {
		if (context == null || !musicSt) {
			return;
		}
		MediaPlayer sound = MediaPlayer.create(context, rawId);
		if (sound != null) {
			sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			sound.start();
		}
	}

	/** 翻牌音效 */
	public static void boom() {
		playSound(R.raw.fanpai);
	}

	/**
	 * Called when MusicServer stops: the player is freed and nothing plays until the next start.
	 */
	public static void release() {
		stopMusic();
		context = null;
	}
}
