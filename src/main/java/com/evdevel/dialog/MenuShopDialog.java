/*
 * Level-activation purchase prompt for the menu screen. It uses the shop_dialog layout and fills
 * in its two text views when it is created. Confirm only pauses the music. Cancel removes the
 * dialog registered under MENU_SHOP_DIALOG, and because the back key is swallowed, cancel is the
 * only way to close it.
 */
package com.evdevel.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdevel.util.SoundPlayer;
import com.evdevel.xcsg.activitymm.R;
import com.evdevel.xcsg.mm313.BaseActivity;
import com.evdevel.xcsg.mm313.MenuActivity;

public class MenuShopDialog extends AlertDialog{

	private MenuActivity context;
	
	public MenuShopDialog(Context context) {
		super(context);
		this.context = (MenuActivity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_dialog);
		ImageButton shop_ok = (ImageButton) findViewById(R.id.shop_ok);
		shop_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Pausing the music neither closes the dialog nor changes any game state.
				SoundPlayer.pauseMusic();
			}
		});
		ImageButton shop_can = (ImageButton) findViewById(R.id.shop_can);
		shop_can.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				context.removeDialog(BaseActivity.MENU_SHOP_DIALOG);
			}
		});
		TextView xiaofei=(TextView)findViewById(R.id.xiaofei);
		// The texts are set after setContentView, because findViewById only finds views once the
		// layout has been inflated.
		xiaofei.setText("关卡激活");
		TextView shengyu=(TextView)findViewById(R.id.shengyu);
		shengyu.setText("价格: 400点(1元=100点)");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} 
		return super.onKeyDown(keyCode, event);
	}
	 
}
