/*
 * Story screen that resets saved progress on create. Its back button starts GameActivity in the
 * story flow with tempParm 0 and finishes itself.
 */
package com.evdevel.xcsg.mm313;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evdevel.util.SoundPlayer;
import com.evdevel.xcsg.activitymm.R;

/**
 * 故事模式
 */
public class StoryActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.story);
		// Repeats the reset done in story(), so progress starts fresh here even without those
		// writes.
		this.editor.putBoolean("isfinish", true);
		this.editor.putInt("currentLevel", 0);
		this.editor.putInt("currentScore", 0);
		this.editor.commit();
	}

	public void back(View view) {
		isGameOnclick = true;
		SoundPlayer.setContinue(false);
		SoundPlayer.MUSIC_STATUS = 1;
		Intent intent = new Intent(this, GameActivity.class);
		intent.putExtra("tempParm", 0);
		startActivity(intent);
		finish();
	}
}
