/*
 * Shows the about layout; back sets BaseActivity's isGameOnclick flag and then finishes, returning
 * to the screen beneath.
 */
package com.evdevel.xcsg.mm313;

import android.os.Bundle;
import android.view.View;

import com.evdevel.xcsg.activitymm.R;

/**
 * 关于界面
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}

	public void back(View view) {
		isGameOnclick = true;
		finish();
	}

}
