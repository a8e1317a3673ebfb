/*
 * Prompt on the menu screen, registered as BaseActivity.ASK_DIALOG. Confirm restores
 * Constants.CURRENTLEVEL from the activity's "currentLevel" preference and then starts the game.
 * Cancel goes to the mode choice through model(). Both buttons remove the dialog first, so the
 * next showDialog builds a fresh one, and the back key is consumed.
 */
package com.evdevel.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.evdevel.util.Constants;
import com.evdevel.xcsg.activitymm.R;
import com.evdevel.xcsg.mm313.BaseActivity;
import com.evdevel.xcsg.mm313.MenuActivity;

public class AskDialog extends AlertDialog {
	private MenuActivity context;
	
	public AskDialog(Context context) {
		super(context);
		this.context=(MenuActivity)context;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask);
		ImageButton ask_ok = (ImageButton) findViewById(R.id.ask_ok);
		ImageButton ask_can = (ImageButton) findViewById(R.id.ask_can);
		ask_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.removeDialog(BaseActivity.ASK_DIALOG);
				// Falls back to 0 when "currentLevel" has never been written; the level must be
				// set before game() runs.
				Constants.CURRENTLEVEL=context.share.getInt("currentLevel", 0);
				System.err.println("%%%%%%%%%%%%%%%%%%currentlevel:"+Constants.CURRENTLEVEL);
				System.err.println("%%%%%%%%%%%%%%%%%%6666666666666:"+Constants.MAX_LEVEL);
				
				context.game();
			}
		});
		ask_can.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.removeDialog(BaseActivity.ASK_DIALOG);
				context.model();
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks the back key as handled, so the dialog stays open until a button is
		// pressed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
