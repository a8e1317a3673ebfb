/*
 * Tutorial prompt during a game. OK closes it, the other button closes it and opens help(), and
 * the back key is swallowed so one of the two must be pressed.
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
import com.evdevel.xcsg.mm313.GameActivity;

public class TeachDialog extends AlertDialog{
	
	private GameActivity context;
	
	public TeachDialog(Context context) {
		super(context);
		this.context = (GameActivity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teach);

		ImageButton teach_ok = (ImageButton) findViewById(R.id.teach_ok);
		ImageButton teach_can = (ImageButton) findViewById(R.id.teach_can);
		teach_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// removeDialog discards the instance, so the next showDialog(TEACH_DIALOG) builds
				// it again.
				context.removeDialog(BaseActivity.TEACH_DIALOG);
			}
		});
		teach_can.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.removeDialog(BaseActivity.TEACH_DIALOG);
				context.help();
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
