/*
 * Revival purchase dialog shown after a lost level. Confirm starts Purchase.order with mListener,
 * and cancel returns to the menu with a toast showing MAX_LEVEL. context and gameScene are static,
 * so each new instance replaces them for every instance and for the listener, and onBillingFinish
 * acts on whatever the latest constructor stored. A billing result that matches the expected code
 * and paycode removes two dialogs, may unlock a level, loads the next level and restarts the
 * music. Every billing result dismisses the activity's progress dialog.
 */
package com.evdevel.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevel.components.GameScene;
import com.evdevel.util.Constants;
import com.evdevel.util.SoundPlayer;
import com.evdevel.xcsg.activitymm.R;
import com.evdevel.xcsg.mm313.BaseActivity;
import com.evdevel.xcsg.mm313.GameActivity;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class ShopFailDialog extends AlertDialog {

	private static GameActivity context;
	private static GameScene gameScene;
	public static Purchase purchase;

	public ShopFailDialog(Context context, GameScene gameScene) {
		super(context);
		ShopFailDialog.gameScene = gameScene;
		ShopFailDialog.context = (GameActivity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_faildialog);
		// The Purchase comes from getInstance on each creation and is kept in a public static
		// field.
		purchase = Purchase.getInstance();
		ImageButton shop_ok = (ImageButton) findViewById(R.id.shop_ok);
		shop_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null && context != null) {
					try {
						purchase.order(context, "YOUR_PAYCODE", mListener);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The music is paused after order returns, and also after it throws, because
					// the exception is caught above.
					SoundPlayer.pauseMusic();
				}
			}
		});
		ImageButton shop_can = (ImageButton) findViewById(R.id.shop_can);
		shop_can.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.removeDialog(BaseActivity.SHOP_DIALOG);
				context.menu();
				// The toast shows the current MAX_LEVEL value.
				Toast.makeText(context, "购买失败:" + Constants.MAX_LEVEL, Toast.LENGTH_SHORT).show();
			}
		});
		TextView xiaofei = (TextView) findViewById(R.id.xiaofei);
		xiaofei.setText("关卡复活");
		TextView shengyu = (TextView) findViewById(R.id.shengyu);
		shengyu.setText("价格: 2元");
	}

	OnPurchaseListener mListener = new OnPurchaseListener() {
		@Override
		public void onAfterApply() {
		}

		@Override
		public void onAfterDownload() {
		}

		@Override
		public void onBeforeApply() {
		}

		@Override
		public void onBeforeDownload() {
		}

		@Override
		public void onBillingFinish(String code, HashMap arg1) {
			String result = "订购结果：订购成功";
			String paycode = (String) arg1.get("Paycode");
			// Level changes happen only when code matches this string and the returned paycode
			// equals the one passed to order in onClick; any other code builds the message from
			// Purchase.getReason.
			if ("1030000".equalsIgnoreCase(code)) {
				if ("YOUR_PAYCODE".equals(paycode)) {
					context.removeDialog(9);
					context.removeDialog(12);

					if (Constants.MAX_LEVEL != 20) {
						// For example, CURRENTLEVEL 4 with MAX_LEVEL 4 raises MAX_LEVEL to 5,
						// saves it, loads level 4 and plays music, and then the line after this
						// block loads level 5 and plays music again. CURRENTLEVEL 3 with MAX_LEVEL
						// 5 skips this block and only loads level 4.
						if (Constants.CURRENTLEVEL >= Constants.MAX_LEVEL) {
							Constants.MAX_LEVEL++;// 设置最大关解锁
							System.out.println("解锁：" + Constants.MAX_LEVEL);
							gameScene.editor.putInt("max_level",Constants.MAX_LEVEL);
							gameScene.editor.commit();
							gameScene.initLevel(Constants.CURRENTLEVEL);
							SoundPlayer.changeAndPlayMusic();
						}
					}
					gameScene.initLevel(Constants.CURRENTLEVEL + 1);// 解锁下一关
					SoundPlayer.changeAndPlayMusic();

				}
			} else {
				result = "订购结果：" + Purchase.getReason(code);
			}
			// Runs for every billing result, whether it succeeded or not.
			context.dismissProgressDialog();
			System.out.println(result);
			
		}

		@Override
		public void onInitFinish(String code) {
		}

		@Override
		public void onQueryFinish(String code, HashMap arg1) {
		}

		@Override
		public void onUnsubscribeFinish(String code) {
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
