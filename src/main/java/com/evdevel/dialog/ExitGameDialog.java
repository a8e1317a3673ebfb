/*
 * Asks whether to leave the app. OK removes this dialog from the owning BaseActivity, stops the
 * music service through stopServer and finishes the activity. Cancel only removes the dialog. Back
 * is swallowed, so only the two buttons close it.
 */
package com.evdevel.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.evdevel.xcsg.activitymm.R;
import com.evdevel.xcsg.mm313.BaseActivity;

/**
 * Exit prompt under dialog id 8: OK stops the music service and closes the screen, cancel keeps
 * it.
 */
public class ExitGameDialog extends AlertDialog {

	private BaseActivity context;

	public ExitGameDialog(Context context) {
		super(context);
		// The cast means the dialog must be built with a BaseActivity; any other Context throws
		// ClassCastException here.
		this.context = (BaseActivity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_game);
		ImageButton exit_ok = (ImageButton) findViewById(R.id.exit_ok);
		ImageButton exit_can = (ImageButton) findViewById(R.id.exit_can);
		exit_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// removeDialog drops the activity's managed instance, so the next showDialog
				// builds a fresh one.
				context.removeDialog(BaseActivity.EXITGAME_DIALOG);
				context.stopServer();
				context.finish();
			}
		});
		exit_can.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.removeDialog(BaseActivity.EXITGAME_DIALOG);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back, so a choice must be made.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
