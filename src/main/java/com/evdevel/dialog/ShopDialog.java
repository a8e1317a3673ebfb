/*
 * Level-activation purchase dialog shown during a game, with the same layout and texts as
 * MenuShopDialog. Confirm has no action. Cancel sets isfinish true through the activity's shared
 * editor, commits it, removes SHOP_DIALOG and returns to the menu. The back key is swallowed.
 */
package com.evdevel.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdevel.components.GameScene;
import com.evdevel.xcsg.activitymm.R;
import com.evdevel.xcsg.mm313.BaseActivity;
import com.evdevel.xcsg.mm313.GameActivity;

public class ShopDialog extends AlertDialog {

	private GameActivity context;
	private GameScene gameScene;

	public ShopDialog(Context context, GameScene gameScene) {
		super(context);
		this.gameScene = gameScene;
		this.context = (GameActivity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_dialog);
		ImageButton shop_ok = (ImageButton) findViewById(R.id.shop_ok);
		shop_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		ImageButton shop_can = (ImageButton) findViewById(R.id.shop_can);
		shop_can.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is committed before menu() runs, so it is saved before the screen
				// changes.
				context.editor.putBoolean("isfinish", true);
				context.editor.commit();
				context.removeDialog(BaseActivity.SHOP_DIALOG);
				context.menu();
			}
		});
		TextView xiaofei = (TextView) findViewById(R.id.xiaofei);
		xiaofei.setText("关卡激活");
		TextView shengyu = (TextView) findViewById(R.id.shengyu);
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
