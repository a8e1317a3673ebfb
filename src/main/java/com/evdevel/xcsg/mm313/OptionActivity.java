/*
 * Sound settings screen: two image buttons act as an on/off pair whose images swap to show the
 * active choice, and each click writes that choice to SoundPlayer.
 */
package com.evdevel.xcsg.mm313;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.evdevel.util.SoundPlayer;
import com.evdevel.xcsg.activitymm.R;

public class OptionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.option);
		final ImageButton soundon = (ImageButton) findViewById(R.id.soundon);
		final ImageButton soundoff = (ImageButton) findViewById(R.id.soundoff);
		// With music off the two images are swapped, so the on image marks whichever button
		// matches the current state.
		if (SoundPlayer.isMusicSt()) {
			soundon.setImageResource(R.drawable.sound_on_but);
			soundoff.setImageResource(R.drawable.sound_off_but);
		} else {
			soundon.setImageResource(R.drawable.sound_off_but);
			soundoff.setImageResource(R.drawable.sound_on_but);

		}
		soundon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				soundon.setImageResource(R.drawable.sound_on_but);
				soundoff.setImageResource(R.drawable.sound_off_but);
				SoundPlayer.setMusicSt(true);
			}
		});
		soundoff.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				soundon.setImageResource(R.drawable.sound_off_but);
				soundoff.setImageResource(R.drawable.sound_on_but);
				SoundPlayer.setMusicSt(false);
			}
		});
	}

	/**
	 * Closes without writing anything, since each click already applied its sound change.
	 */
	public void back(View view) {
		isGameOnclick = true;
		finish();
	}

}
