/*
 * Pause menu shown over a running game, writing straight into the GameScene given at construction.
 * Resume removes the dialog and copies GAME_LAST back into GAME_STATUS. Option, help and
 * return-to-menu call GameActivity methods and leave both the dialog and the pause in place. Back
 * is swallowed, so resume is the only way to close it from here.
 */
package com.evdevel.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.evdevel.components.GameScene;
import com.evdevel.xcsg.activitymm.R;
import com.evdevel.xcsg.mm313.BaseActivity;
import com.evdevel.xcsg.mm313.GameActivity;

/**
 * Pause menu under dialog id 2. Only resume closes it and puts back the status saved in
 * GAME_LAST; option, help and return to menu leave the game paused beneath.
 */
public class GameStopDialog extends AlertDialog {

	private GameActivity context;
	private GameScene gameScene;

	public GameStopDialog(Context context, GameScene gameScene) {
		super(context);
		this.gameScene = gameScene;
		// The cast requires a GameActivity; other Context types throw ClassCastException.
		this.context = (GameActivity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gamestop);
		ImageButton game_return = (ImageButton) findViewById(R.id.game_return);
		ImageButton game_option = (ImageButton) findViewById(R.id.game_option);
		ImageButton game_help = (ImageButton) findViewById(R.id.game_help);
		ImageButton return_menu = (ImageButton) findViewById(R.id.return_menu);
		game_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.removeDialog(BaseActivity.GAME_STOP_DIALOG);
				// Writing GAME_LAST back is what lets the timer run again; the pause test shows
				// the timing index held while GAME_STATUS is GAME_STOP.
				gameScene.GAME_STATUS = gameScene.GAME_LAST;
			}
		});
		game_option.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is not removed, so the game stays paused behind the option screen.
				context.option();
			}
		});
		game_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.help();
			}
		});
		return_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In the tests this brings up ReturnMenuDialog; cancelling it leaves this pause
				// menu open.
				context.return_menu();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming Back keeps the pause menu up until resume is pressed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
