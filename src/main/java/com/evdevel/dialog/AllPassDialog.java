/*
 * Shows the all-levels-cleared screen over a GameActivity. Its one button calls the activity's
 * menu(), and the back key is swallowed, so that button is the only way out.
 */
package com.evdevel.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.evdevel.xcsg.activitymm.R;
import com.evdevel.xcsg.mm313.GameActivity;

public class AllPassDialog extends AlertDialog {

	private GameActivity context;
	
	public AllPassDialog(Context context) {
		super(context);
		// The cast throws ClassCastException when the dialog is built with any context other than
		// a GameActivity.
		this.context = (GameActivity)context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allpass);
		ImageButton ok = (ImageButton) findViewById(R.id.allpass_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				context.menu();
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
