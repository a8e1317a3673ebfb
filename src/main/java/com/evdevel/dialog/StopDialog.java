package com.evdevel.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.evdevel.util.SoundPlayer;
import com.evdevel.xcsg.activitymm.R;
import com.evdevel.xcsg.mm313.BaseActivity;

/**
 * Shown under dialog id 7 on the return from the background. Its button clears isshowStop, so
 * the countdown and the timer go on, and resumes the music.
 */
public class StopDialog extends AlertDialog {

	private BaseActivity context;

	public StopDialog(Context context) {
		super(context);
		this.context = (BaseActivity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stop);
		ImageButton stopbut = (ImageButton) findViewById(R.id.stopbut);
		stopbut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.removeDialog(BaseActivity.STOP_DIALOG);
				BaseActivity.isshowStop = false;
				SoundPlayer.changeAndPlayMusic();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
