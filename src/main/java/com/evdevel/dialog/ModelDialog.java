/*
 * Mode chooser on the menu screen. Restart runs story(), select runs select(), and back_model just
 * closes the dialog. Each button removes MODEL_DIALOG before anything else, so the next showDialog
 * with that id creates a new instance.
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
import com.evdevel.xcsg.mm313.MenuActivity;

public class ModelDialog extends AlertDialog {

	private MenuActivity context;

	public ModelDialog(Context context) {
		super(context);
		this.context = (MenuActivity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.model);
		ImageButton restartButton = (ImageButton) findViewById(R.id.restart_button);
		ImageButton selectButton = (ImageButton) findViewById(R.id.select_button);
		restartButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.removeDialog(BaseActivity.MODEL_DIALOG);
				context.story();
			}
		});
		selectButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.removeDialog(BaseActivity.MODEL_DIALOG);
				context.select();
			}
		});
		ImageButton back_model = (ImageButton) findViewById(R.id.back_model);
		back_model.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.removeDialog(BaseActivity.MODEL_DIALOG);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With back swallowed, the back_model button is how the user leaves without choosing a
		// mode.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
