/*
 * Asks whether music should play: both button handlers save the choice through
 * SoundPlayer.setMusicSt, open MenuActivity and finish this screen.
 */
package com.evdevel.xcsg.mm313;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evdevel.util.SoundPlayer;
import com.evdevel.xcsg.activitymm.R;

/**
 * 询问用户是否打开声音的Activity
 */
public class AskSoundActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_start);
	}

	public void sound_on(View view) {

		BaseActivity.isGameOnclick = true;
		SoundPlayer.setMusicSt(true);
		Intent intent = new Intent(AskSoundActivity.this, MenuActivity.class);
		// Going through BaseActivity.startActivity clears showpause, so the onPause caused by
		// leaving this screen does not pause the music.
		startActivity(intent);
		// 退出当前activity
		this.finish();
	}

	public void sound_off(View view) {

		BaseActivity.isGameOnclick = true;
		SoundPlayer.setMusicSt(false);
		Intent intent = new Intent(AskSoundActivity.this, MenuActivity.class);
		startActivity(intent);
		// 退出当前activity
		this.finish();
	}

}
