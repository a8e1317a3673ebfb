/*
 * Shows the help layout; back sets BaseActivity's isGameOnclick flag and then finishes, returning
 * to the screen beneath.
 */
package com.evdevel.xcsg.mm313;

import android.os.Bundle;
import android.view.View;

import com.evdevel.xcsg.activitymm.R;

/**
 * 帮助界面
 */
public class HelpActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
	}

	public void back(View view) {
		isGameOnclick = true;
		finish();
	}

}
